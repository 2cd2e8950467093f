package com.zalralix.softphone.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.google.android.c2dm.C2DMessaging;
import com.zalralix.softphone.Softphone;
import com.zalralix.softphone.User;

/**
 * A convenience implementation of {@link C2DMBaseReceiver} to handle push notifications for
 * incoming and missed calls using the Android Cloud to Device Messaging framework (C2DM).
 * <p/>
 * <b>Usage:</b> Extend this class, providing your own implementations for the
 * {@link #onIncomingCall(Context, User, User)} and {@link #onMissedCall(Context, String)} methods,
 * and declare it in your Manifest file. The application needs the
 * "com.google.android.c2dm.permission.RECEIVE" permission and its own
 * "YOUR.PACKAGE.NAME.permission.C2D_MESSAGE" permission; {@link #checkPushSetup(Context)}
 * checks both.
 *
 * <pre>
 * package your.package.name
 *
 * public class YourCloudToDeviceReceiver extends C2DMReceiver {
 *
 * 	public YourCloudToDeviceReceiver() {
 * 		super("YOUR.SENDER.ID"); // &lt;- Put your sender ID here
 * 	}
 *
 * 	public void onIncomingCall(Context context, User from, User to) {
 * 		//handle incoming call
 * 	}
 *
 * 	public void onMissedCall(Context context, String from) {
 * 		//display a missed call notification
 * 	}
 *
 * }
 * </pre>
 */
public abstract class C2DMReceiver extends C2DMBaseReceiver {

	/**
	 * The log tag for this class.
	 */
	private static final String TAG = C2DMReceiver.class.getName();

	/**
	 * Constructs an instance of the receiver with the specified sender ID.
	 * @param senderId A valid sender ID obtained from Google.
	 */
	public C2DMReceiver(final String senderId) {
		super(senderId);
	}

	/**
	 * A simple confirmation method that you can call from an Activity to
	 * check that the push setup is complete. Each missing part is logged as an error
	 * starting with "CANNOT RECEIVE PUSH:". You might use it like this:
	 *
	 * <pre>
	 * C2DMReceiver.checkPushSetup(this);
	 * </pre>
	 *
	 * @param context The calling context, usually an activity.
	 */
	public static void checkPushSetup(final Context context) {
		// The three checks are independent. A failed one logs and carries on, so one call reports
		// every missing part.
		final PackageManager pm = context.getPackageManager();

		// C2DM receive permission
		if (pm.checkPermission(
				"com.google.android.c2dm.permission.RECEIVE", context
						.getPackageName()) == PackageManager.PERMISSION_DENIED) {
			Log.e(TAG, "CANNOT RECEIVE PUSH: "
					+ "com.google.android.c2dm.permission.RECEIVE permission was not granted.");
			C2DMessaging.b(context, "");
		}

		// self-protection permission
		if (pm.checkPermission(context.getPackageName()
				+ ".permission.C2D_MESSAGE", context.getPackageName()) == PackageManager.PERMISSION_DENIED) {
			Log.e(TAG, "CANNOT RECEIVE PUSH: " + context.getPackageName()
					+ ".permission.C2D_MESSAGE permission was not granted.");
			C2DMessaging.b(context, "");
		}

		// service
		final ComponentName cn = new ComponentName(context,
				context.getPackageName() + ".C2DMReceiver");
		try {
			// Only the lookup's exception matters here; the returned info is not used.
			pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "CANNOT RECEIVE PUSH: " + context.getPackageName()
					+ ".C2DMReceiver Service not found.");
			C2DMessaging.b(context, "");
		}
	}

	/**
	 * Handles a completed C2DM registration by sending the registration ID to the push server.
	 */
	@Override
	public void b(final Context context, final String registration) {
		// Sends enabled=true with this registration ID. If the login config, its user, user name
		// or password is null, setC2dmPush only logs and no request is sent.
		Log.i(TAG, "C2DM onRegistered");
		SetPushRequest.setC2dmPush(context, Softphone.getInstance()
				.getLoginConfig(), true, registration);
	}

	@Override
	public void onUnregistered(final Context context) {
		// This only logs. Unlike GCMService's unregistration handler, no setpush request is sent
		// here.
		Log.i(TAG, "C2DM onUnregistered");
	}

	@Override
	protected void onMessage(final Context context, final Intent intent) {
		Log.i(TAG, "C2DM onMessage");

		// An intent without extras is ignored without logging. Keep these keys and branches in
		// step with GCMService.onMessage, which parses the same payload.
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			final String type = extras.getString("type");
			final String fromName = extras.getString("fname");
			final String fromNumber = extras.getString("faor");
			final String toNumber = extras.getString("taor");

			// The type match ignores case. A null or unknown type is logged as a warning and
			// dropped. Missing fname, faor or taor reach User.of as null.
			if ((type != null) && type.equalsIgnoreCase("incoming")) {
				onIncomingCall(context, User.of(fromNumber, fromName), User
						.of(toNumber, "Example user"));
			} else if ((type != null) && type.equalsIgnoreCase("missed")) {
				// Only the caller's name reaches onMissedCall.
				onMissedCall(context, fromName);
			} else {
				Log.w(TAG, "Unrecognised C2DM notification type: " + type);
			}
		}
	}

	/**
	 * Logs a C2DM error.
	 */
	@Override
	public void a(final Context context, final String errorId) {
		// This only logs, at info level. No retry or server update happens here.
		Log.i(TAG, "C2DM onError errorId = " + errorId);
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
