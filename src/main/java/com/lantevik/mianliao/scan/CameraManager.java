/*
 * Wraps one android.hardware.Camera. The constructor opens the default camera, sets a 90 degree
 * display rotation and picks continuous-video focus when the device offers it. Each other method
 * checks for a null camera first, so after a failed open or after close they do nothing, return
 * false or return null. close stops the preview and releases the device, and open can then be
 * called again.
 */
package com.lantevik.mianliao.scan;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lantevik.mianliao.net.Logger;

public class CameraManager {
    private static final String TAG = "CameraManager ";
    private Camera camera;

    public CameraManager() {
        open();
    }

    /**
     * Returns false when the camera cannot be opened. The rotation changes only what is shown on
     * screen, not the preview frame bytes, which Scanner rotates itself.
     */
    public boolean open() {
        camera = openCamera();
        if (camera == null) {
            return false;
        }

        camera.setDisplayOrientation(90);

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);
        }

        return true;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public boolean startPreview(SurfaceHolder surfaceHolder) {
        if (camera != null && surfaceHolder != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                return true;
            } catch (Exception e) {
                Logger.error(TAG, "Error starting camera preview: " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    public void requestOneShotPreview(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Camera.Size getPreviewSize() {
        if (camera == null) {
            return null;
        }
        return camera.getParameters().getPreviewSize();
    }

    public void stopPreview() {
        if (camera != null) {
            // Failures are ignored so that close can still go on to release the camera.
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }
        }
    }

    public void close() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Any exception from Camera.open gives null instead of propagating to the caller.
     */
    private static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
        }
        return camera;
    }
}
