/*
 * Binds the items of an ImageSlideComponentBean to rows of the floor_imag_slide_item layout. Each
 * row loads its item's image and posts the item's source and link data on the event bus when
 * clicked. The row is then sized and spaced from the bean's config. The adapter reads the bean's
 * items list directly as its data.
 */
package com.galteno.waterbearlib.floor.image.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.component.ImageSlideComponentBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

public class ImageSlideDataAdapter extends MultipleRecyclerViewAdapter<ImageSlideComponentBean.ItemsBean> {

  private ImageSlideComponentBean parentBean;
  public ImageSlideDataAdapter(ImageSlideComponentBean parentBean) {
    this.parentBean=parentBean;
    // mList is the bean's own list, so the adapter and the bean share one list of items.
    this.mList = parentBean.items;
  }

  @Override
  public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
    final ImageSlideComponentBean.ItemsBean data = getItem(position);
    ImageView iv= (ImageView) holder.getView(R.id.iv_image);
    ImageUtil.loadImage(iv,data.image);
    // Registered before the config check, so rows stay clickable and still show images when config
    // is null.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ComponentData info = new ComponentData();
        info.sourceName = data.$sourceName;
        info.sourceType = data.$sourceType;
        info.linkConfig = data.linkConfig;
        info.pageCode = parentBean.pageCode;
        // Carries the bean's pageCode, not a per-item one, along with the item's source name,
        // source type and link config.
        Event event = Event.create(589825,info);
        EventBusUtil.post(event);
      }
    });
    ImageSlideComponentBean.ConfigBean config=parentBean.config;
    if(config==null){
      return;
    }
    ViewGroup.LayoutParams params = iv.getLayoutParams();
    params.height = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.imageHeight);
    params.width = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.imageWidth);
    iv.setLayoutParams(params);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Each side gets half its value, so neighbours add up to the full amount; if spx2Lpx gives 20
    // for verticalSpace, each row gets 10 above and 10 below, leaving 20 between two rows.
    lp.setMargins(FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.paddingLeft)/2,
        FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.verticalSpace)/2,
        FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.paddingRight)/2,
        FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.verticalSpace)/2
        );

    holder.itemView.setLayoutParams(lp);
    // innerPadding sets only left and right padding; top and bottom are forced to 0.
    if(config.innerPadding!=null){
      holder.itemView.setPadding(FloorScreenUtil.spx2Lpx(holder.itemView.getContext(),config.innerPadding.left),
           0,FloorScreenUtil.spx2Lpx(holder.itemView.getContext(),config.innerPadding.right),0);
    }
  }

  @Override
  public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
    return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_imag_slide_item);
  }

  @Override
  public int getMultipleView(int position) {
    // Returns the position itself as the multiple-view key, while onCreateViewHolderEvent ignores
    // viewType and always inflates the same layout.
    return position;
  }

}
