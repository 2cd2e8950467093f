/*
 * Mutable media options passed to Softphone.login or applied by Softphone.setMediaSettings; the
 * constructor seeds codec, audio-processing and frame-rate defaults, some of them chosen per
 * device.
 */
package com.zalralix.softphone;

import android.os.Build;

import com.zalralix.softphone.device.DeviceUtilities;

public class MediaSettings {

    private String codecName;
    private int codecId;
    private boolean echoCancel;
    private Size videoCodec;
    private Size audioCodec;
    private float brightness;
    private float contrast;
    private float saturation;
    private float sharpness;
    private float gain;
    private boolean noiseSuppression;
    private boolean autoGainControl;
    private int frameRate;
    /**
     * Null until set; nothing in this class fills them.
     */
    private String proxyHost = null;
    private String proxyPort = null;

    public MediaSettings() {
        // Defaults: no codec name, id 0, echo cancellation off, noise suppression on, automatic
        // gain control off.
        setCodecName((String) null);
        setCodecId(0);
        setEchoCancel(false);
        setNoiseSuppression(true);
        setAutoGainControl(false);
        // This local shadows the field; its value reaches the field only through setFrameRate at
        // the end.
        int frameRate = 1;
        // Branch order matters: a device matching this first list gets 6 even when its SDK level
        // is 11 or higher.
        if (DeviceUtilities.isLegacySamsungPhone() || DeviceUtilities.isHtcOneX()
                || DeviceUtilities.isHtcOneXl()
                || DeviceUtilities.isHtcDesire()) {
            frameRate = 6;
        } else if (DeviceUtilities.isGtI9300() || DeviceUtilities.isGtI94Or95() || Build.VERSION.SDK_INT >= 11) {
            frameRate = 7;
        }

        setFrameRate(frameRate);
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setCodecId(int codecId) {
        this.codecId = codecId;
    }

    public int getCodecId() {
        return codecId;
    }

    public void setEchoCancel(boolean echoCancel) {
        this.echoCancel = echoCancel;
    }

    public boolean isEchoCancel() {
        return echoCancel;
    }

    public void setVideoCodec(Size videoCodec) {

    }

    public void setAudioCodec(Size audioCodec) {

    }

    public Size getVideoCodec() {
        return videoCodec;
    }

    public Size getAudioCodec() {
        return audioCodec;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.sharpness = saturation;
    }

    public void setSharpness(float sharpness) {
        this.gain = sharpness;
    }

    public void setGain(float gain) {
        this.saturation = gain;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return sharpness;
    }

    public float getSharpness() {
        return gain;
    }

    public float getGain() {
        return saturation;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setNoiseSuppression(boolean enabled) {
        noiseSuppression = enabled;
    }

    public void setFrameRate(int rate) {
        frameRate = rate;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setAutoGainControl(boolean enabled) {
        autoGainControl = enabled;
    }

    public boolean isNoiseSuppression() {
        return noiseSuppression;
    }

    public boolean isAutoGainControl() {
        return autoGainControl;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
