package com.zalralix.softphone.view;

import android.hardware.Camera;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Hands each captured frame to the communicator, then gives the buffer back to the camera
 * through the reflectively found addCallbackBuffer.
 */
class ReflectivePreviewCallback implements Camera.PreviewCallback {

    final CameraPreview preview;

    final int bufferSize;

    final int width;

    final int height;

    final Method addCallbackBuffer;

    ReflectivePreviewCallback(CameraPreview preview, int bufferSize, int width, int height,
            Method addCallbackBuffer) {
        this.preview = preview;
        this.bufferSize = bufferSize;
        this.width = width;
        this.height = height;
        this.addCallbackBuffer = addCallbackBuffer;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        preview.frameCount++;
        if (preview.communicator != null) {
            // Timestamps are in microseconds.
            preview.communicator.handRawImage(data, bufferSize, System.currentTimeMillis() * 1000, width, height);
        }
        try {
            addCallbackBuffer.invoke(camera, data);
        } catch (Exception e) {
            Log.e("CameraPreview", "Error returning the preview buffer", e);
        }
    }

}
