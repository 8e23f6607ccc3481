/*
 * Base Fragment that inflates getContentLayout, calls init once the view exists, and hosts child
 * fragments through SupportHelper. It is also an rxlifecycle2 LifecycleProvider: an observer on
 * the androidx Lifecycle turns each lifecycle event into the ActivityEvent of the same name and
 * pushes it into a BehaviorSubject. lifecycle, bindUntilEvent and bindToLifecycle all read that
 * one subject. Because it is a BehaviorSubject, a stream bound later still starts from the latest
 * event. The observer is added in onAttach, so events are only seen from attach onward.
 */
package com.galteno.baselib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.baselib.fragmentation.SupportHelper;
import com.galteno.yss.launcher.util.DialogUitl;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment 基类：加载 getContentLayout() 的布局，视图创建后调用 init()；
 * 可在子 Fragment 间切换；同时是 rxlifecycle2 的 LifecycleProvider，事件同 Activity 的
 * （请求按 ActivityEvent.DESTROY 解绑，见 IBaseModel）
 */
public abstract class BaseFragment extends Fragment implements ISupportFragment, LifecycleProvider<ActivityEvent> {

    /**
     * Only the androidx observer feeds this subject, and nothing in this class completes it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected View view;
    protected Activity mActivity;
    protected Context mContext;
    private Dialog loadingDialog;

    /**
     * androidx 生命周期事件 ON_CREATE…ON_DESTROY 按名称对应 ActivityEvent.CREATE…DESTROY
     */
    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Strips the three-letter "ON_" prefix, so ON_PAUSE maps to PAUSE; valueOf throws if a
            // name has no matching ActivityEvent.
            lifecycleSubject.onNext(ActivityEvent.valueOf(event.name().substring(3)));
        }
    };

    protected abstract int getContentLayout();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // mActivity is kept for the loading dialog, which needs an Activity rather than a plain
        // Context.
        mActivity = getActivity();
        // 同一 Fragment 重新添加时 androidx 会换新的 Lifecycle，故每次 attach 都加（已加过的不会重复）
        getLifecycle().addObserver(lifecycleObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment machinery adds the returned view to the
        // container; the view is kept for findViewById.
        view = inflater.inflate(getContentLayout(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so init can already use findViewById.
        onViewReady(savedInstanceState);
    }

    /**
     * 视图就绪时调用 init()；LazyFragment 推迟到第一次可见
     */
    void onViewReady(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Reads from the view kept in onCreateView; before that, view is null and this throws.
        return (T) view.findViewById(id);
    }

    /**
     * 在本 Fragment 的 containerId 中加载多个同级子 Fragment，显示 showPosition 处的那个
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        // Uses the child FragmentManager, so containerId must be a view inside this fragment's own
        // layout.
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    /**
     * 显示子 Fragment showFragment，隐藏 hideFragments 中的其他子 Fragment
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment[] hideFragments) {
        SupportHelper.showHideFragment(getChildFragmentManager(), showFragment, hideFragments);
    }

    /**
     * 显示加载中对话框（同一个对话框重复使用）
     */
    public void showLoadingDialog() {
        // Created on first use from mActivity, so call this only after onAttach.
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loadingDialog(mActivity, "加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() hands out a read-only view, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The bound stream completes when the given event is emitted, for example DESTROY.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Pairs each event with its closing one, Activity style: a stream bound after START ends
        // at STOP, one bound after CREATE ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
