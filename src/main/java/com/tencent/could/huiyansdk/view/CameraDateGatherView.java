/*
 * Shows the front camera preview clipped to a centered circle and sends each NV21 preview frame to
 * the FrameWorker of the listener's fragment. The surface callbacks drive the camera's life:
 * surfaceCreated opens it, surfaceChanged attaches the surface and starts preview, and
 * surfaceDestroyed releases it. Failures go through showError. When a listener is set, showError
 * turns the error code into a CompareResult for the fragment; otherwise it only logs. The listener
 * must be a FragmentHolder, since it is cast to reach the fragment and its frame worker.
 */
package com.tencent.could.huiyansdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.fragments.FragmentHolder;
import com.tencent.could.huiyansdk.utils.FrameWorker;
import com.tencent.could.huiyansdk.utils.Logger;

import java.io.IOException;

public class CameraDateGatherView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder surfaceHolder;
    public Path clipPath;

    /**
     * This is null before surfaceCreated, after a failed open and after closeCamera. FrameHandler
     * reads it through getCurrentCamera on its own thread.
     */
    public Camera camera;
    public int cameraId;
    public int rotate = 0;
    @Nullable
    public CameraDataListener dataListener;

    public Point center;
    /**
     * After onMeasure this radius is smaller than the one used to build the clip path.
     */
    public int radius;
    public int measuredWidth;
    public int measuredHeight;

    public CameraDateGatherView(Context context) {
        this(context, null);
    }

    public CameraDateGatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraDateGatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCameraDateListener(CameraDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getCurrentRotate() {
        return rotate;
    }

    public Camera getCurrentCamera() {
        return camera;
    }

    public final void initView() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        center = new Point();
        clipPath = new Path();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 1080 by 1920 view gives center (540, 960) and radius 540, half the shorter
        // side.
        center.x = measuredWidth >> 1;
        center.y = measuredHeight >> 1;
        radius = (int) (measuredWidth > measuredHeight ? measuredHeight >> 1 : measuredWidth >> 1);
        // The clip circle is built with the full radius. The field is shrunk afterwards by
        // round(density × 1.9) pixels; at density 3 that is round(5.7) = 6, which gives 534.
        clipPath.reset();
        clipPath.addCircle(center.x, center.y, radius, Path.Direction.CCW);

        // 半径适配
        radius -= Math.round(getResources().getDisplayMetrics().density * 1.9f);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // 按系统版本选择圆形裁剪方式
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the circle is intersected with the current clip; older versions replace
            // the clip with the circle.
            canvas.clipPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
        // Clipping has to come before super.draw so the view's own drawing is limited to the
        // circle.
        super.draw(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    // 打开前置摄像头 (没有时用最后一个), 按屏幕方向设置预览
    public final void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If any camera exists, cameraId ends at the first front-facing one, or at the last index
        // when none faces front, and info is left describing that camera. With no cameras the loop
        // does not run and cameraId keeps its previous value.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            cameraId = i;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
        }
        try {
            // Camera.open throws when the camera is missing or busy. That case is folded into the
            // null check below, which reports code 277.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showError(277, "openCamera error: no camera!");
            return;
        }
        // Display rotation 0 to 3 becomes 0 to 270 degrees; without a display, 0 is assumed.
        int degrees = getDisplay() == null ? 0 : getDisplay().getRotation() * 90;
        // The front preview is mirrored, so its rotation is taken the other way. A front camera
        // with orientation 270 at display rotation 0 gives (360 - 270) % 360 = 90. A back camera
        // at 90 with display rotation 1 gives (90 - 90 + 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotate = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            rotate = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(rotate);
        Camera.Parameters parameters = camera.getParameters();
        // FrameHandler passes the frame bytes on as NV21, so the preview format is set to match.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            showError(277, "get holder surface view is null!");
            return;
        }
        // surfaceChanged can run more than once. Each call re-attaches the holder and restarts
        // preview on the camera opened in surfaceCreated.
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    public final void closeCamera() {
        // Closing twice, or closing after a failed open, reaches this branch with code 0.
        if (camera == null) {
            showError(0, "closeCamera error: currentCamera is null!");
            return;
        }
        camera.cancelAutoFocus();
        camera.stopPreview();
        // The callback is cleared before release so no more frames are posted to the worker.
        camera.setPreviewCallback(null);
        camera.release();
        // Nulling the field makes FrameHandler drop later frames instead of querying a released
        // camera.
        camera = null;
    }

    public final void showError(int errorCode, String msg) {
        if (dataListener != null) {
            FragmentHolder holder = (FragmentHolder) dataListener;
            // Code 0 is silent when a listener exists. msg is never shown to the user; it is only
            // logged when there is no listener.
            if (errorCode != 0) {
                int msgResId;
                // 276 and 277 get their own strings; any other nonzero code gets the generic inner
                // error text.
                switch (errorCode) {
                    case 276:
                        msgResId = R.string.txy_do_not_change_app_in_auth;
                        break;
                    case 277:
                        msgResId = R.string.txy_get_or_init_camera_error;
                        break;
                    default:
                        msgResId = R.string.txy_inner_error;
                        break;
                }
                CompareResult result = new CompareResult();
                result.setErrorMsg(holder.fragment.getString(msgResId));
                result.setErrorCode(errorCode);
                holder.fragment.handleCompareResult(result);
            }
        } else {
            Logger.getInstance().logError("CameraDateGatherView", msg);
        }
    }

    public final void startPreview(SurfaceHolder holder) {
        // A null camera here, for example after a failed open, is reported with code 276.
        if (camera == null) {
            showError(276, "startPreview error: currentCamera is null!");
            return;
        }

        // The frame callback is registered before preview starts so the first frames are delivered
        // too.
        camera.setPreviewCallback((data, camera) -> onPreviewFrame(data, camera));

        Logger.getInstance().logError("CameraDateGatherView", "startPreview");
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Logger.getInstance().logError("CameraDateGatherView", "startPreview happen a IOException!");
            showError(277, "startPreview happen a IOException!");
        }
    }

    // 将预览帧数据投递给帧处理线程
    private void onPreviewFrame(byte[] data, Camera camera) {
        CameraDataListener listener = this.dataListener;
        if (listener != null) {
            FrameWorker worker = ((FragmentHolder) listener).fragment.frameWorker;
            Handler handler = worker.handler;
            // handler stays null until FrameWorker.start runs, so frames that arrive earlier are
            // dropped.
            if (handler != null) {
                Message message = handler.obtainMessage();
                // what 1 is the only case FrameHandler processes; obj carries the frame bytes.
                message.what = 1;
                message.obj = data;
                worker.handler.sendMessage(message);
            }
        }
    }
}
