/*
 * Runs on the FrameWorker's background looper and feeds each preview frame posted with what 1 into
 * the YtSDKKitFramework. The frame size comes from the camera currently held by the worker's
 * gather view. Messages that arrive after the worker is stopped are ignored.
 */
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
        // This is checked for each message, so frames still queued when stop is called are
        // discarded, not processed.
        if (worker.stopped) {
            return;
        }
        switch (msg.what) {
            case 1:
                // NV21 bytes from the preview callback. The size is read from the current camera;
                // the frame is dropped if that camera is gone or already released.
                byte[] nv21 = (byte[]) msg.obj;
                Camera camera = worker.gatherView.getCurrentCamera();
                if (camera == null) {
                    break;
                }
                Camera.Size previewSize;
                // Parameters are read on this worker thread while the camera may be closed from
                // the surface callbacks, so a failure here only skips this frame.
                try {
                    previewSize = camera.getParameters().getPreviewSize();
                } catch (RuntimeException e) {
                    break;
                }
                int previewWidth = previewSize.width;
                int previewHeight = previewSize.height;
                YtSDKKitFramework.getInstance().updateWithFrameData(nv21, previewWidth, previewHeight, 1);
            default:
                break;
        }
    }
}
