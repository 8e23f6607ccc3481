/*
 * Draws each cell of the image-text grid: a square image, a caption below it and an optional
 * corner tag, all sized and styled from the shared bean's config. onBindViewHolder rebuilds every
 * layout param on each bind and hides both tags before deciding which one to show, because holders
 * are recycled between positions. A tap posts a ComponentData, built from the item's source
 * fields, its link config and the bean's pageCode, to the event bus under code 591105. The column
 * count must match the GridLayoutManager set up by FloorGongGeAdatper, since the row math here
 * depends on it.
 */
package com.galteno.waterbearlib.floor.tuwen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.component.TuwenGonggeBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.FloorTextView;

import java.util.List;

public class FloorGonggeDataAdapter extends RecyclerView.Adapter<FloorGonggeDataAdapter.GonggeItemHolder> {
    private Context mContext;
    private List<TuwenGonggeBean.GonggeItem> mDataList;
    private TuwenGonggeBean mTuwenGonggeBean;

    public FloorGonggeDataAdapter(Context context, List<TuwenGonggeBean.GonggeItem> list, TuwenGonggeBean tuwenGonggeBean) {
        mContext = context;
        mDataList = list;
        mTuwenGonggeBean = tuwenGonggeBean;
    }

    @NonNull
    @Override
    public GonggeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.floor_gongge_item, parent, false);
        return new GonggeItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GonggeItemHolder holder, int position) {
        final TuwenGonggeBean.GonggeItem gonggeItem = mDataList.get(position);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //item最后一行无需底部间距
        double totalRows = Math.ceil(Float.parseFloat("" + mDataList.size()) / mTuwenGonggeBean.config.columns);
        // A cell gets a lineSpace bottom margin only when its 1-based row comes before the last
        // row. With 7 items and 4 columns, position 3 is in row ceil(4/4) = 1 and gets the margin,
        // while position 4 is in row ceil(5/4) = 2 and gets none.
        if (Math.ceil(Float.parseFloat("" + (position + 1)) / mTuwenGonggeBean.config.columns) < totalRows) {
            layoutParam.setMargins(0, 0, 0, FloorScreenUtil.spx2Lpx(mContext,
                    mTuwenGonggeBean.config.lineSpace));
        }
        // A fresh params object on every bind also clears any margin left over from the holder's
        // previous position.
        holder.itemView.setLayoutParams(layoutParam);
        ViewGroup.LayoutParams layoutParam2 = holder.iconIv.getLayoutParams();
        layoutParam2.height = FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.imageHeight);
        //图片为正方形，宽高都取imageHeight
        layoutParam2.width = FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.imageHeight);
        holder.iconIv.setLayoutParams(layoutParam2);
        // FIT_XY stretches the image to fill the square whatever its aspect ratio.
        holder.iconIv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtil.loadImage(holder.iconIv, gonggeItem.image);
        //文本
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caption sits centered under the image, separated from it by config.space.
        textViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.grid_item_iv);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textViewLayoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.space), 0, 0);
        holder.titleTv.setLayoutParams(textViewLayoutParams);
        holder.titleTv.setText(gonggeItem.text);
        // setLines makes the caption take exactly textLines lines, whatever the length of the
        // text.
        holder.titleTv.setLines(mTuwenGonggeBean.config.textLines);
        holder.titleTv.setTextColor(ColorUtil.parseColor(mTuwenGonggeBean.config.color, "#2A2F38"));
        // The configured fontSize is halved before it is applied.
        holder.titleTv.setTextSize(mTuwenGonggeBean.config.fontSize / 2);
        // A new listener replaces the previous one on every bind and captures the item bound now,
        // so a recycled holder reports its current item.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ComponentData componentData = new ComponentData();
                componentData.sourceName = gonggeItem.$sourceName;
                componentData.sourceType = gonggeItem.$sourceType;
                componentData.linkConfig = gonggeItem.linkConfig;
                componentData.pageCode = mTuwenGonggeBean.pageCode;
                EventBusUtil.post(Event.create(591105, componentData));
            }
        });
        // An empty fontWeight skips typeface setup. Bold and bolder map to bold, italic maps to
        // italic, and any other value maps to normal.
        if (!TextUtils.isEmpty(mTuwenGonggeBean.config.fontWeight)) {
            if ("bold".equals(mTuwenGonggeBean.config.fontWeight) || "bolder".equals(mTuwenGonggeBean.config.fontWeight)) {
                holder.titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else if ("normal".equals(mTuwenGonggeBean.config.fontWeight)) {
                holder.titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            } else if ("italic".equals(mTuwenGonggeBean.config.fontWeight)) {
                holder.titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            } else {
                holder.titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
        holder.titleTv.setTextLineHeight(FloorScreenUtil.spx2HLpx(mContext, mTuwenGonggeBean.config.lineHeight));
        // Both tags are hidden first because holders are reused; without this, a tag from an
        // earlier item would stay visible on an item that has none.
        holder.iconTag.setVisibility(View.GONE);
        holder.tvTag.setVisibility(View.GONE);
        // An item with no angle has no tag, so binding ends here.
        if (gonggeItem.angle == null) {
            return;
        }
        // When an angle has both an icon and text, the icon wins.
        if (!TextUtils.isEmpty(gonggeItem.angle.icon)) {
            holder.iconTag.setVisibility(View.VISIBLE);
            holder.tvTag.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iconTag.getLayoutParams();
            lp.height = FloorScreenUtil.spx2Lpx(mContext, gonggeItem.angle.config.height);
            lp.width = FloorScreenUtil.spx2Lpx(mContext, gonggeItem.angle.config.width);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
            // With RIGHT_OF alone the tag would start at the image's right edge. A left margin of
            // minus its own width pulls it back so its right edge lines up with the image's, and
            // config.right moves it further left: a 30 px wide tag with right converting to 4 gets
            // a left margin of -34 px.
            lp.setMargins(-lp.width - FloorScreenUtil.spx2Lpx(mContext, gonggeItem.angle.config.right),
                    FloorScreenUtil.spx2Lpx(mContext, gonggeItem.angle.config.top), 0, 0);
            holder.iconTag.setLayoutParams(lp);
            ImageUtil.loadImage(holder.iconTag, gonggeItem.angle.icon);
        } else if (!TextUtils.isEmpty(gonggeItem.angle.text)) {
            holder.iconTag.setVisibility(View.GONE);
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(gonggeItem.angle.text);
            // These padding values are raw pixels and are not converted like the config values.
            holder.tvTag.setPadding(10, 8, 10, 8);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs gives the text's natural width before layout, which
            // the margin below needs.
            holder.tvTag.measure(w, h);
            int tagWidth = holder.tvTag.getMeasuredWidth(); //获取宽度
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
            // Half the tag's width, 5 more px and the converted config.right pull it left over the
            // image's right edge. A 40 px tag with right converting to 0 gets -20 - 5 = -25 px, so
            // it starts 25 px inside the image's edge and reaches 15 px beyond it.
            lp.setMargins(-tagWidth / 2 - 5 - FloorScreenUtil.spx2Lpx(mContext, gonggeItem.angle.config.right),
                    FloorScreenUtil.spx2Lpx(mContext, gonggeItem.angle.config.top), 0, 0);
            holder.tvTag.setLayoutParams(lp);
            holder.tvTag.setTextColor(ColorUtil.parseColor(gonggeItem.angle.config.color, "#2A2F38"));
            holder.tvTag.setTextSize(gonggeItem.angle.config.fontSize / 2);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ColorUtil.parseColor(gonggeItem.angle.config.background, "#00000000"));
            // GradientDrawable takes this corner radius in pixels, so it is a fixed 20 px.
            gradientDrawable.setCornerRadius(20);
            holder.tvTag.setBackground(gradientDrawable);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class GonggeItemHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        ImageView iconTag;
        FloorTextView titleTv;
        TextView tvTag;

        public GonggeItemHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.grid_item_iv);
            titleTv = itemView.findViewById(R.id.grid_item_tv);
            tvTag = itemView.findViewById(R.id.grid_tv_tag);
            iconTag = itemView.findViewById(R.id.grid_img_tag);
        }
    }
}
