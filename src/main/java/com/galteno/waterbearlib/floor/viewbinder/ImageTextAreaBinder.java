/*
 * Renders a grid of image-and-text cells. The outer binder picks the column count (at least one)
 * and padding from the bean's config. It then builds a fresh nested QUIRecyclerAdapter whose only
 * binder is ImageTextAreaDataBinder, fed with the bean's items. The inner binder fills each cell
 * with icons, titles and background image and posts a click event. When config is present, it also
 * derives margins from the cell's row and column and applies size, background or bordered
 * drawable, icon sizes and text styles. Both binders read the same bean, so its config, item count
 * and page code drive every cell.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.ImageTextAreaBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ImageTextAreaBinder implements QUIAdapterBinder {

	@Override
	public boolean accept(int position, Object value) {
		// Exact class match, as with the inner binder's check for ImageTextAreaBean.Item.
		return value.getClass() == ImageTextAreaBean.class;
	}

	@Override
	public int getBinderContentView() {
		return R.layout.floor_item_rv;
	}

	@Override
	public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object value) {
		ImageTextAreaBean bean = (ImageTextAreaBean) value;
		ImageTextAreaBean.ConfigBean config = bean.config;
		RecyclerView recyclerView = holder.findView(R.id.rv);
		recyclerView.setNestedScrollingEnabled(false);
		if (config != null) {
			GridLayoutManager layoutManager;
			// GridLayoutManager rejects a span count below 1, so a zero or negative columns value
			// falls back to a single column.
			if (config.columns < 1) {
				layoutManager = new GridLayoutManager(context, 1);
			} else {
				layoutManager = new GridLayoutManager(context, config.columns);
			}
			//  设置列表控件的左右上下间隔
			recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
			recyclerView.setLayoutManager(layoutManager);

			recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
		}
		// An empty item list clears the previous adapter.
		if (bean.items.size() > 0) {
			// A new adapter is built on each bind, so the nested list always reflects this bean's
			// items and this bean as parent.
			QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
			adapter.getAdapterAttacher().addBinder(new ImageTextAreaDataBinder(bean));
			// Items are converted to an Object list for the adapter's data;
			// ImageTextAreaDataBinder accepts only entries whose class is exactly
			// ImageTextAreaBean.Item.
			List<Object> list = FloorListUtils.convert2ObjectList(bean.items);
			recyclerView.setAdapter(adapter);
			adapter.getAdapterDatas().setDatas(list);
		} else {
			recyclerView.setAdapter(null);
		}
	}

	public static class ImageTextAreaDataBinder implements QUIAdapterBinder {

		/**
		 * The parent bean supplies the shared config, the page code for click events and the item
		 * count used for the row math.
		 */
		private ImageTextAreaBean parentBean;


		public ImageTextAreaDataBinder(ImageTextAreaBean parentBean) {
			this.parentBean = parentBean;
		}

		@Override
		public boolean accept(int position, Object value) {
			return value.getClass() == ImageTextAreaBean.Item.class;
		}

		@Override
		public int getBinderContentView() {
			return R.layout.floor_imagetext_area_data_item;
		}

		@Override
		public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object value) {
			ImageTextAreaBean.Item item = (ImageTextAreaBean.Item) value;
			// A click posts an event with a fixed type code carrying this item's source and link
			// and the parent's page code.
			holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					ComponentData componentData = new ComponentData();
					componentData.sourceName = item.$sourceName;
					componentData.sourceType = item.$sourceType;
					componentData.linkConfig = item.linkConfig;
					componentData.pageCode = parentBean.pageCode;
					EventBusUtil.post(Event.create(590081, componentData));
				}
			});
			RelativeLayout rlTitle = holder.findView(R.id.rl_title);
			BorderRelativeLayout rlLayout = holder.findView(R.id.rl_iamgetext_area_layout);
			ImageView ivLeftIcon = holder.findView(R.id.iv_left_icon);
			ImageView ivRightIcon = holder.findView(R.id.iv_right_icon);
			ImageView ivBg = holder.findView(R.id.iv_bg);
			FloorTextView tvTitle = holder.findView(R.id.tv_title);
			FloorTextView tvSubTitle = holder.findView(R.id.tv_sub_title);
			// Each icon is shown and loaded only when its URL is non-empty; otherwise it is set to
			// GONE so it takes no space.
			if (!TextUtils.isEmpty(item.leftIcon)) {
				ivLeftIcon.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(ivLeftIcon, item.leftIcon);
			} else {
				ivLeftIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.rightIcon)) {
				ivRightIcon.setVisibility(View.VISIBLE);
				ImageUtil.loadImage(ivRightIcon, item.rightIcon);
			} else {
				ivRightIcon.setVisibility(View.GONE);
			}
			ImageUtil.loadImage(ivBg, item.backgroundImage);
			if (TextUtils.isEmpty(item.subText)) {
				tvSubTitle.setVisibility(View.GONE);
			} else {
				tvSubTitle.setText(item.subText);
				tvSubTitle.setVisibility(View.VISIBLE);
				// Alignment is set only on texts that are shown; a null config makes them align
				// left.
				setTextAlignType(tvSubTitle, parentBean.config == null ? null : parentBean.config.textAlign);
			}
			if (TextUtils.isEmpty(item.text)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setText(item.text);
				tvTitle.setVisibility(View.VISIBLE);
				setTextAlignType(tvTitle, parentBean.config == null ? null : parentBean.config.textAlign);
			}
			ImageTextAreaBean.ConfigBean config = parentBean.config;
			// Without config, binding stops here: text and images are set, but size, spacing,
			// background, border, icons and text styles keep whatever the view already had.
			if (config == null) {
				return;
			}
			if (!TextUtils.isEmpty(item.subText)) {
				// A gap of textSpace goes under the title only when a subtitle follows; otherwise
				// the padding is reset to zero because RecyclerView reuses views.
				tvTitle.setPadding(0, 0, 0, FloorScreenUtil.spx2Lpx(context, config.textSpace));
			} else {
				tvTitle.setPadding(0, 0, 0, 0);
			}

			//计算item上下左右间距
			int columns = parentBean.config.columns < 1 ? 1 : parentBean.config.columns;
			// Going through a float makes the division floating-point, so ceil rounds a partly
			// filled last row up.
			double listNum = Math.ceil(Float.parseFloat(parentBean.items.size() + "") / columns);
			double currentListNum = Math.ceil(Float.parseFloat((position + 1) + "") / columns);
			int paddingBottom = currentListNum < listNum ? parentBean.config.horizontalSpace / 2 : 0;
			int paddingTop = currentListNum != 1 ? parentBean.config.horizontalSpace / 2 : 0;
			int position1 = (position + 1) % columns;
			int padingRight = position1 != 0 ? parentBean.config.verticalSpace / 2 : 0;
			int paddingLeft = 1 == position1 || columns == 1 ? 0 : parentBean.config.verticalSpace / 2;
			//间距距离结束
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Vertical sizes and margins are converted with spx2HLpx, while horizontal ones use
			// spx2Lpx.
			layoutParams.height = FloorScreenUtil.spx2HLpx(context, config.areaHeight);
			layoutParams.setMargins(FloorScreenUtil.spx2Lpx(context, paddingLeft), FloorScreenUtil.spx2HLpx(context, paddingTop), FloorScreenUtil.spx2Lpx(context, padingRight), FloorScreenUtil.spx2HLpx(context, paddingBottom));
			holder.getItemView().setLayoutParams(layoutParams);
			holder.getItemView().setBackgroundColor(ColorUtil.parseColor(config.backgroundColor, "#00000000"));
			if (config.inner != null) {
				rlLayout.setPadding(FloorScreenUtil.spx2HLpx(context, config.inner.paddingLeft), 0, FloorScreenUtil.spx2HLpx(context, config.inner.paddingRight), 0);
				rlTitle.setPadding(0, FloorScreenUtil.spx2HLpx(context, config.inner.paddingTop), 0, 0);
			}
			if (config.border != null) {
				// A border replaces the plain background color set above with a drawable of the
				// same fill plus per-corner radii; GradientDrawable reads the array as x,y radius
				// pairs for each corner.
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColor(ColorUtil.parseColor(config.backgroundColor, "#00000000"));
				drawable.setCornerRadii(new float[]{
					//左上
					FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
					FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
					//右上
					FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
					FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
					//右下
					FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
					FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
					//左下
					FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius),
					FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius)
				});
				// The stroke is 0.5 dp for every style: dashed uses 3 dp dashes with 2 dp gaps,
				// dotted uses 0.5 dp dashes and gaps, and any other style draws no stroke.
				if ("solid".equals(config.border.style)) {
					drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(config.border.color, "#00000000"));
				} else if ("dashed".equals(config.border.style)) {
					drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(config.border.color, "#00000000"), DensityUtil.dp2px(3f), DensityUtil.dp2px(2f));
				} else if ("dotted".equals(config.border.style)) {
					drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(config.border.color, "#00000000"), UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
				}
				holder.getItemView().setBackground(drawable);
			}
			if (config.leftIcon != null) {
				// Icon margins sit on the side facing the text: a right margin for the left icon
				// and a left margin for the right icon.
				RelativeLayout.LayoutParams rlLeftIcon = (RelativeLayout.LayoutParams) ivLeftIcon.getLayoutParams();
				rlLeftIcon.width = FloorScreenUtil.spx2Lpx(context, config.leftIcon.width);
				rlLeftIcon.height = FloorScreenUtil.spx2Lpx(context, config.leftIcon.height);
				rlLeftIcon.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, config.leftIcon.space), 0);
				ivLeftIcon.setLayoutParams(rlLeftIcon);
			}
			if (config.rightIcon != null) {
				RelativeLayout.LayoutParams rlRightIcon = (RelativeLayout.LayoutParams) ivRightIcon.getLayoutParams();
				rlRightIcon.width = FloorScreenUtil.spx2Lpx(context, config.rightIcon.width);
				rlRightIcon.height = FloorScreenUtil.spx2Lpx(context, config.rightIcon.height);
				rlRightIcon.setMargins(FloorScreenUtil.spx2Lpx(context, config.rightIcon.space), 0, 0, 0);
				ivRightIcon.setLayoutParams(rlRightIcon);
			}
			// Text styles are applied last, after visibility and alignment.
			tvTitle.setTextStyle(config.textStyle);
			tvSubTitle.setTextStyle(config.subTextStyle);
		}

		/**
		 * 设置文本对齐方式
		 */
		void setTextAlignType(FloorTextView tvSubTitle, String textAlign) {
			// Center adds CENTER_HORIZONTAL and right adds ALIGN_PARENT_RIGHT, while any other
			// value, including null, falls back to left; rules are added to the view's existing
			// params rather than to new ones.
			RelativeLayout.LayoutParams rlSubTitle;
			rlSubTitle = (RelativeLayout.LayoutParams) tvSubTitle.getLayoutParams();
			if ("center".equals(textAlign)) {
				rlSubTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tvSubTitle.setGravity(Gravity.CENTER);
			} else if ("right".equals(textAlign)) {
				rlSubTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				tvSubTitle.setGravity(Gravity.RIGHT);
			} else {
				rlSubTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				tvSubTitle.setGravity(Gravity.LEFT);
			}
			tvSubTitle.setLayoutParams(rlSubTitle);
		}

	}
}
