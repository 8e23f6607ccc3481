/*
 * Stand-in for mPaaS Nebula's H5ActivityResultManager (the host framework is not served): hands each activity result
 * (from the H5 page activity, or sent by the app) to every receiver put in and not yet removed.
 */
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class H5ActivityResultManager {

    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();

    private final List<OnH5ActivityResult> receivers = new ArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(OnH5ActivityResult receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void remove(OnH5ActivityResult receiver) {
        receivers.remove(receiver);
    }

    public void sendResult(int requestCode, int resultCode, Intent data) {
        List<OnH5ActivityResult> current;
        synchronized (this) {
            current = new ArrayList<>(receivers);
        }
        for (OnH5ActivityResult receiver : current) {
            receiver.onGetResult(requestCode, resultCode, data);
        }
    }
}
