/*
 * Base for dialog fragments whose subclasses supply a layout, a theme, cancelability and window
 * settings through overridable hooks. The lifecycle applies these in order: style and
 * cancelability in onCreate, the layout in onCreateView, and window settings in onStart.
 */
package com.galteno.waterbearlib.adv.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment 基类：子类给出布局、样式、能否取消和窗口属性。
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View mRootView;

    protected abstract int getLayoutId();

    /**
     * 0 keeps the default dialog theme.
     */
    protected int getDialogStyle() {
        return 0;
    }

    protected boolean canCancel() {
        return true;
    }

    protected void setWindowAttributes(Window window) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NORMAL, getDialogStyle());
        setCancelable(canCancel());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout params, and the fragment
        // attaches the view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; by onStart the dialog and
        // its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            setWindowAttributes(getDialog().getWindow());
        }
    }
}
