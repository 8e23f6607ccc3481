/*
 * RecyclerView adapter that shows a whole ImageSwiperBean as a single row containing a BannerView.
 * Binding sizes and pads the banner from the bean's config. It attaches a click listener that
 * posts the clicked item's source and link data on the event bus. It then hands the item list to
 * the banner, with BannerCardViewHolder as the page holder. Each page inflates a rounded image
 * card, sizes it from the same config and loads the item's image.
 */
package com.galteno.waterbearlib.floor.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.widget.RoundImageView;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.component.ImageSwiperBean;
import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerAdatper extends RecyclerView.Adapter<ImageBannerAdatper.BannerHolder> {

  private Context mContext;
  /**
   * Points at the bean's own items list, so changes to that list show up on the next bind.
   */
  private List<ImageSwiperBean.ImageSwiperItem> mImageSwiperItem;
  private final ImageSwiperBean mImageSwiperBean;
  public ImageBannerAdatper(Context mContext,
      ImageSwiperBean mImageSwiperBean) {
    mImageSwiperItem= new ArrayList<>();
    this.mContext = mContext;
    this.mImageSwiperBean = mImageSwiperBean;
    this.mImageSwiperItem=mImageSwiperBean.items;
  }

  @Override
  public ImageBannerAdatper.BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.floor_img_banner, parent, false);
    ImageBannerAdatper.BannerHolder holder = new ImageBannerAdatper.BannerHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(ImageBannerAdatper.BannerHolder holder, int position) {
    // With no items, the row is left without height, padding, listener or pages.
    if(mImageSwiperItem.size()<=0){
      return;
    }
    // position is always 0 here because getItemCount returns 1.
    final ImageSwiperBean.ImageSwiperItem item=mImageSwiperItem.get(position);
    ImageSwiperBean.ConfigBean config=mImageSwiperBean.config;
    // A missing config also returns before anything is set, so the banner gets no pages.
    if(config==null){
      return;
    }
    // 设置banner高度
    if(0!=mImageSwiperBean.config.height){
      holder.bannerView.setBannerHeightPx(FloorScreenUtil.spx2Lpx(mContext, mImageSwiperBean.config.height));
    }else{
      holder.bannerView.setBannerHeight(130);
    }
    holder.bannerView.setPadding(FloorScreenUtil.spx2Lpx(mContext, config.paddingLeft), FloorScreenUtil.spx2Lpx(mContext, config.paddingTop), FloorScreenUtil.spx2Lpx(mContext, config.paddingRight),
        FloorScreenUtil.spx2Lpx(mContext,mImageSwiperBean.config.paddingBottom));

    holder.bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
    // 设置点击监听
    holder.bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
      @Override
      public void onPageClick(View view, int i) {
        ComponentData info = new ComponentData();
        // i is the banner page index, which lines up with mImageSwiperItem because setPages
        // receives that same list.
        info.sourceName = mImageSwiperItem.get(i).$sourceName;
        info.sourceType = mImageSwiperItem.get(i).$sourceType;
        info.linkConfig = mImageSwiperItem.get(i).linkConfig;
        info.pageCode = mImageSwiperBean.pageCode;
        // The slide and tiling adapters post this same event id with a ComponentData payload.
        Event event = Event.create(589825, info);
        EventBusUtil.post(event);
      }
    });
    // 设置数据
    holder.bannerView.setPages(mImageSwiperItem, new MZHolderCreator<BannerCardViewHolder>() {
      @Override
      public BannerCardViewHolder createViewHolder() {
        return new BannerCardViewHolder();
      }
    });
  }

  @Override
  public int getItemCount() {
    // The whole banner is one RecyclerView row; paging among images happens inside BannerView.
    return 1;
  }



  public class BannerHolder extends RecyclerView.ViewHolder {
    private final BannerView bannerView;
    private final LinearLayout parent;
    public BannerHolder(View itemView) {
      super(itemView);
      bannerView = itemView.findViewById(R.id.template_banner);
      parent = itemView.findViewById(R.id.template_banner_parent);
    }
  }
  // 图片内容viewHolder，负责图片内容的加载显示
  public class BannerCardViewHolder implements MZViewHolder<ImageSwiperBean.ImageSwiperItem> {
    private ImageView mImageView;
    private LinearLayout llImageRoot;

    @Override
    public View createView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.floor_img_banner_item_card, null);
      mImageView = (ImageView) view.findViewById(R.id.banner_image);
      if (mImageSwiperBean.config != null) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // A zero height or width means not configured and keeps the size given in the card layout
        // file.
        if (mImageSwiperBean.config.height != 0) {
          params.height = FloorScreenUtil.spx2Lpx(mContext, mImageSwiperBean.config.height);
        }
        if (mImageSwiperBean.config.width != 0) {
          params.width = FloorScreenUtil.spx2Lpx(mContext, mImageSwiperBean.config.width);
        }
        mImageView.setLayoutParams(params);
      }

      llImageRoot = (LinearLayout) view.findViewById(R.id.ll_img_root);
      ((RoundImageView) mImageView).setRadius(5);
      return view;
    }

    @Override
    public void onBind(Context context, int position, ImageSwiperBean.ImageSwiperItem data) {
      // -1 is MATCH_PARENT for both sides, but the width and height are replaced on the next
      // lines.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
      // A fresh LayoutParams has zero margins, so the width is the full display width.
      params.width = ScreenUtil.getDisplayWidth(context) - params.leftMargin - params.rightMargin;
      // The height keeps a 343:160 ratio to the width; on a 1080 px display, 1080 / 343 * 160
      // gives 503 after truncation.
      params.height = (int) ((float) params.width / 343 * 160);
      llImageRoot.setLayoutParams(params);
      ImageUtil.loadImage(mImageView, "", data.image);
    }
  }

}
