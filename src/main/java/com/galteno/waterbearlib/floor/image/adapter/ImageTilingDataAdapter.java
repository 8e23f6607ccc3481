/*
 * Binds the items of an ImageTilingComponentBean to rows of the floor_imag_tilling_item layout.
 * Each row loads its item's image and, when clicked, posts the item's link config and the bean's
 * pageCode on the event bus. The row is then given an image height and margins from the bean's
 * config.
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
import com.galteno.waterbearlib.floor.customize.component.ImageTilingComponentBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

public class ImageTilingDataAdapter extends MultipleRecyclerViewAdapter<ImageTilingComponentBean.ItemsBean> {

  private ImageTilingComponentBean parentBean;
  public ImageTilingDataAdapter(ImageTilingComponentBean parentBean) {
    this.parentBean=parentBean;
    // Shares the bean's items list as the adapter's data.
    this.mList = parentBean.items;
  }

  @Override
  public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
    final ImageTilingComponentBean.ItemsBean data = getItem(position);
    ImageView iv= (ImageView) holder.getView(R.id.iv_image);
    ImageUtil.loadImage(iv,data.image);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Unlike the slide adapter, no source name or type is filled in; only the link config and
        // page code go out.
        ComponentData info = new ComponentData();
        info.linkConfig = data.linkConfig;
        info.pageCode = parentBean.pageCode;
        Event event = Event.create(589825,info);
        EventBusUtil.post(event);
      }
    });
    // The image and click listener are set up before this point, so a null config still leaves a
    // clickable row with an image, just unsized.
    ImageTilingComponentBean.ConfigBean config=parentBean.config;
    if(config==null){
      return;
    }
    ViewGroup.LayoutParams params = iv.getLayoutParams();
    // Only the height comes from config; the width stays as the layout file sets it.
    params.height = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.imageHeight);
    iv.setLayoutParams(params);
    // MATCH_PARENT width lets each tile fill the width its parent gives it.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int mLeftMargin=FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.horizontalSpace)/2;
    int mTopMargin=FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), config.verticalSpace)/2;
    lp.setMargins(mTopMargin, mLeftMargin, mTopMargin, mLeftMargin);
    holder.itemView.setLayoutParams(lp);
  }

  @Override
  public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
    return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_imag_tilling_item);
  }

  @Override
  public int getMultipleView(int position) {
    return position;
  }

}
