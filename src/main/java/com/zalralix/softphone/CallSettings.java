/*
 * Holds per-call tuning values that Softphone.start unpacks into the communicator; the constructor
 * picks device-dependent defaults and the setters store values as given.
 */
package com.zalralix.softphone;

import com.zalralix.softphone.device.DeviceUtilities;
import com.zalralix.softphone.view.VideoSink;

public class CallSettings {
    public static final long MIN_VALUE = 0;
    public static final long DEFAULT_TIMEOUT = 500;
    public static final long MAX_TIMEOUT = 250000;

    private boolean videoEnabled;
    private boolean useLowLatency = false;
    private long timeout = 30000;
    private VideoSink.PixelFormat pixelFormat = VideoSink.PixelFormat.RGB565;
    private long bufferDelay = MIN_VALUE;
    private long maxDelay = MAX_TIMEOUT;

    public CallSettings() {
        // Video starts off on large tablets and on devices matched by isNeverDevice, and on for
        // all others.
        videoEnabled = DeviceUtilities.isLargeTablet() || DeviceUtilities.isNeverDevice() ? false : true;
        if (DeviceUtilities.isGalaxyS5830i()) {
            // 400 * 1000 = 400000, replacing the MAX_TIMEOUT default of 250000.
            maxDelay = 400 * 1000;
        }
        if (DeviceUtilities.isSensitiveDevice()) {
            // Otherwise bufferDelay stays at MIN_VALUE, which is 0.
            bufferDelay = 500;
        }
    }

    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return this.timeout;
    }

    /**
     * Softphone.start passes the negation of this flag to the communicator, so the default false
     * arrives there as true.
     */
    public void setLowLatency(boolean lowLatency) {
        this.useLowLatency = lowLatency;
    }

    public long getBufferDelay() {
        return bufferDelay;
    }

    public void setBufferDelay(long bufferDelay) {
        this.bufferDelay = bufferDelay;
    }

    public long getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(long maxDelay) {
        this.maxDelay = maxDelay;
    }

    public boolean isLowLatency() {
        return useLowLatency;
    }

    /**
     * No setter exists in this class, so this stays RGB565.
     */
    public VideoSink.PixelFormat getPixelFormat() {
        return pixelFormat;
    }
}
