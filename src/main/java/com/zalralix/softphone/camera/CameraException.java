/*
 * Checked exception for camera lookup and opening failures, offering the standard empty, message
 * and cause constructors.
 */
package com.zalralix.softphone.camera;

public class CameraException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public CameraException() { 
		super(); 
	}
	public CameraException(String message) { 
		super(message); 
	}
	public CameraException(Throwable cause) { 
		super(cause); 
	}
}
