package com.zalralix.softphone.view;

import android.util.Log;

import com.zalralix.softphone.camera.CameraException;

/**
 * Posted by onResume: reopens the last active camera if it was released meanwhile.
 */
class CameraResumeTask implements Runnable {

    final CameraPreview preview;

    CameraResumeTask(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (preview.cameraInfo != null && preview.camera == null) {
            try {
                preview.setActiveCamera(preview.cameraInfo);
            } catch (CameraException e) {
                Log.e("CameraPreview", "Error resuming camera", e);
            }
        }
    }

}
