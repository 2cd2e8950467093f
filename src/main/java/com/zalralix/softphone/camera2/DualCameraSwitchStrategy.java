/*
 * Offers one front-facing device by opening the default camera and then calling a nonstandard
 * Camera method, found by reflection, on it; initialize fails with CameraException where that
 * method does not exist.
 */
package com.zalralix.softphone.camera2;

import static com.zalralix.softphone.camera.CameraDevice.CameraFacing.FRONT_FACING;

import android.hardware.Camera;

import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraDevice.CameraFacing;
import com.zalralix.softphone.camera.CameraException;

import java.lang.reflect.Method;

/**
 * DualCameraSwitch
 *
 */
public class DualCameraSwitchStrategy implements CameraStrategy {


	CameraDevice _devicesDef; 
	Method _dualCameraSwitch;


	@Override
	public void initialize() throws CameraException {
		try {
			// getMethod throws when the method is absent, and the catch turns that into a
			// CameraException.
			_dualCameraSwitch=Camera.class.getMethod("DualCameraSwitch", int.class);
			_devicesDef = new CameraDevice(this, 0, 0, true, false, FRONT_FACING);
		} catch (Exception e) {
			throw new CameraException(e);
		}

	}

	@Override
	public String getDescription() {
		return "android.hardware.Camera.DualCameraSwitch(int)";
	}

	@Override
	public CameraDevice getDevice(CameraFacing facing) throws CameraException {

		if (facing!=FRONT_FACING)
			throw new CameraException();

		return _devicesDef;
	}

	@Override
	public boolean isAvailable(int camera_id) {
		return camera_id==0;
	}



	@Override
	public Camera openCamera(int camera_id) throws CameraException {
		Camera c=Camera.open();
		try {
			_dualCameraSwitch.invoke(c, 1);
			return c;
		} catch (Exception e) {
			// On success the caller owns the camera; on failure it is released here before
			// rethrowing, so it is not left held.
			c.release();
			throw new CameraException(e);
		}
	}

}
