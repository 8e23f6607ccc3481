/*
 * Process-wide holder of the auth page fragment stack. It is created lazily through Holder on
 * first access. Each push replaces the single container and adds a back stack entry, and nothing
 * works until a fragment manager is assigned.
 */
package com.tencent.could.huiyansdk.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.fragments.AuthActionFragment;

/**
 * 核身页面的 fragment 栈; MainAuthActivity 创建时设置 fragmentManager
 */
public class AuthFragmentManager {

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public void pushFragment(Fragment fragment) {
        if (fragmentManager == null) {
            // Before a fragment manager is set, the push is silently dropped.
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.txy_fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        // commit runs later on the main thread, so the new fragment is not yet in place when this
        // returns.
        fragmentTransaction.commit();
    }

    public AuthActionFragment getCurrentFragment() {
        // Needs fragmentManager set, and whatever sits in the container must be an
        // AuthActionFragment for the cast.
        return (AuthActionFragment) fragmentManager.findFragmentById(R.id.txy_fragment_container);
    }

    public static final class Holder {
        /**
         * Built when Holder is first touched, and the JVM runs class initialization only once.
         */
        public static final AuthFragmentManager INSTANCE = new AuthFragmentManager();
    }
}
