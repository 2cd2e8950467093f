/*
 * Defines the contract each camera back end implements: initialize must run first to build the
 * devices that getDevice hands out, and openCamera returns a camera for an id that isAvailable
 * accepts.
 */
package com.zalralix.softphone.camera2;

import android.hardware.Camera;

import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraDevice.CameraFacing;
import com.zalralix.softphone.camera.CameraException;

/**
 * 
 * Abstracts a device-specific way of finding and opening cameras.
 * 
 *
 */
public interface CameraStrategy {

	public void initialize() throws CameraException;
	
	public String getDescription();
	
	public CameraDevice getDevice(CameraFacing facing) throws CameraException;
	
	public boolean isAvailable(int camera_id);
	
	public Camera openCamera(int camera_id) throws CameraException;
}
