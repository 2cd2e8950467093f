/*
 * Gets a front-facing camera by calling a caller-named static no-argument method found by
 * reflection, and reports it as a single device with id 0. initialize proves the method works by
 * opening and releasing one camera before it creates the device.
 */
package com.zalralix.softphone.camera2;

import static com.zalralix.softphone.camera.CameraDevice.CameraFacing.FRONT_FACING;

import android.hardware.Camera;

import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraDevice.CameraFacing;
import com.zalralix.softphone.camera.CameraException;

import java.lang.reflect.Method;

/**
 * One off strategies that invoke a camera that is acquired by calling a method.
 * 
 *
 */
public class ReflectiveMethodStrategy implements CameraStrategy {

	private CameraDevice _device; 
	Method _method;
	private String _className;
	private String _methodName;
	
	public ReflectiveMethodStrategy(String className, String methodName) {
		_className=className;
		_methodName=methodName;
	}
	
	@Override
	public void initialize() throws CameraException {
		try {	
			_method=Class.forName(_className).getMethod(_methodName);
			// This is a trial open: any failure here, including a null return, aborts initialize,
			// so _device is only set once the method has returned a camera.
			openCamera(0).release();
			_device = new CameraDevice(this, 0, 0, true, false, FRONT_FACING);
		} catch (Exception e) {
			throw new CameraException(e);
		}				
	}


	@Override
	public String getDescription() {
		return _className + "." + _methodName + "()";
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
	public Camera openCamera(int camera_id) throws CameraException {	
		// The default camera is opened around the call and released in finally, whether the method
		// returns or throws; the id is ignored.
		Camera defaultCam=Camera.open();
		try {
			return (Camera)_method.invoke(null);
		} catch (Exception e) {
			throw new CameraException(e);
		}finally {
			defaultCam.release();
		}
	}
}
