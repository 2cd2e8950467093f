package com.zalralix.softphone.view;

import android.util.Log;

/**
 * Posted by releaseCamera: stops the preview and releases the open camera. cameraInfo is kept,
 * so onResume can reopen the same camera.
 */
class CameraCloseTask implements Runnable {

    final CameraPreview preview;

    CameraCloseTask(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        synchronized (preview) {
            if (preview.camera != null) {
                Log.i("CameraPreview", "Releasing camera, (received " + preview.frameCount + " frames)");
                preview.camera.setPreviewCallback(null);
                preview.camera.stopPreview();
                preview.camera.release();
                preview.camera = null;
            }
        }
    }

}
