/*
 * Shows an ad as a dialog whose layout and content come from an AdvBean passed in the arguments.
 * onActivityCreated wires the views and close buttons. It then sizes the container either full
 * screen or as a centered card, and fills either a single image or a banner. A click on the ad
 * posts a ComponentData event, then the same close event the close buttons post, and dismisses.
 * show is overridden to add the fragment in its own transaction after resetting two DialogFragment
 * flags by reflection.
 */
package com.galteno.waterbearlib.adv.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.adv.adapter.ImageAdapter;
import com.galteno.waterbearlib.adv.constant.AdvConstant;
import com.galteno.waterbearlib.adv.model.AdvBean;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;

/**
 * 广告展示dialog
 */
public class AdvPopDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Container whose layout params are replaced or resized in onActivityCreated according to the
     * display type.
     */
    private RelativeLayout rlContent;
    private ImageView btnCancel;//底部取消
    private ImageView ivCancel;//顶部关闭
    private ImageView ivAdv;//单张广告图
    private Banner mBnner;//多张广告图
    private Bundle bundle;//参数

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_adv;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialogNoFloating;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found and both close buttons get their listener before the arguments are read,
        // so the early returns below still leave a dialog that can be closed.
        rlContent = mRootView.findViewById(R.id.rl_content);
        btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        ivCancel = mRootView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);
        ivAdv = mRootView.findViewById(R.id.iv_adv);
        mBnner = mRootView.findViewById(R.id.banner);

        //获取传递的参数
        bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The bean must have been stored as a Serializable under this key; a missing bean ends
        // setup with the layout defaults.
        AdvBean advBean = (AdvBean) bundle.getSerializable(AdvConstant.ADV_BUNDLE.KEY_ADVBEAN);
        if (advBean == null) {
            return;
        }
        //动态设置广告弹出框
        if (advBean.content.displayType.equals(AdvConstant.ADV_DISPLAY_TYPE.DISPLAY_TYPE_FULLSCREEN)) { //全屏弹出
            // Full screen: the top close icon replaces the bottom button, and the container gets
            // new MATCH_PARENT params, which replace any rules the layout gave it.
            btnCancel.setVisibility(View.GONE);
            ivCancel.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlContent.setLayoutParams(layoutParams);
        } else { //卡片或底部弹出
            //宽高取值小图尺寸，不可以用占屏比
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
            // The card size comes from content.height and content.width as strings, parsed as
            // integers and converted by FloorScreenUtil.spx2Lpx; a non-numeric value makes
            // parseInt throw NumberFormatException. The rules are added to the existing params, so
            // the layout's other settings stay.
            layoutParams.height = FloorScreenUtil.spx2Lpx(rlContent.getContext(), (int) Integer.parseInt(advBean.content.height));
            layoutParams.width = FloorScreenUtil.spx2Lpx(rlContent.getContext(), (int) Integer.parseInt(advBean.content.width));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//水平居中
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);//垂直居中
            rlContent.setLayoutParams(layoutParams);
            btnCancel.setVisibility(View.VISIBLE);
            ivCancel.setVisibility(View.GONE);
        }
        // Only IMAGE and MULTIPLE_IMAGE are handled. Any other type, such as TEXT, changes neither
        // view's visibility and adds no click handling, leaving just the close buttons.
        if (advBean.type.equals(AdvConstant.ADV_TYPE.TYPE_IMG)) {//单张图片广告
            ivAdv.setVisibility(View.VISIBLE);
            mBnner.setVisibility(View.GONE);
            ImageUtil.loadImage(ivAdv, advBean.content.image);
            //点击广告跳转相关页面
            ivAdv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Navigation data is copied from the bean's content, and pageCode is fixed to
                    // adv for every ad click.
                    ComponentData info = new ComponentData();
                    info.sourceName = advBean.content.sourceName;
                    info.sourceType = advBean.content.sourceType;
                    info.linkConfig = advBean.content.linkConfig;
                    info.pageCode = "adv";
                    // Order: the event 591361 carrying info goes first, then the event 591362 that
                    // the close buttons also post, then the dialog is dismissed.
                    EventBusUtil.post(com.galteno.baselib.busevent.Event.create(591361, info));
                    //添加广告关闭上报参数
                    EventBusUtil.post(com.galteno.baselib.busevent.Event.create(591362));
                    //隐藏
                    AdvPopDialogFragment.this.dismiss();
                }
            });
        } else if (advBean.type.equals(AdvConstant.ADV_TYPE.TYPE_MULTIPLE_IMAGE)) {//多张图片广告
            ivAdv.setVisibility(View.GONE);
            mBnner.setVisibility(View.VISIBLE);
            mBnner.setAdapter(new ImageAdapter(advBean.content.items));
            mBnner.setIndicator(new CircleIndicator(rlContent.getContext()));
            mBnner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            mBnner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    ComponentData info = new ComponentData();
                    // position indexes content.items directly, the same list the adapter was
                    // given. The item fields $sourceName and $sourceType are used here, not the
                    // content-level ones.
                    info.sourceName = advBean.content.items.get(position).$sourceName;
                    info.sourceType = advBean.content.items.get(position).$sourceType;
                    info.linkConfig = advBean.content.items.get(position).linkConfig;
                    info.pageCode = "adv";
                    EventBusUtil.post(com.galteno.baselib.busevent.Event.create(591361, info));
                    //添加广告关闭上报参数
                    EventBusUtil.post(com.galteno.baselib.busevent.Event.create(591362));
                    //隐藏
                    AdvPopDialogFragment.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both close controls do the same thing: post 591362 and dismiss. Other ids are ignored.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            //用户手动关闭，添加广告埋点参数
            EventBusUtil.post(com.galteno.baselib.busevent.Event.create(591362));
            AdvPopDialogFragment.this.dismiss();
        } else if (id == R.id.iv_cancel) {
            //关闭：上报曝光
            EventBusUtil.post(com.galteno.baselib.busevent.Event.create(591362));
            AdvPopDialogFragment.this.dismiss();
        }
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable String tag) {
        //通过反射重置 DialogFragment 的 mDismissed 与 mShownByMe 标志
        try {
            // super.show is not called, since the transaction below is built here instead, so
            // these two fields are set by hand, looked up on DialogFragment by name.
            Class<?> dialogFragmentClass = androidx.fragment.app.DialogFragment.class;
            Object dialogFragment = this;
            Field dismissed = dialogFragmentClass.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(dialogFragment, false);
            Field shownByMe = dialogFragmentClass.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(dialogFragment, false);
        } catch (Exception ex) {
            // If the fields cannot be found or set, the trace is printed and the dialog is still
            // added.
            ex.printStackTrace();
        }
        //允许状态丢失的方式添加
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, where commit would throw IllegalStateException. The add can then be lost when
        // that state is restored.
        ft.commitAllowingStateLoss();
    }
}
