/*
 * Builds one device per camera the platform reports, reading facing and orientation through
 * reflection on Camera and CameraInfo, and opens cameras with Camera.open(int). Array indexes
 * equal platform camera ids, so isAvailable and openCamera share them. A camera whose facing
 * matches neither constant leaves a null slot, which getDevice and isAvailable skip.
 */
package com.zalralix.softphone.camera2;

import static com.zalralix.softphone.camera.CameraDevice.CameraFacing.BACK_FACING;
import static com.zalralix.softphone.camera.CameraDevice.CameraFacing.FRONT_FACING;

import android.hardware.Camera;

import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraDevice.CameraFacing;
import com.zalralix.softphone.camera.CameraException;
import com.zalralix.softphone.device.DeviceUtilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectiveCameraStrategy implements CameraStrategy {
	
	Method _openCamera; 
	CameraDevice[] _devices=new CameraDevice[0];


	@Override
	public void initialize() throws CameraException {

		try {	
			
			// This lookup comes first, so a platform without Camera.open(int) fails initialize
			// before any camera is read.
			_openCamera=Camera.class.getMethod("open",int.class);

			Class cameraInfo = Class.forName("android.hardware.Camera$CameraInfo");
			Method getNumberOfCameras=Camera.class.getMethod("getNumberOfCameras");
			Method getCameraInfo=Camera.class.getMethod("getCameraInfo", int.class, cameraInfo);
						
			Field facingField=cameraInfo.getField("facing");
			Field orientationField=cameraInfo.getField("orientation");
			// The facing constants are read as statics via getInt(null), so the comparisons below
			// use the platform's own values.
			int cameraFacingFront=cameraInfo.getField("CAMERA_FACING_FRONT").getInt(null);
			int cameraFacingBack=cameraInfo.getField("CAMERA_FACING_BACK").getInt(null);
			
			
			
			
			int numberCamera=(Integer)getNumberOfCameras.invoke(null);
			
			_devices=new CameraDevice[numberCamera];
			
			for (int i=0; i<numberCamera; i++) {
				Object camInfo=cameraInfo.newInstance();
				getCameraInfo.invoke(null, i, camInfo);
				int facing=facingField.getInt(camInfo);
				int orientation=orientationField.getInt(camInfo);
			
				if (facing==cameraFacingFront) {
					// fixed orientation for specific devices, reported values otherwise
					if (DeviceUtilities.isHtcGlacier()) {
						_devices[i]=new CameraDevice(this, i, 90, 90, false, false, FRONT_FACING);
					} else if (DeviceUtilities.isPc36100()) {
						_devices[i]=new CameraDevice(this, i, 90, 90, false, false, FRONT_FACING);
					}else {
						// The second value is the complement of the reported orientation: 270
						// gives (360-270)%360 = 90, and 0 gives 0 rather than 360.
						_devices[i]=new CameraDevice(this, i, orientation, (360-orientation)%360,true, false, FRONT_FACING);
					}
				} else if (facing==cameraFacingBack) { 
					_devices[i]=new CameraDevice(this, i, orientation, false,false, BACK_FACING);
				}
				
					
			}
			
		} catch (Exception e) {
			throw new CameraException(e);
		}
						
	}
	

	@Override
	public String getDescription() {
		return "android.hardware.camera.Camera.open(int)";
	}

	@Override
	public CameraDevice getDevice(CameraFacing facing) throws CameraException {
		
		for (int i=0; i<_devices.length; i++) {
			// When two cameras share a facing, the one with the lower id wins.
			if (_devices[i]!=null && _devices[i].getFacing()==facing) 
				return _devices[i];
		}
		throw new CameraException();
	}

	@Override
	public boolean isAvailable(int camera_id) {
		// Checking the length first makes an id past the last camera return false instead of
		// throwing.
		return camera_id<_devices.length&&_devices[camera_id]!=null;
	}

	@Override
	public Camera openCamera(int camera_id) throws CameraException {	
		try {
			// Any reflective failure, including an exception thrown inside open itself, comes back
			// as CameraException.
			return (Camera)_openCamera.invoke(null, camera_id);
		} catch (Exception e) {
			throw new CameraException(e);
		}
	}

}
