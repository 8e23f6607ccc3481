/*
 * Pull-to-refresh header with the same tip-text logic as the fixed variant, driven by the refresh
 * layout through RefreshHeader callbacks. Its inflated height already includes the status bar
 * height on concave screens. offsetTop is ignored, so getOffsetTop is always 0. A fresh rotate
 * animation is loaded for each refresh, and complete stops it at once. The tip text keeps whatever
 * colour the layout gives it.
 */
package com.galteno.yss.launcher.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.WindowUtils;

public class LoadingLinearLayoutHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingView;

    private TextView tvTips;

    /**
     * Extra pull past the release point that is needed before the surprise text shows; 0 turns the
     * surprise text off.
     */
    private int surpriseDistance;

    public LoadingLinearLayoutHeader(Context context) {
        super(context);
        init(context);
    }

    public LoadingLinearLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLinearLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.loading_header_layout, null);
        int refreshPixelOffset = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        if (WindowUtils.isConcaveScreens(context)) {
            //判断是不是全面屏 是则进行额外高度调整
            refreshPixelOffset += WindowUtils.getStatusBarHeight(context);
        }
        // This is the same value getRefreshDragDistance returns, so the header is as tall as the
        // drag that triggers a refresh.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshPixelOffset));
        loadingView = headerView.findViewById(R.id.lv_loading);
        tvTips = headerView.findViewById(R.id.tv_tips);
        addView(headerView);
    }

    @Override
    public void pull() {

    }

    @Override
    public void reset() {
        tvTips.setText("下拉刷新");
    }

    @Override
    public void refreshing() {
        // Loaded anew on each refresh instead of being cached in a field.
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        if (rotate != null) {
            loadingView.startAnimation(rotate);
        }

        tvTips.setText("刷新中...");
    }

    @Override
    public void onPositionChange(float y, float pullDistance, float pullPercent, boolean invokeRefresh, RefreshLayout.State state) {
        LayoutParams tipsParams = (LayoutParams) tvTips.getLayoutParams();

        // spanTop is the y where the tip plus its bottom margin begins to show; distance 200, tip
        // 40 and margin 10 give 150.
        float spanTop = getRefreshDragDistance() - (tvTips.getHeight() + tipsParams.bottomMargin);
        if (y >= spanTop) {
            // With spanTop at 150, y=175 yields 0.5, and y above 200 exceeds 1, which selects the
            // release or surprise text.
            float percent = (y - spanTop) / (tvTips.getHeight() + tipsParams.bottomMargin);
            if (Float.compare(1, percent) == -1) {
                if(surpriseDistance > 0){
                    // With surpriseDistance 100 the denominator grows to 150, so the surprise text
                    // needs y above 300.
                    float surprise = (float) (y - spanTop) / (tvTips.getHeight() + tipsParams.bottomMargin + surpriseDistance);
                    if (Float.compare(1, surprise) == -1) {
                        tvTips.setText("下拉有惊喜");
                    }else{
                        tvTips.setText("松开刷新");
                    }
                }else{
                    tvTips.setText("松开刷新");
                }

                percent = 1;
            } else if (state == RefreshLayout.State.PULL) {
                tvTips.setText("下拉刷新");
            }
            if (Float.compare(1, percent) <= 0) {
            }
        }
    }

    @Override
    public void complete() {
        // The spin stops immediately, not after a delay as in the fixed header.
        loadingView.clearAnimation();
        tvTips.setText("刷新成功");
    }

    @Override
    public int getRefreshDragDistance() {
        int refreshPixelOffset = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        if (WindowUtils.isConcaveScreens(getContext())) {
            refreshPixelOffset += WindowUtils.getStatusBarHeight(getContext());
        }
        return refreshPixelOffset;
    }

    @Override
    public void setOffsetTop(int offsetTop) {

    }

    @Override
    public int getOffsetTop() {
        return 0;
    }

    @Override
    public int getSurpriseDistance() {
        return surpriseDistance;
    }

    public void setSurpriseDistance(int surpriseDistance) {
        this.surpriseDistance = surpriseDistance;
    }

    @Override
    public int getType() {
        // Returns 0, in contrast to 1 from LoadingLinearLayoutFixedHeader.
        return 0;
    }
}
