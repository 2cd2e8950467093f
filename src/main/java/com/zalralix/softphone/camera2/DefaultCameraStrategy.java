/*
 * Exposes a single back-facing device with id 0 and opens it through the no-argument
 * Camera.open(), so no front camera is ever offered.
 */
package com.zalralix.softphone.camera2;

import static com.zalralix.softphone.camera.CameraDevice.CameraFacing.BACK_FACING;

import android.hardware.Camera;

import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraDevice.CameraFacing;
import com.zalralix.softphone.camera.CameraException;

public class DefaultCameraStrategy implements CameraStrategy {
	
	private CameraDevice _defaultCamera; 

	@Override
	public void initialize() throws CameraException {
		// The device is built here rather than at construction, so getDevice returns null until
		// initialize has run.
		_defaultCamera = new CameraDevice(this, 0, 90, false, false, BACK_FACING); 
	}

	@Override
	public String getDescription() {
		return "android.hardware.camera.Camera.open()";
	}

	@Override
	public CameraDevice getDevice(CameraFacing facing) throws CameraException {
		
		if (facing!=BACK_FACING)
			throw new CameraException();
		
		return _defaultCamera;
	}

	@Override
	public boolean isAvailable(int camera_id) {	
		if (camera_id==0)
			return true;
			
		return false;
	}

	@Override
	public Camera openCamera(int camera_id) throws CameraException {	
		// The id is ignored; every call opens the platform's default camera.
		return Camera.open();
	}

}
