package com.zalralix.softphone.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zalralix.softphone.PhoneCall.DeviceOrientation;
import com.zalralix.softphone.camera.CameraDevice;
import com.zalralix.softphone.camera.CameraException;
import com.zalralix.softphone.device.DeviceUtilities;
import com.zalralix.softphone.internal.AndroidCommunicator;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 
 * This class shows a preview of the local camera.
 * 
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends ViewGroup implements Callback {

    private static final String TAG = "CameraPreview";
    
    private SurfaceView surfaceView;

    /**
     * Stays null until a camera has been opened and a size chosen.
     */
    Size previewSize;
    
    List<Size> supportedPreviewSizes;
    
    private CameraDevice frontCamera;
    
    private CameraDevice backCamera;
    
    private int desiredWidth;
    
    private int desiredHeight;

    private boolean frontFacing;
    
    int errorCount = 0; 

    private SurfaceHolder surfaceHolder;
    
    /**
     * Whether the device rotation is known. Without it the camera orientation
     * can't be estimated.
     */
    private boolean deviceRotationSet = false;
    
    /**
     * Position of device in degrees.
     */
    private int deviceRotation = 0;   
    
    /**
     * The rotation of the display in degrees.
     */
    private int displayRotation = 0;    

    /**
     * The rotation of the preview image
     */
    private int previewRotation = 0;      
    
    /**
     * The border width of the background.
     */
    private int borderWidth;    
    
    /**
     * Whether a started preview is waiting for the next layout pass to begin.
     */
    private boolean previewPending;    
    
    private PreviewSizeListener listener;
    
    AndroidCommunicator communicator;
    
    /**
     * The open camera.
     */
    Camera camera = null;
    
    /**
     * The currently active camera.
     */
    CameraDevice cameraInfo = null;   
    
    int frameCount;
    
    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        
        // Set a default in case none is set by user.
        final float BORDER_WIDTH_IN_DP = 2f;
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels rounded to nearest. For example, density 1.5 gives 2*1.5+0.5 =
        // 3.5, which truncates to 3.
        int borderWidth = (int) (BORDER_WIDTH_IN_DP * scale + 0.5f);
        setBorderWidth(borderWidth);
        
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setSizeFromLayout();
        frontFacing = false;
        openDefaultCamera();
    }

    /**
     * Set the border width, or hide the border if the value 0 is set.
     * 
     * @param borderWidth
     *            The border width.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        if (this.borderWidth > 0) {
            float bw = this.borderWidth;
            // Eight values give x and y radii for the four corners. An inset equal to the border
            // leaves a white ring borderWidth thick.
            float[] radii = new float[] { bw, bw, bw, bw, bw, bw, bw, bw };
            RectF inset = new RectF(bw, bw, bw, bw);
            float[] innerRadii = new float[] { bw, bw, bw, bw, bw, bw, bw, bw };
            RoundRectShape borderShape = new RoundRectShape(radii, inset, innerRadii);
            ShapeDrawable background = new ShapeDrawable(borderShape);
            background.getPaint().setColor(Color.WHITE);
            setBackgroundDrawable(background);
        }
        else {
            setBackgroundDrawable(null);
        }
    }    
    
    /**
     * Set the device orientation, in degrees [0,360).  It is usually not necessary to call
     * this, but it may be useful if you seek to implement your own orientation detection.  
     * Setting the value to -1 will stop updates.
     * 
     * @param degrees The rotation of the device in degrees.
     * @see android.view.OrientationEventListener
     */
    public void setDeviceRotationDegrees(int degrees) {
        // ORIENTATION_UNKNOWN leaves deviceRotation unchanged. getCameraOrientationDegrees then
        // returns -1 until a real value arrives.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // Keep the last known device rotation.
            this.deviceRotationSet = false;
        }
        else {
            this.deviceRotation = degrees;
            this.deviceRotationSet = true;
        }
        updatePreviewRotation();
    }
    
    /**
     * Set the rotation of the window. It is usually not necessary to call this,
     * but it may be useful if you want to disable or implement your own
     * rotation detection.
     * 
     * @param rotation
     */
    public void setDisplayRotationEnum(int rotation) {
        switch (rotation) {
        case Surface.ROTATION_0:
            setDisplayRotationDegrees(0);
            break;
        case Surface.ROTATION_90:
            setDisplayRotationDegrees(90);
            break;
        case Surface.ROTATION_180:
            setDisplayRotationDegrees(180);
            break;
        case Surface.ROTATION_270:
            setDisplayRotationDegrees(270);
            break;
        default:
            // Default to the normal display.
            setDisplayRotationDegrees(0);
            break;
        }
    }    
    
    /**
     * Set the display rotation in degrees, [0,360).
     * @param degrees The rotation of the display in degrees.
     */
    public void setDisplayRotationDegrees(int degrees) {
        this.displayRotation = degrees;
        updatePreviewRotation();
    }
    
    /**
     * Gets the estimated orientation of the camera preview 
     * based on current device orientation.
     * @return Degrees away from zero, of what the user would perceive is "up".
     * @see #setDeviceRotationDegrees(int)
     */
    public int getCameraOrientationDegrees() {
        int degrees = -1;
        if (deviceRotationSet && cameraInfo != null) {
            degrees = 0 + cameraInfo.getOrientation() + deviceRotation;
            // This test is true when the device rotation is within 45 degrees of 90 or 270. For
            // example, 100 gives (145 % 180) / 90 = 1 and 10 gives 55 / 90 = 0. Only mirrored
            // cameras get the extra half turn there.
            if (cameraInfo.isVideoFlipped() && ((deviceRotation + 45) % 180) / 90 == 1) {
                degrees += 180;
            }
            // rounding
            degrees = ((degrees+45)/90*90) % 360;
        }
        return degrees;
    }
    
    /**
     * Update the preview rotation if the value changes.  Android makes this rather
     * difficult because the same number might have different meanings depending
     * on the context. An especially confusing case happens with front-facing
     * cameras.
     */
    private synchronized void updatePreviewRotation() {
        if (cameraInfo != null) {
            int rotation = 0;
            
            // Adding 360 - displayRotation keeps the sum non-negative for the rounding below. For
            // example, preview 90 with display 270 gives 90 + 90 = 180, which rounds to 180.
            rotation = 0 + cameraInfo.getPreviewOrientation() + (360 - displayRotation);
            // This uses the last known deviceRotation even after ORIENTATION_UNKNOWN has cleared
            // deviceRotationSet.
            if (cameraInfo.isPreviewFlipped() && ((deviceRotation + 45) % 180) / 90 == 1) {
                rotation += 180;
            }
            
            // rounding
            rotation = ((rotation+45)/90*90) % 360;
            
            // Set the rotation internally and externally
            if (rotation != previewRotation) {
                Log.i(TAG, "Setting preview rotation to " + rotation +
                        ", displayRotation " + displayRotation + ", deviceRotation " + deviceRotation + 
                        ", cameraInfo " + cameraInfo);
                previewRotation = rotation;
                
                // We need to restart the preview because of the new rotation.
                if (surfaceHolder != null && camera != null) {
                    // The order matters: stop, tell the listener the possibly swapped size, then
                    // restart. stopPreview clears the preview callback, so it has to be installed
                    // again afterwards.
                    stopPreview();
                    notifyPreviewSizeChanged();
                    startPreview();
                    // Re-install the capture callback for the new preview.
                    if(communicator != null) {
                        installPreviewCallback();
                    }
                }                              
            }
        }
    }    
    
    /**
     * Bring the SurfaceView's media overlay on top in the view hierarchy if
     * {@code onTop} is true.
     * 
     * @param onTop
     */
    public void setZOrderMediaOverlay(boolean onTop) {
        surfaceView.setZOrderMediaOverlay(onTop);
    }    
    
    public void setListener(PreviewSizeListener listener) {
        this.listener = listener;
    }    
    
    public void setCommunicator(AndroidCommunicator communicator) {
        this.communicator = communicator;
        // Registers this preview with the communicator. If a camera is already open, the callback
        // is installed right away.
        communicator.setCameraPreview(this);
        if (camera != null) {
            installPreviewCallback();
        }
    }    
    
    public void openDefaultCamera() {
        // If the front camera is already active, the front branch is skipped and the back camera
        // is opened. Repeated calls therefore switch from front to back.
        if (!frontFacing) {
            try {
                // First, attempt to open a front facing camera
                if (frontCamera == null) {
                    frontCamera = CameraDevice.getCamera(CameraDevice.CameraFacing.FRONT_FACING);
                }
                setActiveCamera(frontCamera);
                frontFacing = true;
                errorCount = 0;
                return;
            }
            catch (CameraException e) {
                Log.w(TAG, "Error setting front facing camera", e);
                errorCount++;
                // The retry runs 500 ms later on the Looper of the calling thread. Meanwhile
                // execution falls through and tries the back camera. errorCount counts failures
                // and is reset only on a front-camera success.
                new Handler().postDelayed(new CameraRetryTask(this), 500);
            }
        }
        frontFacing = false;
        try {
            // Second, try to open a back facing camera
            if (backCamera == null) {
                backCamera = CameraDevice.getCamera(CameraDevice.CameraFacing.BACK_FACING);
            }
            setActiveCamera(backCamera);
        }
        catch (CameraException e) {
            Log.e(TAG, "Error setting back facing camera", e);
        }
    }    
    
    /**
     * Gets the estimated orientation of the camera preview based on current
     * device orientation.
     * 
     * @return What the user would perceive is "up" on the screen with respect
     *         to the camera.
     * @see #setDeviceRotationDegrees(int)
     */
    public
    DeviceOrientation getCameraOrientationEnum() {
        DeviceOrientation orientation = DeviceOrientation.UNKNOWN;
        switch (getCameraOrientationDegrees()) {
        case 0:
            orientation = DeviceOrientation.LANDSCAPE_UP;
            break;
        case 90:
            orientation = DeviceOrientation.PORTRAIT_LEFT;
            break;
        case 180:
            orientation = DeviceOrientation.LANDSCAPE_DOWN;
            break;
        case 270:
            orientation = DeviceOrientation.PORTRAIT_RIGHT;
            break;
        default:
            // no action needed
            break;
        }
        return orientation;
    }     
    
    /**
     * Sets max video resolution, including reconfiguring resolution and as well restarting
     * video capture if necessary.
     * 
     * @param width
     * @param height
     */
    public void setDesiredCaptureSize(int width, int height) {
        this.desiredWidth = width;
        this.desiredHeight = height;
        Log.i(TAG, "onDesiredCaptureSize invoked with " + width + " by " + height + ".");
        // The restart is posted, so the new size takes effect after the current event finishes.
        post(new CameraRestartTask(this));
    }    
    
    final synchronized void setActiveCamera(CameraDevice cameraInfo) throws CameraException {
        
        if (cameraInfo != null && this.cameraInfo != null && camera != null &&
                camera.getParameters() != null && camera.getParameters().getPreviewSize() != null) {
            Log.i(TAG, "Current camera is " + this.cameraInfo.toString() + " with resolution " +
                camera.getParameters().getPreviewSize().width + " by " + camera.getParameters().getPreviewSize().height);
        }
        if (cameraInfo != null && this.cameraInfo != null && previewSize != null) {
            Log.i(TAG, "Request camera " + cameraInfo.toString() + " with resolution " +
                previewSize.width + " by " + previewSize.height);
        }
        
        if (cameraInfo == null) {
            Log.i(TAG, "Disabling camera.");
        }
        
        // check whether we need to restart the camera or just leave it running
        if(cameraInfo != null && camera != null &&
                cameraInfo.toString().equals(this.cameraInfo.toString()) &&
                camera.getParameters().getPreviewSize().width == previewSize.width &&
                camera.getParameters().getPreviewSize().height == previewSize.height) {
            Log.i(TAG, "Not restarting the camera as its description and resolution are unchanged.");
        }
        else {
            if (camera != null) {
                // Camera is open and in use, we need to stop it first.
                stopPreview();
                camera.release();
            }
            
            // camera is cleared before opening, so a failed open leaves it null. cameraInfo has
            // already been set to the request, so a later surfaceCreated retries that same camera.
            camera = null;
            
            if (cameraInfo != null) {
                Log.i(TAG, "Using camera " + cameraInfo);
                this.cameraInfo = cameraInfo;
                try {
                    camera = cameraInfo.openCamera();
                }
                catch (Exception e) {
                    throw new CameraException(e);
                }
                // previewSize must be chosen here, before notifyPreviewSizeChanged, startPreview
                // and installPreviewCallback, because all three read it.
                supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
                updatePreviewSize();
                // Notify the listener and start the preview on the new camera.
                notifyPreviewSizeChanged();
                // Without a surface the preview is not started here; surfaceCreated starts it once
                // a holder exists.
                if (surfaceHolder != null) {
                    startPreview();
                }                
                if (communicator != null) {
                    installPreviewCallback();
                }
            }
        }
    }  
    
    private void notifyPreviewSizeChanged() {
        if (listener != null) {
            // At 90 or 270 the listener gets width and height swapped, which matches what appears
            // on screen.
            if (previewRotation != 90 && previewRotation != 270) {
                listener.onPreviewSizeChanged(
                        previewSize.width,
                        previewSize.height,
                        borderWidth);
                Log.i(TAG,"onPreviewSizeChanged " + previewSize.width + " by " + previewSize.height + 
                        " padding " + borderWidth + ".");
            }
            else {
                listener.onPreviewSizeChanged(
                        previewSize.height,
                        previewSize.width,
                        borderWidth);
                Log.i(TAG,"onPreviewSizeChanged " + previewSize.height + " by " + previewSize.width + 
                        " padding " + borderWidth + ".");
            }
        }    
    }   
    
    private void startPreview() {
        Log.d(TAG, "startPreview " + surfaceHolder + " " + surfaceHolder.isCreating());
        
        // Now, initialize the preview size
        Camera.Parameters cameraParams = camera.getParameters();
        cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        cameraParams.setPreviewFrameRate(15);
        try {
            camera.setParameters(cameraParams);
        } catch (RuntimeException ex) {
            Log.e(TAG, "RuntimeException while setting camera parameters.", ex);
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (RuntimeException ex) {
            Log.e(TAG, "RuntimeException while starting camera preview.", ex);
        } catch (IOException ex) {
            Log.e(TAG, "IOException while starting camera preview.", ex);
        }
        
        // Set the display orientation before the preview starts.
        try {
            // setDisplayOrientation is looked up by name. If it is missing or the call throws, the
            // rotation goes through camera parameters instead.
            Method setCameraDisplayOrientationHook = Camera.class.getMethod(
                    "setDisplayOrientation", new Class[] { int.class });    
            setCameraDisplayOrientationHook.invoke(camera, this.previewRotation);
        } catch (Exception e) {
            Log.d(TAG, "Exception while setting display orientation.", e);
            // If the reflective call failed, fall back to the camera parameters.
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (DeviceUtilities.isPulseMini()) {
                    parameters.set("orientation", "portrait");
                }
                else if (DeviceUtilities.isGalaxyS5830i()) {
                    parameters.set("orientation", "landscape");
                }
                parameters.setRotation(this.previewRotation);
                camera.setParameters(parameters);
            }
            catch (Exception f) {
             Log.e(TAG, "", f);
            }            
        }
        // The preview is started on the next layout pass.
        synchronized(this) {
            previewPending = true;
            requestLayout();
        }
    }
    
    private void stopPreview() { 
        // Clearing the flag cancels a start still waiting for layout, so a stopped camera is not
        // restarted by onLayout.
        previewPending = false;
        // Every restart must reinstall the preview callback, because it is removed here.
        camera.setPreviewCallback(null);
        Log.i(TAG, "Stopping preview, (received " + frameCount + " frames)");
        camera.stopPreview();
    } 
    
    public void onPause() {
        Log.i(TAG, "onPause: camera active =" + (camera != null));
        if (camera != null ) {
            releaseCamera();
        }
    }
    
    public void onResume() {
        Log.i(TAG, "onResume " + (cameraInfo != null));
        // Post the activity of the CameraResumeTask to the event queue
        post(new CameraResumeTask(this));
    }
    
    private void installPreviewCallback() {
        int switchBufCapturePreviewFormat;

        switchBufCapturePreviewFormat = camera.getParameters().getPreviewFormat();
        
        communicator.setPreviewSize(previewSize);
        
        int height = previewSize.height;
        int width = previewSize.width;
        // 12 bits per pixel
        int bufferSize = (height * width * 12) / 8;
        
        Log.i(TAG, "Capture Format: width=" + width + ", height=" + height + ", format=" + switchBufCapturePreviewFormat);
        frameCount = 0;
        
        try {
            Method setPreviewCallbackWithBuffer = Camera.class.getMethod("setPreviewCallbackWithBuffer", PreviewCallback.class);
            Method addCallbackBuffer = Camera.class.getMethod("addCallbackBuffer", byte[].class);
            setPreviewCallbackWithBuffer.invoke(camera, new ReflectivePreviewCallback(this, bufferSize, width, height, addCallbackBuffer));
            // Two buffers are queued up front. The callback is given addCallbackBuffer along with
            // the buffer size.
            for (int i = 0; i < 2; i++) {
                addCallbackBuffer.invoke(camera, new byte[bufferSize]);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Error setting preview callback with buffer", e);
            // This is the fallback when the buffer methods can't be found or invoked; it installs
            // a plain per-frame callback.
            camera.setPreviewCallback(new PreviewFrameForwarder(this, bufferSize, width, height));
        }
    }
    

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        synchronized (this) {
            // This only acts when the holder is new. surfaceDestroyed nulls surfaceHolder, so the
            // next creation always passes this check.
            if (surfaceHolder != holder) {
                surfaceHolder = holder;
                Log.i(TAG, "surfaceHolder set to " + holder);
                // The surface has not been initialized before and now it's available.
                if (camera == null) {
                    try {
                        // cameraInfo may still be null here, in which case no camera is opened and
                        // the preview is not started.
                        setActiveCamera(cameraInfo);
                    } catch (CameraException e) {
                        Log.e(TAG, "Error setting camera", e);
                    }
                }
                // Start or restart the preview here
                if (camera != null) {
                    startPreview();
                    if(communicator != null) {
                        installPreviewCallback();
                    }
                }
            }
        }        
        
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged " + width + " by " + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // The close is posted, so it runs later, after surfaceHolder has already been set to null.
        releaseCamera();
        surfaceHolder = null;
    }   
    
    public void releaseCamera() {
        // Closing goes through the view's message queue rather than running immediately.
        post(new CameraCloseTask(this));
    }
    
    final void updatePreviewSize() {
        if (desiredWidth <= 0) {
            // 192x144 is used whenever no positive size was set; the same applies to the height
            // below.
            desiredWidth = 192;
            Log.w(TAG,
                "The desired camera width was not set. Defaulting to " +
                desiredWidth + ".");
        }
        if (desiredHeight <= 0) {
            desiredHeight = 144;
            Log.w(TAG,
                "The desired camera height was not set. Defaulting to " +
                desiredHeight + ".");
        }
        previewSize = chooseOptimalSize(supportedPreviewSizes, desiredWidth,
            desiredHeight);
        Log.d(TAG, "Picked preview size (" + previewSize.width + ", " +
                previewSize.height + "), desired preview size was (" +
                desiredWidth + ", " + desiredHeight + ")");
    }
    
    /**
     * Observes the given list of supported preview sizes and chooses the
     * "best" one: the one with the smallest sum of the relative differences
     * to the desired dimensions and the difference in aspect ratio. When the
     * list is empty, null is returned.
     */
    private Size chooseOptimalSize(List<Size> supportedPreviewSizes,
        int desiredWidth, int desiredHeight) {
        if (supportedPreviewSizes == null) {
            Log.d(TAG, "Camera claims to support no preview sizes!!");
            // With no size list, a size is built from the desired values. This needs an open
            // camera, because Size is an inner class of Camera.
            return camera.new Size(desiredWidth, desiredHeight);
        }

        Size bestSize = null;
        
        // Some devices just take the first supported size.
        if (DeviceUtilities.isGtP1000() && supportedPreviewSizes.size() > 0) { 
            bestSize = supportedPreviewSizes.get(0);
        }
        else {
            double minDifference = Double.MAX_VALUE;
            double desiredAspectRatio = (double)desiredWidth / desiredHeight;
    
            for (Size size : supportedPreviewSizes) {
                Log.d(TAG, "Camera supports resolution (" + size.width + ", " + size.height + ")");
    
                // This is how we define the difference between two resolution sizes
                double currentDifference =
                    ((double)Math.abs(size.width - desiredWidth) / desiredWidth) +
                    ((double)Math.abs(size.height - desiredHeight) / desiredHeight) +
                    Math.abs(desiredAspectRatio - (double)size.width / size.height);
    
                // Always accept best match
                if (currentDifference < minDifference) {
                    bestSize = size;
                    minDifference = currentDifference;
                }
            }
        }
        return bestSize;
    }  
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view measures to its suggested minimum resolved against the parent's spec. It does
        // not measure from the preview size.
        setMeasuredDimension(
                resolveSize(
                        getSuggestedMinimumWidth(),
                        widthMeasureSpec),
                resolveSize(
                        getSuggestedMinimumHeight(),
                        heightMeasureSpec));
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the content area inside the border, which is subtracted on both sides.
        final int width = r - l - 2*borderWidth;
        final int height = b - t - 2*borderWidth;
        
        int previewWidth = width;
        int previewHeight = height;
        if (previewSize != null) {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
        
        Log.i(TAG, "onLayout requested " + width + " by " + height +
                (previewSize != null ? " with mPreviewSize " + previewWidth + " " + previewHeight : ""));
        
        // Center the preview on the screen.  Reverse the height and width
        // when the phone is rotated 90 or 270 degrees.
        if (previewRotation == 90 || previewRotation == 270) {
            final int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        
        int surfaceLeft;
        int surfaceTop;
        int surfaceRight;
        int surfaceBottom;
        
        // Cross-multiplying compares aspect ratios without division. For example, a 300x200 area
        // with a 176x144 preview gives 43200 > 35200, so the preview is full height, 176*200/144 =
        // 244 wide, and centred from 28 to 272 plus the border.
        if (width * previewHeight > height * previewWidth) {
            final int scaledChildWidth = previewWidth * height / previewHeight;
            surfaceLeft = (width - scaledChildWidth) / 2 + borderWidth;
            surfaceTop = borderWidth;
            surfaceRight = borderWidth + (scaledChildWidth + width) / 2;
            surfaceBottom = borderWidth + height;
        }
        else {
            final int scaledChildHeight = previewHeight * width / previewWidth;
            surfaceLeft = borderWidth;
            surfaceTop = borderWidth + (height - scaledChildHeight) / 2;
            surfaceRight = borderWidth + width;
            surfaceBottom = (scaledChildHeight + height) / 2 + borderWidth;
        }
        
        surfaceView.layout(surfaceLeft, surfaceTop, surfaceRight, surfaceBottom);
        if (surfaceHolder != null) {
            // The buffer size is fixed to match the laid-out surface, so the preview is not
            // stretched to other dimensions.
            surfaceHolder.setFixedSize(surfaceRight - surfaceLeft, surfaceBottom - surfaceTop);
        }
        
        synchronized (this) {
            // Start a preview that was waiting for this layout pass.
            if (previewPending) {
                if (camera != null) {
                    camera.startPreview();
                }
                previewPending = false;
            }
        }        
    }    
    
    
    /**
     * Interface for listening to changes in the preview size. 
     */
    public interface PreviewSizeListener {
        
        /**
         * Invoked when the preview size has changed.
         * 
         * @param width The new preview width.
         * @param height The new preview height.
         * @param padding The new padding.
         */
        void onPreviewSizeChanged(int width, int height, int padding);
        
    }

}
