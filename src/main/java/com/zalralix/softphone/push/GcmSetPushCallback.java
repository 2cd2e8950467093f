/*
 * Handles the outcome of the GCM set-push POST that SetPushRequest.setGcmPush starts, and runs on
 * the request's background thread. It keeps GCMRegistrar's registered-on-server flag in step with
 * the server's reply.
 */
package com.zalralix.softphone.push;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.zalralix.softphone.internal.http.HttpPostRequest;
import com.zalralix.softphone.internal.http.RequestException;

final class GcmSetPushCallback implements HttpPostRequest.RequestCallback {

	final Context context;

	GcmSetPushCallback(Context ctx) {
		this.context = ctx;
	}

    @Override
    public void onError(RequestException e) {
    	Log.e("com.zalralix.softphone.push.SetPushRequest", "Exception while making set push request: " + e.toString());
    }

    @Override
    public void onSuccess(String response) {

    	if (response.equals("Push settings updated successfully")) {

	        Log.i("com.zalralix.softphone.push.SetPushRequest", "Completed set push request.");

	        // The flag is set only while GCMRegistrar.f returns a non-empty value, the same test
	        // GCMService.register uses to decide whether to register.
	        if (!GCMRegistrar.f(context).equals("")) GCMRegistrar.setRegisteredOnServer(context, true);

    	} else {
    		Log.e("com.zalralix.softphone.push.SetPushRequest", "Set push request unsuccessful: " + response);

    		// Any other reply clears the flag, but onError leaves it unchanged.
    		GCMRegistrar.setRegisteredOnServer(context, false);
    	}

    }


};
