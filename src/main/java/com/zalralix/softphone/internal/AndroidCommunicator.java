package com.zalralix.softphone.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalralix.softphone.LoginConfig;
import com.zalralix.softphone.LoginListener;
import com.zalralix.softphone.MediaSettings;
import com.zalralix.softphone.MessageListener;
import com.zalralix.softphone.PhoneCall;
import com.zalralix.softphone.PhoneCallListener;
import com.zalralix.softphone.Softphone;
import com.zalralix.softphone.User;
import com.zalralix.softphone.device.DeviceUtilities;
import com.zalralix.softphone.view.CameraPreview;
import com.zalralix.softphone.view.VideoSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bridges the native communicator to Android audio, video and intents. It keeps at most one active
 * call, held in activeCall, and drives capture and playback for that call.
 */
public class AndroidCommunicator extends NativeCommunicator
{
	private final static String LOG_TAG = "Communicator";
	
	/** The intent extra used with the {@link PendingIntent} that's invoked on an in-bound call. */
	private final static String CALL_ID_EXTRA = "com.zalralix.softphone.internal.Communicator.callid";
	
	/** Version token appended to the user agent. */
	private final static String SDK_VERSION_TAG = "$SDKVersion android-0.7.78-620129$";
	
	/**
	 * Created lazily by getInstance(). Once it exists, later getInstance() arguments are ignored.
	 */
	private static AndroidCommunicator instance = null;
	
	private CommunicatorCall activeCall;
	
	private LoginConfig credentials;
	
	private PendingIntent incomingIntent;
	private MessageListener messageListener;
	private CallStatisticsListener rawDataListener;
	private LoginListener eventListener;
	
	private Context context;
	
	// Instance variables related to emitting audio.
	boolean playbackStarted = false;
	private Thread playbackThread;
	AudioTrack audioTrack;
	/**
	 * Bounded to 30 packets. onRemoteRawAudio() uses offer(), so a new packet is dropped when the
	 * queue is full, and AudioPlaybackTask drains it.
	 */
	BlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>(30);
	
	private Softphone.LoginState loginState;	
	private MediaSettings settings;
	
	// Instance variables related to microphone audio capture.
	int minQueueOccupancy = 0;
	int packetsSinceReset = 0;
	boolean captureStarted = false;
	AudioRecord audioRecord;
	private Thread captureThread;
	
	// Instance variables related to video view sharing.
	private int previewWidth = 0;
	private int previewHeight = 0;
	private Camera.Size previewSize;
	private VideoSink videoSink;
	private CameraPreview cameraPreview;
	private int remoteWidth = 0;
	private int remoteHeight = 0;	
	/**
	 * Flat array of search/replacement pairs, applied literally to log lines by
	 * applyReplacements(). A trailing unpaired element is ignored.
	 */
	private String[] replacements = null;
	
	/**
	 * Stores references to calls on the native layer against their callId.
	 */
	private Map<Long, CommunicatorCall> callsById;
	
	private AndroidCommunicator(String deviceUserAgent, String[] pairs2, LogLevel level)
	{
		super(deviceUserAgent, pairs2, level);
		this.replacements = pairs2;
		this.callsById = new HashMap<Long, CommunicatorCall>();
		
		// Check SDK version
		String sdkVersion = Build.VERSION.RELEASE;
		// Matches these four release strings exactly, so "4.0.4" or "4.0" keep NEON allowed.
		if (sdkVersion.equals("4.0.0") || sdkVersion.equals("4.0.1") || sdkVersion.equals("4.0.2") || sdkVersion.equals("4.0.3")) 
		{
			Log.i(LOG_TAG, "Disabling NEON as SDK version is " + sdkVersion);
			this.setAllowNeon(false);
		}
		else
		{
			this.setAllowNeon(true);
		}
		this.setLoginState(Softphone.LoginState.LOGGED_OUT);
	}
	
	/**
	 * Not synchronized, so concurrent first calls could each construct an instance.
	 */
	public static AndroidCommunicator getInstance(String deviceUserAgent, String[] pairs2, LogLevel level)
	{
		if (instance == null)
		{
			instance = new AndroidCommunicator(deviceUserAgent, pairs2, level);
		}
		return instance;
	}
	
	public static String getUserAgent()
	{
		return "Android " + "(" + DeviceUtilities.getOsVersion() + ") " + DeviceUtilities.getModel() + " " + SDK_VERSION_TAG;
	}
	
	/**
	 * Registers a listener to be given call statistics data.
	 */
	public void setRawDataListener(CallStatisticsListener listener)
	{
		this.rawDataListener = listener;
	}
	
	/**
	 * Sets a callback listener for receiving incoming messages.
	 */
	public void setMessageListener(MessageListener listener)
	{
		Log.i(LOG_TAG, "setMessageListener");
		this.messageListener = listener; 
	}
	
	/**
	 * Applies the supplied {@link MediaSettings} to the SDK.
	 */
	public void applySettings(MediaSettings settings)
	{
		this.settings = settings;
		// ICE settings are pushed only for a non-empty name and a positive id. Otherwise whatever
		// the native layer already has is kept.
		if (this.settings.getCodecName() != null && !this.settings.getCodecName().equalsIgnoreCase("") && this.settings.getCodecId() > 0)
		{
			Log.i(LOG_TAG, "Setting STUN server " + this.settings.getCodecName() + ":" + this.settings.getCodecId());
			super.setIceSettings(this.settings.getCodecName(), this.settings.getCodecId());
		}
		
		super.setFeccEnabled(this.settings.isEchoCancel());
		// Register log upload service if required
		if (this.settings.isNoiseSuppression())
		{
			// The call log uploader is registered only when no statistics listener is set.
			// handleRawData() forwards statistics only when a listener exists and
			// isNoiseSuppression() is true.
			if (rawDataListener == null)
			{
				// Registering a log uploader
				InternalPhoneManager phoneManager = (InternalPhoneManager) Softphone.getInstance();
				phoneManager.registerCallLogUploader();
			}
		}
		String confUri = this.settings.getProxyHost();
		if (confUri != null)
		{
			super.setConferenceFactoryUri(confUri);
		}
	}
	
    /**
	 * Picks the incoming video resolution to request from libcommunicator based on the
	 * device's CPU features, performance estimate and screen size.
	 */
    private void negotiateResolution(Context context)
    {
		// Resolutions which can be requested, from the slowest devices to the fastest
		int[][] defaultResolutions = new int[][] {
				{ 192, 144 },
				{ 192, 144 },
				{ 320, 240 },	// QVGA
				{ 480, 360 }
			};
		
    	// Check if resolution negotiation is enabled
		if (!this.settings.isAutoGainControl())
		{
			Log.i(LOG_TAG, "Resolution negotiation is disabled.");
			return;
		}
		
		// Index into defaultResolutions. Each of the three tests below adds at most one, so the
		// result is 0..3. For example, NEON plus bogomips 1000 gives 2, which is 320x240.
		int defaultResIndex = 0;
		double performance = getDeviceRelativePerformanceEstimate();
		
    	// Inspect cpu info
		HashMap<String, String> cpuInfo = DeviceUtilities.readCpuInfo();
		// A missing BogoMIPS entry counts as 0, so only NEON, CPU count or the native estimate can
		// raise the index.
		double bogomips = cpuInfo.containsKey("BogoMIPS") ? Double.parseDouble(cpuInfo.get("BogoMIPS")) : 0;
		boolean hasNeon = false;
		if (cpuInfo.containsKey("Features"))
		{
			String[] features = cpuInfo.get("Features").split(" ");
			List<String> featureList = Arrays.asList(features);
			if (featureList.indexOf("neon") != -1)
			{
				hasNeon = true;
			}
		}
		int vmCpuCount = Runtime.getRuntime().availableProcessors();
		DisplayMetrics metrics = DeviceUtilities.getDisplayMetrics(context);
		
		Log.i(LOG_TAG, "Device performance based on vmCpuCount: " + vmCpuCount + ", neon: " + hasNeon + ", cpuInfo bogomips: " + bogomips + ", libcommunicator performance estimate " + performance);
		Log.i(LOG_TAG, "Device screen resolution is " + metrics.widthPixels + " by " + metrics.heightPixels);
		
		//  Select default resolution based on various indicators (neon, processor count, bogomips)
		if (hasNeon || vmCpuCount > 1)
		{
			defaultResIndex++;
		}
		if (bogomips > 800 || performance > 18000)
		{
			defaultResIndex++;
		}
		if (bogomips > 2500 || performance > 30000)
		{
			defaultResIndex++;
		}
		
		// Handle possible Index OutOfBounds depending on the highest possible index of defaultResolutions list
		if (defaultResIndex >= defaultResolutions.length)
		{
			defaultResIndex = defaultResolutions.length-1;
		}
		
		// Adjust according to display size if appropriate
		while (defaultResIndex > 0)
		{
			if (defaultResolutions[defaultResIndex][0] > metrics.widthPixels && defaultResolutions[defaultResIndex][1] > metrics.heightPixels)
			{ // Do we have a resolution to adjust?
				defaultResIndex--;
			} 
			else
			{
				break;
			}
		}
		
		// These devices always request the highest resolution
		if (DeviceUtilities.isGtI94Or95())
		{
			defaultResIndex = 3;
		}
		
		// Indexes 0 and 1 request the same 192x144. Only index 0 also turns half duplex on.
		if (defaultResIndex == 0)
		{
			Log.i(LOG_TAG, "Slow device detected ("+defaultResIndex+") - setting half duplex on.");
			setHalfDuplexSettings(500, 250000);
		}
		
		int preferredIncomingVideoWidth = defaultResolutions[defaultResIndex][0];
		int preferredIncomingVideoHeight = defaultResolutions[defaultResIndex][1];
		Log.i(LOG_TAG, "Setting requested incoming video resolution to " + preferredIncomingVideoWidth + " by " + preferredIncomingVideoHeight + " based on performance estimate " + performance);
		super.setRequestedIncomingVideoResolution(preferredIncomingVideoWidth, preferredIncomingVideoHeight);
    }
	
	/**
	 * Returns the credentials that were given to the login() method.
	 */
	public LoginConfig getCredentials()
	{
		return credentials;
	}
	
	public void login(LoginConfig newCredentials, Context context, PendingIntent incomingIntent, LoginListener eventListener)
	{
		login(newCredentials, context, incomingIntent, eventListener, null);
	}
	
	/**
	 * Registers with the backend server.  If the SDK is already logged in when this is called then
	 * the existing login session will be logged out and a new one started using the {@link LoginConfig}
	 * instance.
	 * 
	 * @param credentials The user credentials as supplied to the provider backend.
	 * @param context The context used for device services.
	 * @param incomingIntent The {@link PendingIntent} sent when a call comes in.
	 * @param eventListener Listener notified of login state changes.
	 * @param settings Custom settings, or null to keep the current or default ones.
	 */
	public void login(LoginConfig credentials, Context context, PendingIntent incomingIntent, LoginListener eventListener, MediaSettings settings)
	{
		// Explicit settings always win. Defaults are applied only when no settings have been
		// applied yet, so a later login with null keeps the earlier ones.
		if (settings != null)
		{
			Log.i(LOG_TAG, "Settings custom PhoneManagerSettings.");
			applySettings(settings);
		}
		else if (this.settings == null)
		{
			Log.i(LOG_TAG, "Using default PhoneManagerSettings");
			applySettings(new MediaSettings());
		}
		
		// Logging out first also clears credentials, so any earlier session is unregistered before
		// the fields below are replaced.
		if (this.credentials != null)
		{
			logout();
		}
		
		this.credentials = credentials;
		this.context = context;
		this.incomingIntent = incomingIntent;
		this.eventListener = eventListener;
		
		User user = credentials.getUser();
		String deviceId = "android-" + DeviceUtilities.getDeviceIdentifier(context);
		// These checks run after the fields above are assigned. A throw leaves the new listener
		// and credentials stored, without calling registerUser().
		if (credentials.getPassword() == null)
		{
			throw new NullPointerException("Null password for Credentials object.");
		}
		if (user.getDomain() == null)
		{
			throw new NullPointerException("Null name for User object.");
		}
		if (user.getUserName() == null)
		{
			throw new NullPointerException("Null username for User object.");
		}
		
		// Look for explicit proxy parameters and pass them into SDK
		String[] proxyParams = new String[0];
		if (this.settings.getProxyPort() != null)
		{
			proxyParams = new String[]{this.settings.getProxyPort()};
		}
		
		// The Communicator's userAgent string is the SDK name followed by the device user agent
		String sdkName = credentials.getSdkName() != null ? credentials.getSdkName() : "";
		// With no SDK name the user agent starts with a space, e.g. " Android (...) ...".
		String tokenizedUA = sdkName + " " + AndroidCommunicator.getUserAgent();
		
		registerUser(user.getUri(), user.getUserName(), credentials.getPassword(), deviceId, tokenizedUA, user.getDomain(), proxyParams);
		// LOGGING_IN is set after registerUser(). LOGGED_IN only comes later from
		// onRegistrationSuccess().
		setLoginState(Softphone.LoginState.LOGGING_IN);
		
		// Needs this.settings, which the branch at the top of this method guarantees is non-null.
		negotiateResolution(context);
	}
	
	/**
	 * Logs out of the provider backend.  Once logged out a new call to {@link #login(LoginConfig, Context, PendingIntent, LoginListener)}
	 * is required if future communication with the provider backend is desired.
	 */
	public void logout()
	{
		unregisterUser();
		setLoginState(Softphone.LoginState.LOGGED_OUT);
		credentials = null;
	}
	
	public PhoneCall retrieveCallSession(Intent intent, PhoneCallListener callListener)
	{
		PhoneCall retVal = null;
		// 0 means the extra is absent. The call is removed from callsById on retrieval, so a
		// second retrieval for the same intent returns null.
		long callId = intent.getLongExtra(CALL_ID_EXTRA, 0);
		if (callId != 0)
		{
			CommunicatorCall call = callsById.get(callId);
			
			if (call == null)
			{
				retVal = null;
			}
			else
			{
				callsById.remove(callId);
				call.setCallListener(callListener);
				call.sendRinging2();
				
				String uri = call.getFromUri();
				String pack = call.getFromUser();
				String name = call.getFromDisplayName();
				
				User remote = null;
				// Remotes on the logged-in server's domain get a User without an explicit URI. Any
				// other domain keeps the full URI.
				if (uri.endsWith("@" + Softphone.getInstance().getLoginConfig().getEffectiveServerUrl()))
				{
					remote = new User(pack, name);
				}
				else
				{
					remote = new User(pack, name, uri);
				}
				
				retVal = new PhoneCall(call, Arrays.asList(remote));
			}
		}
		return retVal;
	}
	
	private String applyReplacements(String in)
	{
		if (replacements != null)
		{
			// The i + 1 bound skips a trailing unpaired element. Quoting makes both search and
			// replacement literal text, not regex syntax.
			for (int i = 0; i + 1 < replacements.length; i += 2)
			{
				in = in.replaceAll(Pattern.quote(replacements[i]), Matcher.quoteReplacement(replacements[i + 1]));
			}
		}
		return in;
	}
	
	private void setLoginState(Softphone.LoginState newState)
	{
		// Every call notifies the listener, even when the state is unchanged.
		Log.i(LOG_TAG, "Phone login state = " + newState);
		loginState = newState;
		if (eventListener != null)
		{
			eventListener.onLoginStateChanged(loginState);
		}
	}
	
	public Softphone.LoginState getLoginState()
	{
		return loginState;
	}
	
	public PendingIntent getIncomingIntent()
	{
		return incomingIntent;
	}
	
	public CommunicatorCall getActiveCall()
	{
		return activeCall;
	}
	
	/**
	 * When a {@link Camera} is attached, its current resolution is to be
	 * sent here so that this class can access it when capturing the media.
	 */
	public void setPreviewSize(Camera.Size size)
	{
		// Set the preview size field
		this.previewSize = size;
		
		// If the preview size (resolution) has changed, restart the capture
		if (captureStarted && this.previewSize != null )
		{
			// Only while capture is running. Before that, startMediaCapture() picks up previewSize
			// itself.
			restartVideoCapture(this.previewSize.width, this.previewSize.height);
		}
	}
	
	public void setVideoSink(VideoSink videoSink)
	{
		if (videoSink != null)
		{
			// Before onRemoteRawImageSize() has been called the sink is given 0x0.
			videoSink.setFrameFormat(remoteWidth, remoteHeight, this.getPlaybackPixelFormat());
		}
		this.videoSink = videoSink;
	}
	
	public void setCameraPreview(CameraPreview preview)
	{
		this.cameraPreview = preview;
		// Pushed only once both dimensions are known, so setCameraPreview() and
		// setPreviewDimensions() may be called in either order.
		if (this.previewWidth != 0 && this.previewHeight != 0)
		{
			this.cameraPreview.setDesiredCaptureSize(this.previewWidth, this.previewHeight);
		}
	}
	
	// Known values that should be shown in local preview and size requested from libcommunicator 
	public void setPreviewDimensions(int width, int height)
	{
		this.previewWidth = width;
		this.previewHeight = height;
		if (this.cameraPreview != null)
		{
			this.cameraPreview.setDesiredCaptureSize(width, height);
		}
	}
	
	public void setSpeakerphoneOn(boolean isEnabled)
	{
		AudioManager audioManager;
		// context is only assigned by login(), so this requires a prior login.
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		
		if (DeviceUtilities.isLegacySamsungPhone())
		{
		}
		
		Log.i(LOG_TAG, "AudioManger.setSpeakerphoneOn("+isEnabled+") on thread " + Thread.currentThread().getId());
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : elements)
		{
			Log.i(LOG_TAG, "\t" + element + "\n");
		}
		audioManager.setSpeakerphoneOn(isEnabled);
	}
	
	private void startMediaCapture()
	{
		if (!this.captureStarted)
		{
			// Set before anything can fail, so stopMediaCapture() still runs its cleanup after a
			// failed start.
			this.captureStarted = true;
			
			int sampleRate = activeCall.getAudioSampleRate();

			if (Build.VERSION.SDK_INT >= 9)
			{
			}
			try
			{
				int minBufferSize = AudioRecord.getMinBufferSize(
						sampleRate,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				
				// A negative result is an error code, not a size.
				if (minBufferSize < 0)
				{
					throw new UnsupportedOperationException("Error in AudioRecord.getMinBufferSize(): " + minBufferSize);
				}
				
				int source;
				
				if (settings != null)
				{
					Log.i(LOG_TAG, "Setting AudioRecord stream to " + settings.getFrameRate());
					// The frame rate setting is passed as the AudioRecord audio source.
					source = settings.getFrameRate();
				}
				else
				{
					MediaSettings settings = new MediaSettings();
					source = settings.getFrameRate();
					Log.i(LOG_TAG, "Using default AudioRecord stream of " + source);
				}
				this.audioRecord = new AudioRecord(
						source,
						sampleRate,
						AudioFormat.CHANNEL_IN_MONO, 
						AudioFormat.ENCODING_PCM_16BIT, 
						minBufferSize);
				this.startAudioCapture(sampleRate, false);
				this.activeCall.sendOutgoingAudio(true);
				Log.i(LOG_TAG, "AudioRecord.startRecording() on thread " + Thread.currentThread().getId());
				StackTraceElement[] elements = Thread.currentThread().getStackTrace();
				for (StackTraceElement element : elements)
				{
					Log.i(LOG_TAG, "\t" + element + "\n");
				}
				this.audioRecord.startRecording();
				// Runs while captureStarted is true. The thread itself releases audioRecord and
				// sets it to null when the loop ends.
				this.captureThread = new AudioCaptureThread(this, minBufferSize, sampleRate);
				captureThread.start();
			}
			catch (IllegalArgumentException e)
			{
				Log.e(LOG_TAG, "Failed to start audio capture: ", e);
			}
			catch (UnsupportedOperationException e)
			{
				Log.e(LOG_TAG, "Failed to start audio capture: ", e);
			}
			catch (IllegalStateException e)
			{
				Log.e(LOG_TAG, "Failed to start audio capture: ", e);
				if (this.audioRecord != null)
				{
					this.audioRecord.release();
					this.audioRecord = null;
				}
			}
						
			// Reached even if audio setup failed. Video capture also needs a preview size from
			// setPreviewSize().
			if (activeCall.getCallType() == CallWrapper.CallType.VIDEO && this.previewSize != null)
			{
				this.startVideoCapture(previewSize.width, previewSize.height);
			}
			this.activeCall.sendOutgoingVideo(true);
		}
	}
	
	private void stopMediaCapture() 
	{
		if (this.captureStarted)
		{
			Log.i(LOG_TAG, "Stopping media capture");
			
			// Audio may or may not be stopped with an Exception
			try
			{
				this.stopAudioCapture();
			}
			catch (Throwable t)
			{
				Log.e(LOG_TAG, "Exception whilst stopping audio capture", t);
			}
			
			// Stop video, it might also throw an exception
			try
			{
				if (this.activeCall.getCallType() == CallWrapper.CallType.VIDEO)
				{
					this.stopVideoCapture();
				}
			}
			catch (Throwable t)
			{
				Log.e(LOG_TAG, "Exception whilst stopping video capture", t);
			}

			// Reset main loop capture thread
			this.captureThread = null;
			try
			{
				this.audioRecord.stop();
			}
			catch (Throwable e)				
			{
				Log.e(LOG_TAG, "Exception while stopping audio recording: ", e);
			}
			
			// Reset vars
			this.previewSize = null;			
			this.captureStarted = false;
			if (this.cameraPreview != null)
			{
				Log.i(LOG_TAG, "Closing camera in stopMediaCapture.");
				this.cameraPreview.releaseCamera();
			}
		}
	}
	
	public void restartVideoCapture2()
	{
		this.startVideoCapture(this.previewSize.width, this.previewSize.height);
	}
	
	
	private void startAudioPlayback()
	{
		if (!playbackStarted)
		{
			playbackStarted = true;
			
			int sampleRate = activeCall.getAudioSampleRate();
			
			// On Samsung tablets from API 9 the native layer plays audio itself. audioTrack stays
			// null, so onRemoteRawAudio() queues nothing.
			if (Build.VERSION.SDK_INT >= 9 && DeviceUtilities.isSamsungTablet())
			{
				// Native OpenSL playback, no AudioTrack needed
				if (Build.VERSION.SDK_INT >= 11)
				{
					AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
					am.setMode(AudioManager.MODE_IN_COMMUNICATION);
				}
				
				Log.i(LOG_TAG, "Using OpenSL for audio playback");
				activeCall.playIncomingAudio(sampleRate, true);
			}
			else
			{
				// Initialise the AudioTrack and then start the thread that feeds it from the queue
				try
				{
					if (Build.VERSION.SDK_INT >= 11)
					{
						AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
						am.setMode(AudioManager.MODE_IN_COMMUNICATION);
					}
					
					int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
					if (minBufferSize < 0)
					{
						throw new UnsupportedOperationException("Error in AudioTrack.getMinBufferSize(): " + minBufferSize);
					}
					// Five times the minimum buffer gives AudioTrack headroom against jitter in
					// the feeding thread.
					audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 5, AudioTrack.MODE_STREAM);
					Log.i(LOG_TAG, "AudioTrack.play() on thread " + Thread.currentThread().getId());
					StackTraceElement[] elements = Thread.currentThread().getStackTrace();
					for (StackTraceElement element : elements)
					{
						Log.i(LOG_TAG, "\t" + element + "\n");
					}
					audioTrack.play();
					
					// false selects this AudioTrack path, where raw audio arrives through
					// onRemoteRawAudio(). The OpenSL branch passes true.
					activeCall.playIncomingAudio(sampleRate, false);
					
					playbackThread = new Thread(new AudioPlaybackTask(this, sampleRate));
					playbackThread.start();
				}
				catch (IllegalArgumentException e)
				{
					Log.e(LOG_TAG, "Failed to start audio playback: ", e);
				}
				catch (UnsupportedOperationException e)
				{
					Log.e(LOG_TAG, "Failed to start audio playback: ", e);
				}
			}
			
			activeCall.playIncomingVideo();
		}
	}
	
	private void stopAudioPlayback()
	{
		if (playbackStarted)
		{
			activeCall.stopIncomingAudio();
			activeCall.stopIncomingVideo();
			
			if (audioTrack != null)
			{
				// A null audioTrack and playbackStarted set to false end the AudioPlaybackTask
				// loop. The task stops and releases its own reference to the track.
				audioTrack = null;
			}
			
			if (Build.VERSION.SDK_INT >= 11)
			{
				AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
				am.setMode(AudioManager.MODE_NORMAL);
			}
			playbackStarted = false;
		}
	}
	
	/**
	 * Invoked when registration is successful.
	 */
	@Override 
	protected void onRegistrationSuccess(String aor)
	{
		// Set the login status and notify the listener.
		Log.i(LOG_TAG, applyReplacements("RegistrationSuccess(aor = " + aor + ")"));
		setLoginState(Softphone.LoginState.LOGGED_IN);
		// The state is set first, so listeners see LOGGED_IN before onLoginSuccess().
		if (eventListener != null)
		{
			eventListener.onLoginSuccess();
		}
	}
	
	/**
	 * Invoked when registration fails.
	 */
	@Override
	protected void onRegistrationError(String aor, int code, String msg)
	{
		// Clear the login status and notify the listener.
		Log.i(LOG_TAG, applyReplacements("RegistrationError(aor = " + aor + ", code = " + code + ", msg = " + msg + ")"));
		setLoginState(Softphone.LoginState.LOGGED_OUT);
		// Cleared so the next login() does not call logout().
		credentials = null;
		if (eventListener != null)
		{
			LoginListener.LoginError errorType = LoginListener.LoginError.UNKNOWN;
			String errorMsg = "Login failed for an unknown reason";
			// Only this exact message together with code 403 maps to INVALID_PASSWORD_PROVIDED.
			// Anything else is UNKNOWN.
			if (msg.equals("Invalid password provided") && code == 403)
			{
				errorType = LoginListener.LoginError.INVALID_PASSWORD_PROVIDED;
				errorMsg = "The password provided was invalid";
			}
			eventListener.onLoginError(errorType, errorMsg);
		}
	}
	
	/**
	 * Invoked when registration was interrupted and is being retried.
	 */
	@Override
	protected void onRegistrationRetry(String aor)
	{
		Log.i(LOG_TAG, applyReplacements("RegistrationRetry(aor = " + aor + ")"));
		if (eventListener != null)
		{
			// onLogout() is delivered before the state returns to LOGGING_IN.
			eventListener.onLogout();
		}
		setLoginState(Softphone.LoginState.LOGGING_IN);
	}
	
	/**
	 * Invoked when there is an incoming call from the backend.
	 * 
	 * @param callId The ID of the call that has come in.
	 */
	@Override
	protected void onIncomingCall(long callId)
	{
		CommunicatorCall communicatorCall = (CommunicatorCall) getCall(callId);
		Log.i(LOG_TAG, applyReplacements("IncomingCall(uri = " + communicatorCall.getFromUri() + ", user = " + communicatorCall.getFromUser() + ", displayName = " + communicatorCall.getFromDisplayName() + ", callType = " + communicatorCall.getCallType() + ")"));
		// Only one call at a time. A second incoming call is rejected as BUSY and never stored in
		// callsById.
		if (activeCall == null)
		{ 
			// Associate the CommunicatorCall with its callId so that retrieveCallSession() can find it.
			callsById.put(callId, communicatorCall);
			
			try
			{
				// Make the new call active
				activeCall = communicatorCall;
				
				// Send the Intent with the callId in it
				Intent intent = new Intent();
				intent.putExtra(CALL_ID_EXTRA, callId);
				// activeCall is already set here, so placeCall3() refuses new calls while the
				// intent is being handled.
				incomingIntent.send(context, Activity.RESULT_OK, intent);
			}
			catch (PendingIntent.CanceledException e)
			{
				// Since the pendingIntent was unavailable, we must decline the call.
				communicatorCall.rejectCall(CallWrapper.RejectReason.BUSY);
				// Remove from the HashMap of callId -> CommunicatorCall.
				callsById.remove(callId);
			}
		}
		else
		{
			// Another call is already active.
			communicatorCall.rejectCall(CallWrapper.RejectReason.BUSY);
		}
	}
	
	/**
	 * Queues remote raw audio for playback, dropping packets when the queue stays too full.
	 * 
	 * @param audioData Raw audio data
	 * @param size Size of the audio data
	 */
	@Override
	protected void onRemoteRawAudio(byte[] audioData, int size)
	{		
		if (playbackStarted && audioTrack != null)
		{
			// Copies only the first size bytes, so size must not exceed audioData.length.
			byte[] audioCopy = new byte[size];
			System.arraycopy(audioData, 0, audioCopy, 0, size);
			
			// Track the minimum occupancy since the last check
			if (audioQueue.size() < minQueueOccupancy)
			{
				minQueueOccupancy = audioQueue.size();
			}
			
			// Check if we need to take any action
			if (packetsSinceReset == 60)
			{
				if (minQueueOccupancy > 0)
				{
					Log.i(LOG_TAG, "Minimum queue occupancy was > 0. Dropping " + minQueueOccupancy + " packets");
				}
				
				// Drop the minQueueOccupancy number of packets
				for (int i = 0; i < minQueueOccupancy; i++)
				{
					audioQueue.poll();
				}
				// Reset int
				minQueueOccupancy = audioQueue.size();
				packetsSinceReset = 0;
			}
			else
			{
				packetsSinceReset++;
			}
			
			if (!audioQueue.offer(audioCopy))
			{
				Log.i(LOG_TAG, "Too many packets in queue " + audioQueue.size() + " dropping packet");
			}
		}
	}
	
	/**
	 * When a remote raw image frame is available.
	 * 
	 * @param image Raw image data
	 * @param size Size of the raw image data
	 */
	@Override
	protected void onRemoteRawImage(byte[] image, int size)
	{
		// Pass the frame on for display
		if (this.videoSink != null)
		{
			this.videoSink.pushFrame(image);
		}
	}
	
	/**
	 * When the size of the remote raw image frames is known.
	 * 
	 * @param width Frame width
	 * @param height Frame height
	 */
	@Override
	protected void onRemoteRawImageSize(int width, int height)
	{
		// Set the size
		this.remoteWidth = width;
		this.remoteHeight = height;
		
		// Attach the parameters
		if (this.videoSink != null)
		{
			this.videoSink.setFrameFormat(width, height, this.getPlaybackPixelFormat());
		}
	}
	
	/**
	 * Invoked when the capture audio level has changed.
	 * @param level The current capture audio level
	 */
	@Override
	protected void onCaptureAudioLevel(int level)
	{
		
	}
	
	public void sendMessage(User receiver, String messageText)
	{
		// Requires both the URI and the domain, since both are passed to the native sendMessage().
		if (receiver == null || receiver.getUri() == null || receiver.getDomain() == null)
		{
			throw new NullPointerException("A User with a valid name and AoR must be specified when sending a message.");
		}
		else if (messageText == null)
		{
			throw new NullPointerException("Text must be specified when sending a message.");
		}
		else
		{
			sendMessage(receiver.getDomain(), receiver.getUri(), messageText);
		}
	}
	
	public PhoneCall placeCall2(User party, CallWrapper.CallType callType, PhoneCallListener listener)
	{
		List<User> receivers = new ArrayList<User>();
		receivers.add(party);
		return placeCall3(receivers, callType, listener, null);
	}
	
	public PhoneCall placeCall4(List<User> receivers, CallWrapper.CallType callType, PhoneCallListener listener)
	{
		return placeCall3(receivers, callType, listener, null);
	}
	
	public PhoneCall placeCall3(List<User> receivers, CallWrapper.CallType callType, PhoneCallListener listener, byte[] sdp)
	{
		PhoneCall retVal = null;
		
		// Only one call can be active at a time.
		if (activeCall == null)
		{
			// Loop over call parties
			if (!receivers.isEmpty())
			{
				for (User receiver : receivers)
				{
					if (activeCall == null)
					{
						// The first receiver starts the call, flagged as multi-party when there is
						// more than one receiver. The rest are added to that same call.
						activeCall = (CommunicatorCall) placeCall(receiver.getUri(), callType, receiver.getDomain(), receivers.size() > 1, sdp);
						if (activeCall == null)
						{
							return retVal;
						}
						activeCall.setCallListener(listener);
					}
					else
					{
						activeCall.addUser2(receiver);
					}
				}
				retVal = new PhoneCall(activeCall, receivers);
			}
		}
		return retVal;
	}
	
	/**
	 * Synchronized together with endCall() so media start and stop never interleave.
	 */
	public synchronized void startCallMedia(CommunicatorCall call)
	{
		startAudioPlayback();
		startMediaCapture();
	}
	
	public synchronized void endCall(CommunicatorCall call)
	{
		// Ignores calls that are no longer active, so a late end for an old call leaves the
		// current one running.
		if (activeCall == call)
		{
			stopAudioPlayback();
			stopMediaCapture();
			activeCall = null;
		}
	}
	
	/**
	 * Forwards call statistics data to the registered listener when enabled by the settings.
	 */
	public void handleRawData(byte[] rawData, String firstValue, String secondValue, String thirdValue)
	{
		if (rawDataListener != null && this.settings.isNoiseSuppression())
		{
			rawDataListener.sendCallStatistics(rawData, firstValue, secondValue, thirdValue);
		}
	}
	
	@Override
	protected CallWrapper newCommunicatorCall(long nativeCallId) 
	{
		return new CommunicatorCall(this, nativeCallId);
	}
	
	@Override
	public void onIncomingMessage(String from, String fromUser, String fromUri, String body)
	{
		if (this.messageListener != null)
		{
			this.messageListener.onMessage(new User(from, fromUser, fromUri), body);
		}
		else
		{
			Log.w(LOG_TAG, "onIncomingMessage from " + from + " user: " + fromUser + " uri: " + fromUri + " discarded because there is no listener for incoming messages.");
		}
		
	}
}
