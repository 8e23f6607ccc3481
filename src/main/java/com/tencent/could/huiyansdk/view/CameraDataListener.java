/*
 * Empty interface; the gather view casts any listener that is set to FragmentHolder.
 */
package com.tencent.could.huiyansdk.view;

public interface CameraDataListener {
}
