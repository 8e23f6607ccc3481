/*
 * Renders an image carousel floor from an ImageSwiperBean. The binder sizes and pads a BannerView
 * from the bean's config and registers a page click handler that posts an event carrying the
 * tapped item's source and link data. It then hands the items to the banner with a factory that
 * creates one BannerCardViewHolder per page. Each holder shares the same bean, uses its config to
 * size the image when the page view is created, and loads the item's image on bind.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.widget.RoundImageView;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;
import com.galteno.waterbearlib.floor.model.ImageSwiperBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.banner.BannerView;

import java.util.List;

public class ImageSwipeBinder implements QUIAdapterBinder {

	@Override
	public boolean accept(int position, Object value) {
		// Matches by exact class, so subclasses of ImageSwiperBean are not taken by this binder.
		return value.getClass() == ImageSwiperBean.class;
	}

	@Override
	public int getBinderContentView() {
		return R.layout.floor_img_banner;
	}

	@Override
	public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object value) {
		final ImageSwiperBean bean = (ImageSwiperBean) value;
		final List<ImageSwiperBean.ImageSwiperItem> mImageSwiperItem = bean.items;
		// An empty item list stops binding before the banner is touched; a missing config below
		// also returns early, leaving the banner views unchanged.
		if (mImageSwiperItem != null && mImageSwiperItem.size() <= 0) { return; }
		BannerView bannerView = holder.findView(R.id.template_banner);
		LinearLayout linearLayout = holder.findView(R.id.template_banner_parent);
		ImageSwiperBean.ConfigBean config = bean.config;
		if (config == null) {
			return;
		}

		if (config.height != 0) {
			// A nonzero config height is converted through spx2Lpx and applied in pixels.
			bannerView.setBannerHeightPx(FloorScreenUtil.spx2Lpx(context, config.height));
		} else {
			// 设置默认高度（单位：dp）
			bannerView.setBannerHeight(130f);
		}
		// 设置轮播栏控件的左右上下间隔
		bannerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));

		//自定义BannerView的指示器样式
		bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);

		bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
			@Override
			public void onPageClick(View view, int i) {
				ComponentData componentData = new ComponentData();
				componentData.sourceName = mImageSwiperItem.get(i).$sourceName;
				componentData.sourceType = mImageSwiperItem.get(i).$sourceType;
				componentData.linkConfig = mImageSwiperItem.get(i).linkConfig;
				componentData.pageCode = bean.pageCode;
				// Posts an event with a fixed type code and the assembled data, pairing the item's
				// source and link with the bean's page code.
				EventBusUtil.post(Event.create(589825, componentData));

			}
		});

		bannerView.setPages(mImageSwiperItem, new MZHolderCreator<BannerCardViewHolder>() {
			@Override
			public BannerCardViewHolder createViewHolder() {
				// Every page holder gets the whole bean so createView can read its config.
				return new BannerCardViewHolder(bean);
			}
		});

	}

	/**
	 * 轮播图单页的卡片样式
	 */
	public static class BannerCardViewHolder implements MZViewHolder<ImageSwiperBean.ImageSwiperItem> {
		private ImageView mImageView;
		private LinearLayout llImageRoot;
		private ImageSwiperBean bean;

		public BannerCardViewHolder(ImageSwiperBean bean) {
			this.bean = bean;
		}

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.floor_img_banner_item_card, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			// With a config, the height is replaced only when nonzero, while the width is always
			// taken from config.width.
			if (bean.config != null) {
				ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
				if (bean.config.height != 0) {
					layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.config.height);
				}
				layoutParams.width = FloorScreenUtil.spx2Lpx(context, bean.config.width);
				mImageView.setLayoutParams(layoutParams);
			}
			llImageRoot = view.findViewById(R.id.ll_img_root);
			((RoundImageView) mImageView).setRadius(5);
			return view;
		}

		@Override
		public void onBind(Context context, int position, ImageSwiperBean.ImageSwiperItem data) {
			// New params start with zero margins, so the width computed below equals the full
			// display width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
			//按343:160的宽高比例计算高度
			layoutParams.width = ScreenUtil.getDisplayWidth(context) - layoutParams.leftMargin - layoutParams.rightMargin;
			// Height keeps a 343:160 ratio; e.g. a 1080 px display gives (1080/343)*160 ≈ 503.8,
			// truncated to 503 by the int cast.
			layoutParams.height =  (int) ((layoutParams.width/(float)343)*160);
			llImageRoot.setLayoutParams(layoutParams);
			ImageUtil.loadImage(mImageView, "", data.image);
		}
	}
}
