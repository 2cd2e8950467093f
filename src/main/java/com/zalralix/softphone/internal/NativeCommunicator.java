/*
 * Java side of a JNI bridge to a native calling engine. It creates a native object at
 * construction, stores its handle, and forwards every control call (start, stop, registration,
 * calls, capture, messaging) to static natives with that handle; if the handle is zero, the call
 * is only logged. In the other direction, private jni_ methods take native events, turn call
 * handles into CallWrapper objects through a lazily filled map, and pass them to abstract
 * callbacks or wrapper methods. Each jni_ method logs and swallows any Exception. Two byte arrays
 * are shared with the native side for remote audio and images, and the image array is replaced
 * when a larger frame size arrives. Local IPv4 addresses are pushed to the native side at start,
 * before placing a call and on an incoming call.
 */
package com.zalralix.softphone.internal;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zalralix.softphone.User;
import com.zalralix.softphone.device.DeviceUtilities;
import com.zalralix.softphone.view.VideoSink;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class NativeCommunicator {
	static final String logTag = "communicatorjni";
	public enum LogLevel {
		FATAL,
		CRIT,
		ERROR,
		WARN,
		INFO,
		DEBUG
	}
	/**
	 * Abstract hooks that a subclass implements; the jni_ methods below call them inside
	 * try/catch, so an exception thrown here is logged rather than propagated.
	 */
	protected abstract void onRegistrationSuccess(String aor);
	protected abstract void onRegistrationError(String aor, int sipResponseCode, String reason);
	protected abstract void onRegistrationRetry(String aor);
	protected abstract void onIncomingCall(long call);
	protected abstract void onCaptureAudioLevel(int level);
	protected abstract void onIncomingMessage(String from, String mimeType, String body, String id);
	protected abstract void onRemoteRawAudio(byte[] buffer, int length);
	protected abstract void onRemoteRawImage(byte[] buffer, int length);
	protected abstract void onRemoteRawImageSize(int width, int height);
	/**
	 * Factory that getCall uses the first time a native call handle is seen; the result is cached
	 * in callsByHandle under that handle.
	 */
	protected abstract CallWrapper newCommunicatorCall(long handle);
	/**
	 * Java bytes are signed, so values from -128 to -1 are shifted up by 256 to give the 0–255
	 * octet. For example, byte -64 gives "192" and byte 10 gives "10".
	 */
	private String unsignedByteToString(byte b) {
		if (b < 0) {
			return Integer.toString(((int) b) + 256);
		} else {
			return Integer.toString((int) b);
		}
	}

	/**
	 * Returns the format given to the last successful start, or null before then;
	 * jni_onRemoteRawImageSize uses it to size the image buffer.
	 */
	public VideoSink.PixelFormat getPlaybackPixelFormat() {
		return playbackPixelFormat;
	}


	/**
	 * Static natives all take the handle returned by create as their first argument; the public
	 * wrappers below never pass them a zero handle.
	 */
	private static native void setIceSettings(long handle, String iceType, int iceFlags);
	private static native void setAllowNeon(long handle, boolean allow);
	private static native void setRequestedIncomingVideoResolution(long handle, int width, int height);
	private static native void setLocalIpAddresses(long handle, String[] ipaddrs);
	private static native void registerUser(long handle,
											String username,
											String domain,
											String password,
											String userId,
											String proxy,
											String outboundProxy,
											String[] dnsServers);
	private static native void unregisterUser(long handle);
	private static native void reregisterUser(long handle);
	private static native long placeCall(long handle, String phoneNumber, int callType, String callId,
										 boolean shouldAutoAnswer, byte[] token);
	private static native void handRawAudio(long handle, byte[] buffer, int length, long timestamp);
	private static native void handRawPlayedAudio(long handle, byte[] buffer, int length, long timestamp);
	private static native void handRawImage(long handle, byte[] buffer, int length, long timestamp, int width, int height);
	private static native void setFeccEnabled(long handle, boolean enabled);
	private static native void start(long handle,
									 String[] mimeTypes,
									 boolean supportVideo,
									 long halfDuplexSilenceThresholdMs,
									 long minimumTrailerSilenceLength,
									 String[] dnsServers,
									 boolean allowAnonymous,
									 long connectionTimeoutMs,
									 int pixelFormat);
	private static native void stop(long handle);
	private static native void delete(long handle);
	private static native double getDeviceRelativePerformanceEstimate(long handle);
	private static native void setVideoPlaybackBuffer(long handle, byte[] buffer, int length);
	private static native void setHalfDuplexSettings(long handle, long thresholdMs, long trailerMs);
	private static native void setConferenceFactoryUri(long handle, String uri);
	private static native void sendMessage(long handle, String recipient, String mimeType, String body);
	private static native void startVideoCapture(long handle, int desiredWidth, int desiredHeight);
	private static native void restartVideoCapture(long handle, int desiredWidth, int desiredHeight);
	private static native void stopVideoCapture(long handle);
	private static native void startAudioCapture(long handle, int sampleRateInHertz, boolean stereo);
	private static native void stopAudioCapture(long handle);
	/**
	 * The only instance native; it receives the two shared buffers and their lengths, so the
	 * native side can write remote audio and image data into these arrays.
	 */
	private native long create(byte[] rawAudio, int rawAudioLength, byte[] rawImage, int rawImageLength, String dbPath, String[] videoCodecMimeTypes, int masterInteger);
	/**
	 * Zero means no native object exists; every public wrapper checks this before going native.
	 */
	long nativeHandle;
	/**
	 * Filled by the native side; jni_onRemoteRawAudio hands this same array, with a valid length,
	 * to onRemoteRawAudio.
	 */
	private byte[] rawAudioBuffer = new byte[4096];
	/**
	 * Initial image buffer; jni_onRemoteRawImageSize swaps in a larger array and reports it to the
	 * native side when a frame needs more bytes.
	 */
	private byte[] rawImageBuffer = new byte[55296];
	private VideoSink.PixelFormat playbackPixelFormat;
	/**
	 * Set by start; before then it is null, and updateLocalIpAddresses skips its WifiManager path.
	 */
	private Context context;
	/**
	 * Guards start and stop against repeated calls; both methods are synchronized on this object.
	 */
	private boolean started;
	/**
	 * Cache of wrappers keyed by native call handle; every access in this class is synchronized on
	 * the map itself, not on this object.
	 */
	Map<Long, CallWrapper> callsByHandle;

	/**
	 * Defaults: no data directory, no media MIME types, and INFO logging.
	 */
	public NativeCommunicator() {
		this(null, new String[0], LogLevel.INFO);
	}
	/**
	 * The log level travels as its ordinal, so FATAL is 0 and DEBUG is 5. create runs before
	 * callsByHandle is assigned, and the static initializer has already loaded the native library
	 * by this point.
	 */
	public NativeCommunicator(String dataDirectoryName, String[] mediaMimeTypes, LogLevel logLevel) {
		nativeHandle = create(rawAudioBuffer, rawAudioBuffer.length, rawImageBuffer, rawImageBuffer.length,
							  dataDirectoryName, mediaMimeTypes, logLevel.ordinal());
		callsByHandle = new HashMap<>();
	}
	/**
	 * Starts the native engine once. A second call only logs. needsIntra must be non-null, and
	 * context must be non-null because updateLocalDnsServers reads a system service from it. A
	 * null playbackPixelFormat throws when its ordinal is read. That happens after the field is
	 * set but before the native start, so started stays false.
	 */
	public synchronized void start(Context context,
								   String[] needsIntra,
								   boolean useDtlsSrtp,
								   long halfDuplexSilenceThresholdMs,
								   long minimumTrailerSilenceLength,
								   boolean createConferenceBridgeCodec,
								   long connectionTimeoutMs,
								   VideoSink.PixelFormat playbackPixelFormat) {
		if (started) {
			Log.i(logTag, "Communicator already started");
		} else if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			Log.i(logTag, "Starting communicator: useEchocan " + useDtlsSrtp + " half-duplex thresh (0 means OFF):" + halfDuplexSilenceThresholdMs + " connTimeoutMs:" + connectionTimeoutMs);
			// Checked before any state changes, so a null array leaves the communicator unstarted.
			if (needsIntra == null) {
				throw new NullPointerException("Null mime types.");
			}
			this.playbackPixelFormat = playbackPixelFormat;
			// Arguments are evaluated left to right, so the DNS servers are read from WifiManager
			// before the native start, and any exception there also leaves started false.
			start(nativeHandle, needsIntra, useDtlsSrtp, halfDuplexSilenceThresholdMs, minimumTrailerSilenceLength,
				  updateLocalDnsServers(context), createConferenceBridgeCodec,
				  connectionTimeoutMs, playbackPixelFormat.ordinal());
			Log.i(logTag, "Communicator started");
			// Context is stored before updateLocalIpAddresses, so the device-specific WifiManager
			// branch can use it on this first push of addresses.
			this.context = context;
			updateLocalIpAddresses();
			started = true;
		}
	}
	/**
	 * Stops the engine if it was started. Before the native stop, it calls onConnected on every
	 * cached wrapper while holding the map lock. The map entries are left in place.
	 */
	public synchronized void stop() {
		if (started) {
			synchronized(callsByHandle) {
				Iterator<Map.Entry<Long,CallWrapper> > entries = callsByHandle.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry<Long,CallWrapper> entry = entries.next();
					entry.getValue().onConnected();
				}
			}
			// If the handle is zero, started stays true, so a later stop will run the wrapper loop
			// again.
			if (nativeHandle == 0) {
				Log.e(logTag, "Method called on null communicator.");
			} else {
				Log.i(logTag, "Stopping communicator");
				stop(nativeHandle);
				Log.i(logTag, "Communicator stopped");
				started = false;
			}
		} else {
			Log.i(logTag, "Communicator already stopped");
		}
	}
	/**
	 * When the object is garbage collected, it frees the native object if one was created. The
	 * handle is not reset afterwards.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (nativeHandle == 0) {
				Log.e(logTag, "Method called on null communicator.");
			} else {
				delete(nativeHandle);
			}
		} finally {
			super.finalize();
		}
	}
	/**
	 * Maps a native call handle to its wrapper and creates one on first sight, so repeated events
	 * for the same handle reach the same object. A zero handle returns null. Callers below that
	 * dereference the result directly then raise a NullPointerException, which their catch logs.
	 */
	protected CallWrapper getCall(long communicatorCall) {
		if (communicatorCall == 0) {
			Log.e(logTag, "getCall invoked with communicatorCall == 0");

			return null;
		} else {
			CallWrapper result;
			synchronized(callsByHandle) {
				result = callsByHandle.get(communicatorCall);
				// Look-up and insert happen under one lock, so two threads that see a new handle
				// get the same wrapper.
				if (result == null) {
					result = newCommunicatorCall(communicatorCall);
					callsByHandle.put(communicatorCall, result);
				}
			}
			return result;
		}
	}
	public void setIceSettings(String iceType, int iceFlags) {
		Log.i(logTag, "setIceSettings");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			setIceSettings(nativeHandle, iceType, iceFlags);
		}
	}
	public void setFeccEnabled(boolean enabled) {
		Log.i(logTag, "setFeccEnabled");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			setFeccEnabled(nativeHandle, enabled);
		}
	}
	/**
	 * Set the half-duplex settings for audio devices.
	 * @param halfDuplexSilenceThresholdMs half-duplex silence threshold; 0 means off.
	 * @param minimumTrailerSilenceLength trailer length passed to the native layer.
	 */
	public void setHalfDuplexSettings(long halfDuplexSilenceThresholdMs, long minimumTrailerSilenceLength) {
		Log.i(logTag, "setHalfDuplexSettings thresh:" + halfDuplexSilenceThresholdMs + " trailer:" + minimumTrailerSilenceLength);
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			setHalfDuplexSettings(nativeHandle, halfDuplexSilenceThresholdMs, minimumTrailerSilenceLength);
		}
	}
	/**
	 * Unlike most wrappers, its error message names the method.
	 */
	public void setAllowNeon(boolean allowNeon) {
		Log.i(logTag, "setAllowNeon " + (allowNeon ? "true" : "false"));
		if (nativeHandle == 0) {
			Log.e(logTag, "setAllowNeon called on null communicator.");
		} else {
			setAllowNeon(nativeHandle, allowNeon);
		}
	}
	public void startAudioCapture(int sampleRateInHertz, boolean stereo) {
		Log.i(logTag, "startAudioCapture");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			startAudioCapture(nativeHandle, sampleRateInHertz, stereo);
		}
	}
	public void startVideoCapture(int desiredWidth, int desiredHeight) {
		Log.i(logTag, "startVideoCapture in java thread " + Thread.currentThread().getId());
		// Logs every frame of the current stack at info level before going native;
		// restartVideoCapture and stopVideoCapture do the same.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : stack) {
			Log.i(logTag, "\t" + element + "\n");
		}
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			startVideoCapture(nativeHandle, desiredWidth, desiredHeight);
		}
	}
	public void restartVideoCapture(int desiredWidth, int desiredHeight) {
		Log.i(logTag, "restartVideoCapture in java thread " + Thread.currentThread().getId());
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : stack) {
			Log.i(logTag, "\t" + element + "\n");
		}

		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			restartVideoCapture(nativeHandle, desiredWidth, desiredHeight);
		}
    }

	public void stopAudioCapture() {
		Log.i(logTag, "stopAudioCapture");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			stopAudioCapture(nativeHandle);
		}
	}
	public void stopVideoCapture() {
		Log.i(logTag, "stopVideoCapture in java thread " + Thread.currentThread().getId());
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : stack) {
			Log.i(logTag, "\t" + element + "\n");
		}
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			stopVideoCapture(nativeHandle);
		}
	}

	/// Try to register with the given credentials and domain - the result will
	/// be given in calls to onRegistrationSuccess, onRegistrationError
	/// or onRegistrationRetry
	public void registerUser(String username,
							 String domain,
							 String password,
							 String userId,
							 String proxy,
							 String outboundProxy,
							 String[] dnsServers) {
		Log.i(logTag, "registerUser");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			registerUser(nativeHandle, username, domain, password, userId, proxy, outboundProxy, dnsServers);
		}
	}

	/// Unregister the user's credentials.
	public void unregisterUser() {
		Log.i(logTag, "unregisterUser");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			unregisterUser(nativeHandle);
		}
	}

	/// Reregister the user's credentials.
	public void reregisterUser() {
		Log.i(logTag, "reregisterUser");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			reregisterUser(nativeHandle);
		}
	}
	/**
	 * Returns null if there is no native object or if the native placeCall returns 0, because
	 * getCall returns null for handle 0. The call type is passed as its ordinal.
	 */
	public CallWrapper placeCall(String addressUri, CallWrapper.CallType initialCallType, String callId,
								 boolean shouldAutoAnswer, byte[] pushServiceToken) {
		Log.i(logTag, "placeCall");
		CallWrapper result = null;
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			// Refreshes the local addresses on the native side before each outgoing call, so a
			// network change since start is picked up.
			updateLocalIpAddresses();
			long handle = placeCall(nativeHandle, addressUri, initialCallType.ordinal(), callId,
									shouldAutoAnswer, pushServiceToken);
			result = getCall(handle);
		}
		return result;
	}
	/**
	 * Passes the caller's buffer and length straight through; the length is not checked against
	 * the buffer size here.
	 */
	public void handRawAudio(byte[] buffer, int length, long timestamp) {
		if (nativeHandle == 0) {
			Log.e(logTag, "handRawAudio called on null communicator.");
		} else {
			handRawAudio(nativeHandle, buffer, length, timestamp);
		}
	}
	public void handRawPlayedAudio(byte[] buffer, int length, long playbackTimestamp) {
		if (nativeHandle == 0) {
			Log.e(logTag, "handRawPlayedAudio called on null communicator.");
		} else {
			handRawPlayedAudio(nativeHandle, buffer, length, playbackTimestamp);
		}
	}
	public void handRawImage(byte[] buffer, int length, long timestamp, int width, int height) {
		if (nativeHandle == 0) {
			Log.e(logTag, "handRawImage called on null communicator.");
		} else {
			// A null buffer is rejected only when a native object exists; with a zero handle the
			// method just logs and returns.
			if (buffer == null) {
				Log.e(logTag, "handRawImage given a null data");
				throw new NullPointerException("Null data.");
			}
			handRawImage(nativeHandle, buffer, length, timestamp, width, height);
		}
	}
	/**
	 * Returns 0.0 when there is no native object.
	 */
	public double getDeviceRelativePerformanceEstimate() {
		Log.i(logTag, "getDeviceRelativePerformanceEstimate");
		double result = 0.0;

		if (nativeHandle == 0) {
			Log.e(logTag, "getDeviceRelativePerformanceEstimate called on null communicator.");
		} else {
			result = getDeviceRelativePerformanceEstimate(nativeHandle);
		}
		return result;
	}
	public void setRequestedIncomingVideoResolution(int width, int height) {
		Log.i(logTag, "setRequestedIncomingVideoResolution " + width + " " + height);
		if (nativeHandle == 0) {
			Log.e(logTag, "setRequestedIncomingVideoResolution called on null communicator.");
		} else {
			setRequestedIncomingVideoResolution(nativeHandle, width, height);
		}
	}
	/**
	 * The list is copied to an array for JNI; a null list throws NullPointerException once a
	 * native object exists.
	 */
	public void setLocalIpAddresses(List<String> addrs) {
		Log.i(logTag, "setLocalIpAddresses");
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			setLocalIpAddresses(nativeHandle, addrs.toArray(new String[0]));
		}
	}
	public void setConferenceFactoryUri(String conferenceFactoryUri) {
		Log.i(logTag, "setConferenceFactoryUri " + conferenceFactoryUri);
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			setConferenceFactoryUri(nativeHandle, conferenceFactoryUri);
		}
	}
	public void sendMessage(String recipient, String mimeType, String body) {
		Log.i(logTag, "sendMessage " + recipient + " " + mimeType + " " + body);
		if (nativeHandle == 0) {
			Log.e(logTag, "Method called on null communicator.");
		} else {
			sendMessage(nativeHandle, recipient, mimeType, body);
		}
	}
	static {
		// Runs at class initialization, before any constructor can call create. The log tag string
		// also serves as the native library name.
		System.loadLibrary(logTag);
	}
	/**
	 * Builds the list of IPv4 addresses and pushes it to the native side. On devices that
	 * DeviceUtilities.isGtI94Or95 matches, and when a context is known, a non-zero WifiManager
	 * address is used on its own and the method returns. Otherwise every interface is scanned. A
	 * SocketException during the scan is logged, and nothing is pushed.
	 */
	private void updateLocalIpAddresses() {
		if (DeviceUtilities.isGtI94Or95() && context != null) {
			// On the affected Galaxy S4 models, prefer the wifi address reported by WifiManager.
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info != null) {
					int ipaddress = info.getIpAddress();
					if (ipaddress != 0) {
						String ipString = String.format("%d.%d.%d.%d",
										(ipaddress & 0xff),
										(ipaddress >> 8 & 0xff),
										(ipaddress >> 16 & 0xff),
										(ipaddress >> 24 & 0xff));
						Log.i(logTag, "WifiManager found wifi IP address " + ipString + ": using it.");
						List<String> ipAddrList = new ArrayList<>();
						ipAddrList.add(ipString);
						setLocalIpAddresses(ipAddrList);
						// Returns early so the interface scan below cannot add other addresses.
						return;
					}
				}
			} catch (Exception e) {
				Log.e(logTag, "Caught exception whilst trying to do galaxy s4 wifi IP address detection: " + e + ". Falling back to normal mode.");
			}
			// We fall through to the normal IP address detection mode if no wifi address exists.
		}
		try {
		    String wifiAddrString = null;
		    List<String> ipAddrList = new ArrayList<>();
		    // getNetworkInterfaces may return null, and the loop condition treats that as an empty
		    // set.
		    for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces != null && interfaces.hasMoreElements(); )
		    {
		        NetworkInterface ni = interfaces.nextElement();
		        for (Enumeration<InetAddress> addrs = ni.getInetAddresses(); addrs.hasMoreElements(); ) {
		        	InetAddress addr = addrs.nextElement();
		            if (!addr.isLoopbackAddress() && !addr.isAnyLocalAddress() && !addr.isLinkLocalAddress()) {
						InetAddress inetAddress = addr;
						// Only IPv4 addresses are kept; IPv6 addresses on the same interface are
						// skipped.
						if (inetAddress instanceof Inet4Address) {
		        			byte[] addr_bytes = addr.getAddress();
		        			StringBuilder sb = new StringBuilder();
		        			sb.append(unsignedByteToString(addr_bytes[0]));
		        			sb.append('.');
		        			sb.append(unsignedByteToString(addr_bytes[1]));
		        			sb.append('.');
		        			sb.append(unsignedByteToString(addr_bytes[2]));
		        			sb.append('.');
		        			sb.append(unsignedByteToString(addr_bytes[3]));
		        			String addrString = sb.toString();
		        			Log.i(logTag, ni.getName() + " has address " + addrString);
		                	ipAddrList.add(addrString);
		                    // An interface whose name starts with "w" or "e", such as "wlan0" or
		                    // "eth0", marks its address as the candidate; if several match, the
		                    // last one scanned wins.
		                    if (ni.getName().startsWith("w") || ni.getName().startsWith("e")) {
		                        wifiAddrString = addrString;
		                    }
		        		}
					}
		        }
		    }
		    // On matched devices with a candidate address, the list is reduced to that one
		    // address; on other devices, all collected addresses are kept.
		    if (wifiAddrString != null && DeviceUtilities.isGtI94Or95()) {
		        // On the affected devices, the guessed wifi address replaces all others.
		        Log.i(logTag, "Guessed wifi IP of " + wifiAddrString + ": using it and only it.");
		        ipAddrList.clear();
		        ipAddrList.add(wifiAddrString);
		    }
		    // May push an empty array when no qualifying interface address exists.
		    setLocalIpAddresses(ipAddrList);
		} catch (SocketException ex) {
		    Log.e(logTag, "Error!", ex);
		}
	}
	/**
	 * Reads the DHCP-provided DNS servers from WifiManager and returns zero to two dotted strings.
	 * The same low-byte-first decoding used for the wifi IP applies here.
	 */
	private String[] updateLocalDnsServers(Context context) {
		List<String> result = new ArrayList<>();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		DhcpInfo dhcp = wifiManager.getDhcpInfo();
		if (dhcp.dns1 != 0) {
			final int dns = dhcp.dns1;
			result.add((dns & 0xFF) + "." + ((dns >> 8) & 0xFF) + "." + ((dns >> 16) & 0xFF)
					+ "." + (dns >> 24 & 0xFF));
		}
		if (dhcp.dns2 != 0) {
			final int dns = dhcp.dns2;
			result.add((dns & 0xFF) + "." + ((dns >> 8) & 0xFF) + "." + ((dns >> 16) & 0xFF)
					+ "." + (dns >> 24 & 0xFF));
		}

		return result.toArray(new String[0]);
	}
	/**
	 * Like the other jni_ methods, it has no caller in this class and catches every Exception, so
	 * a failing subclass callback is logged and never propagates back out.
	 */
	private void jni_onRegistrationSuccess(String registeredUri) {
		Log.i(logTag, "jni_onRegistrationSuccess");
		try {
			onRegistrationSuccess(registeredUri);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRegistrationSuccess: ", e);
		}
	}
	private void jni_onRegistrationError(String registeredUri, int sipResponseCode, String sipResponseReason) {
		Log.i(logTag, "jni_onRegistrationError");
		try {
			onRegistrationError(registeredUri, sipResponseCode, sipResponseReason);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRegistrationError: ", e);
		}
	}
	private void jni_onRegistrationRetry(String registeredUri) {
		Log.i(logTag, "jni_onRegistrationRetry");
		try {
			onRegistrationRetry(registeredUri);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRegistrationRetry: ", e);
		}
	}
	private void jni_onIncomingCall(long call) {
		Log.i(logTag, "jni_onIncomingCall");
		try {
			// Addresses are refreshed before the subclass sees the call, so an answer made inside
			// onIncomingCall uses current addresses.
			updateLocalIpAddresses();
			onIncomingCall(call);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onIncomingCall: ", e);
		}
	}
	private void jni_onCaptureAudioLevel(int decibelLevel) {
		try {
			onCaptureAudioLevel(decibelLevel);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCaptureAudioLevel: ", e);
		}
	}
	/**
	 * The length refers to bytes the native side has already placed in rawAudioBuffer; the same
	 * array object is passed on every call.
	 */
	private void jni_onRemoteRawAudio(int length) {
		try {
			onRemoteRawAudio(rawAudioBuffer, length);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRemoteRawAudio: ", e);
		}
	}
	/**
	 * Passes whichever image array is current, which may have been replaced by an earlier size
	 * change.
	 */
	private void jni_onRemoteRawImage(int length) {
		try {
			onRemoteRawImage(rawImageBuffer, length);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRemoteRawImage: ", e);
		}
	}
	/**
	 * Reports the new frame size to the subclass and grows the shared image buffer if needed. A
	 * buffer that is already large enough is kept, so the array never shrinks.
	 */
	private void jni_onRemoteRawImageSize(int width, int height) {
		try {
			onRemoteRawImageSize(width, height);
			// For example, 640×480 in a format with 4 bytes per pixel needs 1,228,800 bytes. If
			// start has not set playbackPixelFormat, this line throws, and the exception is caught
			// below.
			int numBytes = width * height * playbackPixelFormat.getBytesPerPixel();

			// Grow the playback buffer when an incoming frame no longer fits.
			if (rawImageBuffer.length < numBytes) {
				// The old array is dropped from this class. The new one must be passed to the
				// native side so that later frames are written where jni_onRemoteRawImage reads.
				rawImageBuffer = new byte[numBytes];
				if (nativeHandle == 0) {
					Log.e(logTag, "Method called on null communicator.");
				} else {
					setVideoPlaybackBuffer(nativeHandle, rawImageBuffer, numBytes);
				}
			}
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRemoteRawImageSize: ", e);
		}
	}
	private void jni_onIncomingMessage(String from, String mimeType, String body, String id) {
		Log.i(logTag, "jni_onIncomingMessage");
		try {
			onIncomingMessage(from, mimeType, body, id);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onIncomingMessage", e);
		}
	}
	/**
	 * The wrapper receives the termination reason, looked up by ordinal, and is then closed. An
	 * ordinal outside the enum throws before close is called, and the exception is logged. The map
	 * entry for this handle is not removed here.
	 */
	private void jni_onCallTerminated(long call, int ordinal) {
		Log.i(logTag, "jni_onCallTerminated");
		try {
			CallWrapper c = getCall(call);
			if (c != null) {
				c.onTerminated(CallWrapper.CallTerminatedReason.values()[ordinal]);
				c.close();
			}
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallTerminated: ", e);
		}
	}
	/**
	 * Forwards to the wrapper's onRinging. A zero handle gives null, and the event is dropped
	 * quietly.
	 */
	private void jni_onCallPlaced(long call) {
		Log.i(logTag, "jni_onCallPlaced");
		try {
			CallWrapper c = getCall(call);
			if (c != null) {
				c.onRinging();
			}
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallPlaced: ", e);
		}
	}
	/**
	 * Forwards to the wrapper's onCallAccepted, with the same null guard as above.
	 */
	private void jni_onRemoteRinging(long call) {
		Log.i(logTag, "jni_onRemoteRinging");
		try {
			CallWrapper c = getCall(call);
			if (c != null) {
				c.onCallAccepted();
			}
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRemoteRinging: ", e);
		}
	}
	/**
	 * Forwards to the wrapper's onCallRejected, with the same null guard.
	 */
	private void jni_onCallAnswered(long call) {
		Log.i(logTag, "jni_onCallAnswered");
		try {
			CallWrapper c = getCall(call);
			if (c != null) {
				c.onCallRejected();
			}
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallAnswered: ", e);
		}
	}
	/**
	 * Passes the level to the wrapper's onStatus; unlike onCaptureAudioLevel, this event is tied
	 * to one call.
	 */
	private void jni_onRemoteAudioLevel(long call, int decibelLevel) {
		try {
			CallWrapper c = getCall(call);
			if (c != null) {
				c.onStatus(decibelLevel);
			}
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRemoteAudioLevel: ", e);
		}
	}
	/**
	 * Both ordinals index enum values() arrays; an out-of-range value throws, and the exception is
	 * logged.
	 */
	private void jni_onRemoteCameraMetadata(long call, int ordinal, int ordinal1) {
		Log.i(logTag, "jni_onRemoteCameraMetadata");
		try {
			getCall(call).onCameraOrientation(CallWrapper.CameraPosition.values()[ordinal],
											  CallWrapper.DeviceOrientation.values()[ordinal1]);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onRemoteCameraMetadata: ", e);
		}
	}
	/**
	 * Forwards the log bytes, content type, file name and id unchanged to the wrapper's
	 * onCallRequested.
	 */
	private void jni_onCallLogsGenerated(long call, byte[] contents, String contentType, String logFileName, String id) {
		Log.i(logTag, "jni_onCallLogsGenerated");
		try {
			getCall(call).onCallRequested(contents, contentType, logFileName, id);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallLogsGenerated: ", e);
		}
	}
	/**
	 * Forwards the send width and height to the wrapper's onNetworkStatus.
	 */
	private void jni_onSendVideoResolution(long call, int width, int height) {
		Log.i(logTag, "jni_onSendVideoResolution");
		try {
			getCall(call).onNetworkStatus(width, height);
		} catch (Exception e) {
			Log.e(logTag, "Exception on onSendVideoResolution: ", e);
		}
	}
	private void jni_onConferenceTransferStarted(long call) {
		Log.i(logTag, "jni_onConferenceTransferStarted");
		try {
			getCall(call).onRemoteHangup();
		} catch (Exception e) {
			Log.e(logTag, "Exception in onConferenceTransferStarted: ", e);
		}
	}
	private void jni_onConferenceCallStarted(long call) {
		Log.i(logTag, "jni_onConferenceCallStarted");
		try {
			getCall(call).onCallStarted();
		} catch (Exception e) {
			Log.e(logTag, "Exception in onConferenceCallStarted: ", e);
		}
	}
	/**
	 * Builds a User from the reported identity, sets its conference state from the ordinal, and
	 * passes it to the wrapper's onUserRemoved. A null wrapper for a zero handle throws there, and
	 * the catch logs it.
	 */
	private void jni_onConfStateUpdated(long call, String domain, String displayName, String username, int ordinal) {
		Log.i(logTag, "jni_onConfStateUpdated");
		try {
			CallWrapper c = getCall(call);

			User u = new User(username, displayName, domain);
			u.setConfState(CallWrapper.UserConfState.values()[ordinal]);
			c.onUserRemoved(u);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onConferenceCallStarted: ", e);
		}
	}
	/**
	 * The ordinal selects a CallType passed to the wrapper's onCallTypeChanged.
	 */
	private void jni_onCallTypeChangeRequested(long call, int ordinal) {
		Log.i(logTag, "jni_onCallTypeChangeRequested");
		try {
			getCall(call).onCallTypeChanged(CallWrapper.CallType.values()[ordinal]);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallTypeChangeRequested: ", e);
		}
	}
	/**
	 * The ordinal selects a CallType passed to the wrapper's onCallTypeChangeRequested.
	 */
	private void jni_onCallTypeChanged(long call, int ordinal) {
		Log.i(logTag, "jni_onCallTypeChanged");
		try {
			getCall(call).onCallTypeChangeRequested(CallWrapper.CallType.values()[ordinal]);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallTypeChanged: ", e);
		}
	}
	private void jni_onCallTypeChangeFailed(long call) {
		Log.i(logTag, "jni_onCallTypeChangeFailed");
		try {
			getCall(call).onCallEnded();
		} catch (Exception e) {
			Log.e(logTag, "Exception in onCallTypeChangeFailed: ", e);
		}
	}
	/**
	 * The flag is passed to the wrapper's onHeldChanged.
	 */
	private void jni_onReceivingVideo(long call, boolean receivingVideo) {
		Log.i(logTag, "jni_onReceivingVideo");
		try {
			getCall(call).onHeldChanged(receivingVideo);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onReceivingVideo", e);
		}
	}
	/**
	 * The flag is passed to the wrapper's onMuteChanged.
	 */
	private void jni_onRemoteCallHoldStateChanged(long call, boolean muted) {
		Log.i(logTag, "jni_onRemoteCallHoldStateChanged");
		try {
			getCall(call).onMuteChanged(muted);
		} catch (Exception e) {
			Log.e(logTag, "Exception in onReceivingVideo", e);
		}
	}
	/**
	 * Static natives for individual calls. They take raw call handles rather than the communicator
	 * handle, and being package-private, they can be used by other classes in this package.
	 */
	static native int Call_getAudioSampleRate(long handle, long targetHandle);

	static native double Call_getCallQuality(long handle);

	static native void Call_playIncomingAudio(long handle, long targetHandle, int sampleRate,
		boolean shouldStretchAudio);

	static native void Call_playIncomingVideo(long handle, long targetHandle);

	static native void Call_stopIncomingAudio(long handle, long targetHandle);

	static native void Call_stopIncomingVideo(long handle, long targetHandle);

	static native byte[] Call_getUserData(long handle);

	static native String Call_getFromDisplayName(long handle);

	static native String Call_getFromUser(long handle);

	static native String Call_getFromURI(long handle);

	static native String Call_getCallIdentifier(long handle);

	static native void Call_sendRinging(long handle);

	static native void Call_acceptCall(long handle);

	static native void Call_rejectCall(long handle, int reason);

	static native void Call_changeCallType(long handle, int callType);

	static native void Call_acceptCallTypeChange(long handle);

	static native void Call_rejectCallTypeChange(long handle);

	static native void Call_terminateCall(long handle);

	static native void Call_setCallHeld(long handle, boolean isHeld);

	static native boolean Call_getCallHeld(long handle);

	static native boolean Call_isConference(long handle);

	static native void Call_addUser(long handle, String uri, String callId);

	static native void Call_sendDtmf(long handle, char digit);

	static native void Call_muteInboundAudio(long handle);

	static native void Call_unmuteInboundAudio(long handle);

	static native void Call_muteOutboundAudio(long handle);

	static native void Call_unmuteOutboundAudio(long handle);

	static native void Call_muteOutboundVideo(long handle);

	static native void Call_unmuteOutboundVideo(long handle);

	static native void Call_sendOutgoingAudio(long handle, boolean send);

	static native void Call_sendOutgoingVideo(long handle, boolean send);

	static native void Call_audioPathChanged(long handle);

	static native int Call_getCallType(long handle);

	static native void Call_deleteCall(long handle);

	static native void Call_setAudioCaptureVolume(long handle, double volume);

	static native void Call_setAudioPlaybackVolume(long handle, double volume);

	static native void Call_setDeviceOrientation(long handle, int orientation);
}
