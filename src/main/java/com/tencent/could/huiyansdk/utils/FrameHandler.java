package com.tencent.could.huiyansdk.utils;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

public class FrameHandler extends Handler {
    public final FrameWorker worker;

    public FrameHandler(FrameWorker worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        // Frames still queued after stop are dropped.
        if (worker.stopped) {
            return;
        }
        switch (msg.what) {
            case 1:
                // NV21 bytes from the preview callback. The size is read from the current camera,
                // which must still be open here.
                byte[] nv21 = (byte[]) msg.obj;
                Camera.Size previewSize = worker.gatherView.getCurrentCamera().getParameters().getPreviewSize();
                int previewWidth = previewSize.width;
                int previewHeight = previewSize.height;
                YtSDKKitFramework.getInstance().updateWithFrameData(nv21, previewWidth, previewHeight, 1);
            default:
                break;
        }
    }
}
