package com.zalralix.softphone.view;

import android.hardware.Camera;

/**
 * Plain per-frame callback, used when the buffer methods are unavailable: hands each captured
 * frame to the communicator.
 */
class PreviewFrameForwarder implements Camera.PreviewCallback {

    final CameraPreview preview;

    final int bufferSize;

    final int width;

    final int height;

    PreviewFrameForwarder(CameraPreview preview, int bufferSize, int width, int height) {
        this.preview = preview;
        this.bufferSize = bufferSize;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        preview.frameCount++;
        if (preview.communicator != null) {
            // Timestamps are in microseconds.
            preview.communicator.handRawImage(data, bufferSize, System.currentTimeMillis() * 1000, width, height);
        }
    }

}
