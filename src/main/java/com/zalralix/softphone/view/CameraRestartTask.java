package com.zalralix.softphone.view;

import android.util.Log;

import com.zalralix.softphone.camera.CameraException;

/**
 * Posted by setDesiredCaptureSize: picks the preview size for the new desired size and restarts
 * the open camera with it.
 */
class CameraRestartTask implements Runnable {

    final CameraPreview preview;

    CameraRestartTask(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (preview.camera != null && preview.cameraInfo != null) {
            try {
                preview.updatePreviewSize();
                preview.setActiveCamera(preview.cameraInfo);
            } catch (CameraException e) {
                Log.e("CameraPreview", "Error restarting camera", e);
            }
        }
    }

}
