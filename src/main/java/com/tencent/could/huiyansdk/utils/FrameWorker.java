/*
 * Owns the background HandlerThread that FrameHandler uses to process preview frames. start must
 * run before frames can be posted, because CameraDateGatherView drops frames while handler is
 * null.
 */
package com.tencent.could.huiyansdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.could.huiyansdk.view.CameraDateGatherView;

/**
 * 帧数据处理类，用于活体检测过程中人脸帧数据的更新处理
 */
public class FrameWorker {
    public volatile boolean stopped = false;
    public Handler handler;
    public HandlerThread handlerThread;
    public CameraDateGatherView gatherView;

    public FrameWorker(CameraDateGatherView gatherView) {
        this.gatherView = gatherView;
    }

    public void start() {
        stopped = false;
        handlerThread = new HandlerThread("FrameWorker");
        handlerThread.start();
        handler = new FrameHandler(this, handlerThread.getLooper());
    }

    public void stop() {
        // The flag is set before quitting so that messages still in the queue are skipped by
        // FrameHandler.
        stopped = true;
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

}
