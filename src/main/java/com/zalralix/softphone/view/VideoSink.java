package com.zalralix.softphone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Shows the remote party's video: the communicator announces the frame size with
 * setFrameFormat and hands each decoded frame to pushFrame (from its own thread); the latest
 * frame is drawn scaled to fit, centred.
 */
public class VideoSink extends View {

    /**
     * Pixel layout of the frames. The ordinal is handed to the native engine, so RGB565 stays
     * first.
     */
    public enum PixelFormat {
        RGB565(2, Bitmap.Config.RGB_565);

        private final int bytesPerPixel;

        private final Bitmap.Config config;

        PixelFormat(int bytesPerPixel, Bitmap.Config config) {
            this.bytesPerPixel = bytesPerPixel;
            this.config = config;
        }

        public int getBytesPerPixel() {
            return bytesPerPixel;
        }
    }

    private final Object lock = new Object();

    private final Rect target = new Rect();

    private Bitmap frame;

    private PixelFormat format = PixelFormat.RGB565;

    public VideoSink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the size and layout of the frames that follow. A 0 x 0 size (no video yet) clears the
     * picture.
     */
    public void setFrameFormat(int width, int height, PixelFormat format) {
        synchronized (lock) {
            this.format = format != null ? format : PixelFormat.RGB565;
            if (width > 0 && height > 0) {
                frame = Bitmap.createBitmap(width, height, this.format.config);
            } else {
                frame = null;
            }
        }
        postInvalidate();
    }

    /**
     * Copies one frame in the announced format. The caller reuses its buffer, so the pixels are
     * copied before this returns; a frame shorter than the announced size is dropped.
     */
    public void pushFrame(byte[] data) {
        synchronized (lock) {
            if (frame == null || data == null) {
                return;
            }
            int needed = frame.getWidth() * frame.getHeight() * format.getBytesPerPixel();
            if (data.length < needed) {
                return;
            }
            frame.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, needed));
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (frame == null) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            int frameWidth = frame.getWidth();
            int frameHeight = frame.getHeight();
            // Fit inside the view keeping the aspect ratio, centred.
            if (width * frameHeight > height * frameWidth) {
                int scaledWidth = frameWidth * height / frameHeight;
                target.set((width - scaledWidth) / 2, 0, (width + scaledWidth) / 2, height);
            } else {
                int scaledHeight = frameHeight * width / frameWidth;
                target.set(0, (height - scaledHeight) / 2, width, (height + scaledHeight) / 2);
            }
            canvas.drawBitmap(frame, null, target, null);
        }
    }

}
