/*
 * Pull-to-refresh header that inflates a loading icon and tip text, and changes the text as the
 * refresh layout reports drag position and state. onPositionChange picks the pull, release or
 * surprise text from how far y has gone past the point where the tip becomes visible. refreshing
 * starts a rotate animation, and complete shows the success text and stops the spin 500 ms later.
 * The trigger distance is a dimension resource, plus the status bar height when
 * WindowUtils.isConcaveScreens is true, plus a settable offsetTop.
 */
package com.galteno.yss.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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

import java.util.concurrent.TimeUnit;

public class LoadingLinearLayoutFixedHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingView;

    private Animation rotate;

    private TextView tvTips;
    /**
     * A textColor of 0 selects the grey default; offsetTop is added to the trigger distance;
     * surpriseDistance is the extra pull beyond release needed for the surprise text, and 0
     * disables it.
     */
    private int textColor,offsetTop, surpriseDistance;

    public LoadingLinearLayoutFixedHeader(Context context) {
        super(context);
        init(context);
    }
    /**
     * The field is assigned before init because init reads textColor to colour the tip; passing 0
     * falls back to #666666.
     */
    public LoadingLinearLayoutFixedHeader(Context context, int color) {
        super(context);
        this.textColor = color;
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // It is inflated with a null parent, so layout params are set by hand; the height is the
        // bare resource value, without the status bar or offsetTop that getRefreshDragDistance
        // adds.
        View headerView = inflater.inflate(R.layout.loading_header_layout, null);
        int refreshPixelOffset = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshPixelOffset));
        loadingView = headerView.findViewById(R.id.lv_loading);
        // Loaded once here and reused by every refreshing call.
        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        tvTips = headerView.findViewById(R.id.tv_tips);
        if(textColor !=0 ){
            tvTips.setTextColor(textColor);
        }else{
            tvTips.setTextColor(Color.parseColor("#666666"));
        }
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
        if (rotate != null) {
            loadingView.startAnimation(rotate);
        }

        tvTips.setText("刷新中...");
    }

    @Override
    public void onPositionChange(float y, float pullDistance, float pullPercent, boolean invokeRefresh, RefreshLayout.State state) {

        LayoutParams tipsParams = (LayoutParams) tvTips.getLayoutParams();

        // spanTop is the y where the tip text plus its bottom margin starts to show; with distance
        // 200, tip height 40 and margin 10, spanTop is 150.
        float spanTop = getRefreshDragDistance() - (tvTips.getHeight() + tipsParams.bottomMargin);
        if (y >= spanTop) {
            // This is the fraction of the tip area revealed: y=175 gives 0.5, and y=210 gives 1.2,
            // which exceeds 1 and shows the release text.
            float percent = (y - spanTop) / (tvTips.getHeight() + tipsParams.bottomMargin);
            if (Float.compare(1, percent) == -1) {
                if(surpriseDistance > 0){
                    // The surprise area is widened by surpriseDistance; with 100 and the numbers
                    // above the denominator is 150, so the surprise text appears only past y=300.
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
        tvTips.setText("刷新成功");
        // new Handler() binds to the calling thread's Looper, so complete must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.clearAnimation();
                }
            }
        }, TimeUnit.MILLISECONDS.toMillis(500));
    }

    @Override
    public int getRefreshDragDistance() {
        // Recomputed on each call, so a new offsetTop takes effect at the next position update.
        int refreshPixelOffset = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        if (WindowUtils.isConcaveScreens(getContext())) {
            refreshPixelOffset += WindowUtils.getStatusBarHeight(getContext());
        }
        return refreshPixelOffset + offsetTop;
    }

    @Override
    public int getOffsetTop() {
        return offsetTop;
    }

    @Override
    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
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
        // Returns 1, which sets this header apart from LoadingLinearLayoutHeader, which returns 0.
        return 1;
    }
}
