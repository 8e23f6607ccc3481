/*
 * Single-item adapter that renders a blank spacer row whose height and background color come from
 * the spacer bean's config.
 */
package com.galteno.waterbearlib.floor.Spacer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.component.ImageSwiperBean;
import com.galteno.waterbearlib.floor.customize.component.SpacerBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SpacerAdapter extends RecyclerView.Adapter<SpacerAdapter.SpacerHolder> {

    private final SpacerBean mSpacerBean;
    private Context mContext;

    private List<ImageSwiperBean.ImageSwiperItem> mImageSwiperItem = new ArrayList<>();

    public SpacerAdapter(Context context, SpacerBean imageContentBean) {
        mContext = context;
        mSpacerBean = imageContentBean;
    }

    @NonNull
    @Override
    public SpacerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.floor_spacer, parent, false);
        return new SpacerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SpacerHolder holder, int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Config height is converted through FloorScreenUtil.spx2Lpx; the width always matches the
        // parent.
        lp.height = FloorScreenUtil.spx2Lpx(mContext, mSpacerBean.config.height);

        // The second string is the one passed to ColorUtil.parseColor alongside the configured
        // color.
        holder.floorParent.setBackgroundColor(ColorUtil.parseColor(mSpacerBean.config.color,"#00000000"));

        // New layout params are built on each bind, so a recycled holder always takes the current
        // height.
        holder.floorParent.setLayoutParams(lp);


    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the config holds.
        return 1;
    }


    public class SpacerHolder extends RecyclerView.ViewHolder {
        public LinearLayout floorParent;

        public SpacerHolder(@NonNull View itemView) {
            super(itemView);
            floorParent = itemView.findViewById(R.id.floor_parent);
        }


    }
}
