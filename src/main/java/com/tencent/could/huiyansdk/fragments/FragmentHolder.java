/*
 * Wraps an AuthUiFragment as a CameraDataListener and declares no methods of its own.
 */
package com.tencent.could.huiyansdk.fragments;

import com.tencent.could.huiyansdk.view.CameraDataListener;

public class FragmentHolder implements CameraDataListener {
    public final AuthUiFragment fragment;

    public FragmentHolder(AuthUiFragment fragment) {
        this.fragment = fragment;
    }
}
