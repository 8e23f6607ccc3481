/*
 * Pushes every androidx Lifecycle event into one BehaviorSubject of ActivityEvent, which
 * lifecycle, bindUntilEvent and bindToLifecycle all read. Subclasses can therefore end Rx streams
 * at a chosen lifecycle point. Subclasses supply the layout and init, and onCreate calls them in
 * that order.
 */
package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galteno.baselib.base.BaseSupportDelegateActivity;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Activity 基类：onCreate 中设置 getContentLayout() 的布局后调用 init()；
 * 同时是 rxlifecycle2 的 LifecycleProvider，可按生命周期解除订阅
 */
public abstract class BaseActivity extends BaseSupportDelegateActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound after
     * RESUME still sees the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getContentLayout();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // androidx 生命周期事件 ON_CREATE…ON_DESTROY 按名称对应 ActivityEvent.CREATE…DESTROY
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // This strips the "ON_" prefix: ON_RESUME becomes "RESUME", which maps to
                // ActivityEvent.RESUME.
                lifecycleSubject.onNext(ActivityEvent.valueOf(event.name().substring(3)));
            }
        });
        // The layout is set before init so subclasses can look up views inside init.
        setContentView(getContentLayout());
        init();
    }

    /**
     * 状态栏与导航栏透明，内容延伸到两者之下
     */
    public void setNavigationBarStatusBarTranslucent(Activity activity) {
        StatusBarUtil.setStatusBarTransparent(activity);
        View decorView = activity.getWindow().getDecorView();
        // The OR keeps the existing system UI flags and adds only the flag that lays content out
        // under the navigation bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() returns a plain Observable so callers cannot cast it back to the subject and emit
        // events.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The stream ends at the event opposite the one current when it is subscribed; for
        // example, a stream subscribed after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
