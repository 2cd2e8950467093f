package com.zalralix.softphone.view;

/**
 * Posted 500 ms after the front camera failed to open: tries the default camera again, a few
 * times at most.
 */
class CameraRetryTask implements Runnable {

    private static final int MAX_ERRORS = 3;

    final CameraPreview preview;

    CameraRetryTask(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (preview.errorCount < MAX_ERRORS) {
            preview.openDefaultCamera();
        }
    }

}
