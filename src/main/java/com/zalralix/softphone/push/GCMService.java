package com.zalralix.softphone.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.zalralix.softphone.Softphone;
import com.zalralix.softphone.User;

/**
 * A convenience implementation of the {@link GCMBaseIntentService} class to handle push notifications
 * for incoming and missed calls using Google Cloud Messaging (GCM).
 * <p/>
 * <b>Usage:</b> Extend this class, providing your own implementations for the
 * {@link #onIncomingCall(Context, User, User)} and {@link #onMissedCall(Context, String)} methods,
 * and declare it in your Manifest file. Registration is started with
 * {@link #register(Context, String)}.
 *
 * <pre>
 * package your.package.name
 *
 * public class YourCloudToDeviceReceiver extends GCMService {
 *
 * 	public YourCloudToDeviceReceiver() {
 * 		super(&quot;YOUR.GCM.SENDER.ID&quot;); // &lt;- Put your GCM Sender ID here
 * 	}
 *
 * 	public void onIncomingCall(Context context, User from, User to) {
 * 		// handle incoming call
 * 	}
 *
 * 	public void onMissedCall(Context context, String from) {
 * 		// display a missed call notification
 * 	}
 *
 * }
 * </pre>
 */
public abstract class GCMService extends GCMBaseIntentService {

	/**
	 * The log tag for this class.
	 */
	private static final String TAG = "com.zalralix.softphone.push.GCMService";

	/**
	 * Constructs an instance of the receiver with the specified sender ID.
	 * @param senderId A valid sender ID obtained from Google.
	 */
	public GCMService(final String senderId) {
		super(senderId);
	}

	/**
	 * Unregisters this device from GCM.
	 */
	public static void unregister(final Context context) {

		Log.v(TAG, "Unregistering device...");
		GCMRegistrar.c(context);

	}

	/**
	 * Returns the Registration ID obtained by Google.
	 * @param context The context for retrieval, usually an activity.
	 * @return The ID, or an empty string if there is none.
	 */
	public static String getRegistrationId(final Context context) {
		return GCMRegistrar.f(context);
	}

	/**
	 * Performs a registration for this device. If the device already has a registration ID
	 * that is registered on the server, it only logs it.
	 * @param context The calling context, usually an activity.
	 * @param sender_id The sender ID e.g. "XXXXXXXXXXXX".
	 */
	public static void register(final Context context, final String sender_id) {

		// Each failed check returns before any registration starts. A device failure leaves the
		// registered-on-server flag alone, while a manifest failure clears it first.
		try {
			GCMRegistrar.a(context);
		} catch (UnsupportedOperationException e) {
			Log.e(TAG, "This device does not support GCM. " + e);
			return;
		}

		try {
			GCMRegistrar.b(context);
		} catch (IllegalStateException e) {
			Log.e(TAG,
					"The application manifest file is incorrect. See GCMRegistrar.checkManifest documentation.");
			GCMRegistrar.setRegisteredOnServer(context, false);
			return;
		}

		String registrationId = GCMRegistrar.f(context);
		// Either condition starts a new registration. Only when both pass is the existing ID just
		// logged.
		if (registrationId.equals("") || !GCMRegistrar.i(context)) {
			//register
			GCMRegistrar.register(context, new String[] { sender_id });
			Log.d(TAG, "Registering...");
			if (!GCMRegistrar.i(context)) {
				Log.d(TAG, "ID not registered on servers");
			}
		} else {
			// Already registered on servers
			Log.d(TAG, "Already registered " + registrationId);
		}
	}

	/**
	 * Logs a GCM error.
	 */
	@Override
	protected void b(final Context context, final String errorId) {
		// This only logs; register is not retried from here.
		Log.e(TAG, "Error GCM: " + errorId);
	}

	/**
	 * Method called on receiving a new push notification.
	 */
	@Override
	protected void onMessage(final Context context, final Intent intent) {
		Log.d(TAG, "Rec Message: " + intent.getAction());

		// An intent without extras is ignored. Keep this parsing in step with
		// C2DMReceiver.onMessage, which reads the same keys.
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			final String type = extras.getString("type");
			final String fromName = extras.getString("fname");
			final String fromNumber = extras.getString("faor");
			final String toNumber = extras.getString("taor");

			if ((type != null) && type.equalsIgnoreCase("incoming")) {
				onIncomingCall(context, User.of(fromNumber, fromName), User
						.of(toNumber, "Example user"));
			} else if ((type != null) && type.equalsIgnoreCase("missed")) {
				onMissedCall(context, fromName);
			} else {
				Log.w(TAG, "Unrecognised GCM notification type: " + type);
			}
		}
	}

	/**
	 * Handles a successful registration with GCM by sending the registration ID
	 * to the push server.
	 */
	@Override
	protected void c(final Context context,
			final String registrationId) {

		Log.d(TAG, "Registered successfully.");

		// If the login config, its user, user name or password is null, setGcmPush only logs. In
		// that case no request is sent and GcmSetPushCallback never runs.
		SetPushRequest.setGcmPush(context, Softphone.getInstance().getLoginConfig(), true, registrationId);
	}

	/**
	 * Handles unregistration by disabling push on the server and clearing the
	 * registered-on-server flag.
	 */
	@Override
	protected void d(final Context context,
			final String registrationId) {

		Log.d(TAG, "Unregistered successfully.");

		// The disable request runs on its own thread. The flag below is therefore cleared before
		// the server answers.
		SetPushRequest.setGcmPush(context, Softphone.getInstance().getLoginConfig(), false, registrationId);

		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	/**
	 * Called when a push notification is received for an incoming call.
	 * @param context The current context.
	 * @param from The user of the person calling.
	 * @param to The user of the person being called.
	 */
	public abstract void onIncomingCall(Context context, User from, User to);

	/**
	 * Called when a push notification is received for a missed call.
	 * @param context The current context.
	 * @param fromName The name of the person who called.
	 */
	public abstract void onMissedCall(Context context, String fromName);

}
