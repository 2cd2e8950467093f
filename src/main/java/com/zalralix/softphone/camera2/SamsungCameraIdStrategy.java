/*
 * Offers one front-facing device, the default camera switched through its "camera-id" parameter.
 * initialize opens the camera once to check that the parameter exists, failing otherwise, and
 * releases it on both paths; openCamera hands its camera to the caller to release.
 */
package com.zalralix.softphone.camera2;

import static com.zalralix.softphone.camera.CameraDevice.CameraFacing.FRONT_FACING;

import android.hardware.Camera;
import android.util.Log;

import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraDevice.CameraFacing;
import com.zalralix.softphone.camera.CameraException;
import com.zalralix.softphone.device.DeviceUtilities;

/**
 * 
 * Selects the front camera through the "camera-id" camera parameter (value 2).
 * 
 *
 */
public class SamsungCameraIdStrategy implements CameraStrategy {

	private static final String TAG = "SamsungCameraIdApi";
	CameraDevice _device; 

	@Override
	public String getDescription() {
		return "samsung.cameraid";
	}

	@Override
	public CameraDevice getDevice(CameraFacing facing) throws CameraException {

		if (facing!=FRONT_FACING)
			throw new CameraException();

		return _device;
	}

	@Override
	public boolean isAvailable(int camera_id) {
		if (camera_id==0)
			return true;
		return false;
	}


	@Override
	public void initialize() throws CameraException {
		Camera c=Camera.open();
		try {
			// A null result means this camera does not know the parameter, which ends initialize
			// with an exception and leaves _device null.
			String cameraModeInfo = c.getParameters().get("camera-id");
			if (cameraModeInfo!=null) {	
				_device = new CameraDevice(this, 0, 0, false, false, FRONT_FACING);

				Log.i(TAG, "Using Samsung Camera API: osrel: " + DeviceUtilities.getOsVersion() + " model name: " + DeviceUtilities.getModel() + " is galaxy s? " + DeviceUtilities.isLegacySamsungPhone());
			}else {
				throw new CameraException();
			}
		}finally {
			c.release();
		}
	}
	
	@Override
	public Camera openCamera(int camera_id) throws CameraException {	
		Camera c=Camera.open();
		try {
			Camera.Parameters p=c.getParameters();
			// The change reaches the camera only through setParameters on the next line; changing
			// p alone has no effect.
			p.set("camera-id", Integer.valueOf(2));
			c.setParameters(p);	
		} catch (RuntimeException e) {
			// Only RuntimeException is caught here: the camera is released so it stays free, then
			// the original exception is rethrown unchanged.
			c.release();
			throw e;
		}
		return c;
	}
}
