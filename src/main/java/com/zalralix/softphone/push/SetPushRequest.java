package com.zalralix.softphone.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zalralix.softphone.LoginConfig;
import com.zalralix.softphone.device.DeviceUtilities;
import com.zalralix.softphone.internal.http.HttpPostRequest;

/**
 * Utility class to handle the request to set push notification capabilities for
 * an account. This should be called when enabling/disabling GCM or C2DM
 * notifications.
 */
class SetPushRequest {

    /**
     * The log tag.
     */
    private static final String TAG = "com.zalralix.softphone.push.SetPushRequest";

    /**
     * Update the GCM push settings on the server.
     * @param ctx The application Context.
     * @param config The login configuration to update settings for.
     * @param enabled Is the push service enabled?
     * @param token The device token required to send messages
     */
    public static void setGcmPush(final Context ctx,
            final LoginConfig config, final boolean enabled, final String token) {
        // Missing config, user or user name: the method logs and sends nothing. No callback runs,
        // so no flag or token changes.
        if ((config == null) || (config.getUser() == null)
                || (config.getUser().getUserName() == null)) {
            Log.e(TAG, "Attempted to handle push registration with null credentials, user or user name.");
        } else if (config.getApiUser() == null) {
            Log.e(TAG, "Attempted to handle push notifications for a generic SIP account.");
        } else {

            // Both methods return before the POST finishes. Results arrive only through the
            // callback, on the request's worker thread.
            final String endpoint = SetPushRequest.getEndpointUrl(config
                    .getApiUser());

            final Bundle postArgs = new Bundle();
            postArgs.putString("user", config.getUser().getUserName());
            postArgs.putString("pass", config.getPassword());
            // realm and apiuser are exclusive. realm is sent when a server URL is set, otherwise
            // apiuser.
            if (config.getServerUrl() != null) {
            	postArgs.putString("realm", config.getServerUrl());
            } else {
            	postArgs.putString("apiuser", config.getApiUser());
            }
            postArgs.putString("enabled", enabled ? "1" : "0");
            postArgs.putString("devicetoken", token);
            // For an API user a, the config name is com.zalralix.softphonesdk.a.gcm.prod.
            // The C2DM variant differs only in c2dm.
            postArgs.putString("config", String.format("com.zalralix.softphonesdk.%s.gcm.prod", config.getApiUser()));
            postArgs.putString("deviceid", DeviceUtilities.getDeviceIdentifier(ctx));

            final HttpPostRequest apiRequest = new HttpPostRequest(endpoint,
                    postArgs, null, null, new GcmSetPushCallback(ctx));
            apiRequest.execute();

        }
    }

    /**
     * Update the C2DM push settings on the server.
     * @param ctx The application Context.
     * @param config The login configuration to update settings for.
     * @param enabled Is the push service enabled?
     * @param token The device token required to send messages
     */
    public static void setC2dmPush(final Context ctx,
    		final LoginConfig config, final boolean enabled, final String token) {
		// This mirrors setGcmPush except for the config name and the callback, which also keeps
		// the token.
		if ((config == null) || (config.getUser() == null)
		        || (config.getUser().getUserName() == null)) {
		    Log.e(TAG, "Attempted to handle push registration with null credentials, user or user name.");
		} else if (config.getApiUser() == null) {
		    Log.e(TAG, "Attempted to handle push notifications for a generic SIP account.");
		} else {

		    final String endpoint = SetPushRequest.getEndpointUrl(config
		            .getApiUser());

		    final Bundle postArgs = new Bundle();
		    postArgs.putString("user", config.getUser().getUserName());
		    postArgs.putString("pass", config.getPassword());
		    if (config.getServerUrl() != null) {
		    	postArgs.putString("realm", config.getServerUrl());
		    } else {
		    	postArgs.putString("apiuser", config.getApiUser());
		    }
		    postArgs.putString("enabled", enabled ? "1" : "0");
		    postArgs.putString("devicetoken", token);
		    postArgs.putString("config", String.format("com.zalralix.softphonesdk.%s.c2dm.prod", config.getApiUser()));
		    postArgs.putString("deviceid", DeviceUtilities.getDeviceIdentifier(ctx));

		    final HttpPostRequest apiRequest = new HttpPostRequest(endpoint,
		            postArgs, null, null, new C2dmSetPushCallback(ctx, token));
		    apiRequest.execute();

		}
    }

    /**
     * Picks the set-push endpoint for the given environment name.
     */
    private static String getEndpointUrl(String apiUser) {
        // Only exact, case-sensitive matches pick the test, staging or live host. Any other value,
        // including null, falls back to the default host.
        if (apiUser == null) {
            return "https://api.example/sdk/user/setpush";
        } else {
            if (apiUser.equals("fuse-test")) {
                return "https://api-test.example/sdk/user/setpush";
            } else if (apiUser.equals("fuse-stg")) {
                return "https://api-stg.example/sdk/user/setpush";
            } else if (apiUser.equals("fuse-live")) {
                return "https://api-live.example/sdk/user/setpush";
            } else {
                return "https://api.example/sdk/user/setpush";
            }
        }
    }

}
