/*
 * Finds a camera for a requested facing and opens it through a pluggable access strategy. A
 * class-wide cache holds one front and one back device set by setCamera; getCamera returns a
 * cached one if present, otherwise it asks each registered strategy in order. The static
 * initializer builds and initialises that strategy list once, when the class is loaded. Each
 * instance records its strategy, numeric id, orientation and flip flags, and openCamera hands the
 * id back to that same strategy.
 */
package com.zalralix.softphone.camera;

import android.hardware.Camera;
import android.util.Log;

import com.zalralix.softphone.camera2.CameraStrategy;
import com.zalralix.softphone.camera2.DualCameraSwitchStrategy;
import com.zalralix.softphone.camera2.DefaultCameraStrategy;
import com.zalralix.softphone.camera2.ReflectiveCameraStrategy;
import com.zalralix.softphone.camera2.ReflectiveMethodStrategy;
import com.zalralix.softphone.camera2.SamsungCameraIdStrategy;
import com.zalralix.softphone.device.DeviceUtilities;

import java.util.ArrayList;
import java.util.List;

public class CameraDevice {

	private static final String TAG = "CameraInfo";
	
	private static CameraDevice frontCamera = null;
	private static CameraDevice backCamera = null;
	
	private static final List<CameraStrategy> strategies = new ArrayList<CameraStrategy>();
	
	/**
	 * Only the two enum values are matched, so a null facing is ignored; passing a null camera
	 * clears that slot, so the next getCamera call falls back to the strategies.
	 */
	public static void setCamera(CameraFacing facing, CameraDevice camera) {
		if(facing == CameraFacing.FRONT_FACING) {
			CameraDevice.frontCamera = camera;
		}
		
		if(facing == CameraFacing.BACK_FACING) {
			CameraDevice.backCamera = camera;
		}
	}
	
	/**
	 * A device found through a strategy is not written back to the cache, so every uncached call
	 * repeats the search unless the caller stores the result with setCamera.
	 */
	public static CameraDevice getCamera(CameraFacing facing) throws CameraException {
		
		if(facing == CameraFacing.FRONT_FACING && frontCamera != null) {
			return frontCamera;
		}
		
		if(facing == CameraFacing.BACK_FACING && backCamera != null) {
			return backCamera;
		}
		
		// Try to get a device from each strategy
		for (CameraStrategy strategy : strategies) {
			// The first strategy that returns without throwing wins, in the order the static
			// initializer added them; checked and runtime failures alike just move on to the next
			// one.
			try {
				return strategy.getDevice(facing);
			}
			catch(CameraException exception) {
				// Try the next strategy
			}
			catch(RuntimeException exception) {
				// Try the next strategy
			}
		}
		
		// Reached when every strategy failed or none was registered, giving for example "No
		// FRONT_FACING camera found".
		throw new CameraException("No " + facing + " camera found");
	}
	
	static {
		ArrayList<CameraStrategy> initStrategies = new ArrayList<CameraStrategy>();
		
		// On that device only the default strategy is registered, so lookups skip the reflective
		// and vendor-specific ones.
		if(!DeviceUtilities.isGalaxyS5830i()) {
			initStrategies.add(new ReflectiveCameraStrategy());
			initStrategies.add(new ReflectiveMethodStrategy("android.hardware.HtcFrontFacingCamera", "getCamera"));
			initStrategies.add(new ReflectiveMethodStrategy("com.sprint.hardware.twinCamDevice.FrontFacingCamera", 
					"getFrontFacingCamera"));
			initStrategies.add(new ReflectiveMethodStrategy("android.hardware.CameraSlave", "open"));
			initStrategies.add(new ReflectiveMethodStrategy("com.motorola.hardware.frontcamera.FrontCamera", "getFrontCamera"));
			initStrategies.add(new DualCameraSwitchStrategy());
			initStrategies.add(new SamsungCameraIdStrategy());
		}
		
		// Added last in both cases, so it is tried only after every other registered strategy has
		// failed.
		initStrategies.add(new DefaultCameraStrategy());
		
		for(CameraStrategy strategy : initStrategies) {
			try {
				strategy.initialize();
				strategies.add(strategy);
				Log.d(TAG, "Initialised api " + strategy.getDescription());
			}
			catch(CameraException exception) {
				// If it failed to init, dont save it as a strategy
				Log.d(TAG, "Failed to initialise api " + strategy.getDescription(), exception);
			}
			catch(RuntimeException exception) {
				// Unlike a CameraException, a runtime failure during initialise still keeps the
				// strategy in the list, so getCamera will try it later.
				Log.d(TAG, "Runtime exception initialising api " + strategy.getDescription(), exception);
				strategies.add(strategy);
			}
		}
	}
	
	public enum CameraFacing {
		FRONT_FACING, BACK_FACING
	}
	
	// The name of the api used to access the camera
	private String name;
	// The integer id used by the api to identify the camera
	private int id;
	// The orientation of the camera
	private int orientation;
	// The orientation of the preview
	private int previewOrientation;
	// Whether the video and preview need to be flipped
	private boolean videoFlipped;
	private boolean previewFlipped;
	//Whether the camera is front or back facing
	private CameraFacing facing;
	
	// The strategy used to access the camera
	private CameraStrategy strategy;
	
	public CameraDevice(CameraStrategy strategy, int id, int orientation, boolean videoFlipped, boolean previewFlipped, CameraFacing facing) {
		this.name = strategy.getDescription();
		this.id = id;
		this.orientation = orientation;
		// With this constructor the preview uses the same orientation as the camera itself.
		this.previewOrientation = orientation;
		this.videoFlipped = videoFlipped;
		this.previewFlipped = previewFlipped;
		this.facing = facing;
		this.strategy = strategy;
	}
	
	public CameraDevice(CameraStrategy strategy, int id, int orientation, int previewOrientation, boolean videoFlipped, boolean previewFlipped, CameraFacing facing) {
		this.name = strategy.getDescription();
		this.id = id;
		this.orientation = orientation;
		this.previewOrientation = previewOrientation;
		this.videoFlipped = videoFlipped;
		this.previewFlipped = previewFlipped;
		this.facing = facing;
		this.strategy = strategy;
	}
	
	/**
	 * Copies the id, facing and strategy from an existing device while replacing both orientations
	 * and both flip flags.
	 */
	public CameraDevice (CameraDevice device, int orientation, int previewOrientation, boolean videoFlipped, boolean previewFlipped) {
		this.name = device.strategy.getDescription();
		this.id = device.id;
		this.orientation = orientation;
		this.previewOrientation = previewOrientation;
		this.videoFlipped = videoFlipped;
		this.previewFlipped = previewFlipped;
		this.facing = device.facing;
		this.strategy = device.strategy;
	}
	
	@Override
	public String toString() {
		return "camera://" + name + ";" + "id=" + id + ";orientation=" + orientation + 
				";previewOrientation=" + previewOrientation + ";videoFlipped=" + videoFlipped + 
				";previewFlipped=" + previewFlipped + ";facing=" + facing;
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public int getPreviewOrientation() {
		return previewOrientation;
	}
	
	public boolean isVideoFlipped() {
		return videoFlipped;
	}
	
	public boolean isPreviewFlipped() {
		return previewFlipped;
	}
	
	public CameraFacing getFacing() {
		return facing;
	}
	
	public Camera openCamera() throws CameraException {
		return strategy.openCamera(id);
	}
}
