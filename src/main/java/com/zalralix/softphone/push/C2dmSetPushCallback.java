/*
 * Handles the outcome of the C2DM set-push POST that SetPushRequest.setC2dmPush starts, and runs
 * on the request's background thread. It keeps the context and token so the token is passed on
 * only after an exact success reply, while failures are just logged.
 */
package com.zalralix.softphone.push;

import android.content.Context;
import android.util.Log;

import com.google.android.c2dm.C2DMessaging;
import com.zalralix.softphone.internal.http.HttpPostRequest;
import com.zalralix.softphone.internal.http.RequestException;

final class C2dmSetPushCallback implements HttpPostRequest.RequestCallback {
	
	final Context context;
	final String deviceToken;

	C2dmSetPushCallback(Context ctx, String token) {
		this.context = ctx;
		this.deviceToken = token;
	}
	
    @Override
    public void onError(RequestException e) {
    	Log.e("com.zalralix.softphone.push.SetPushRequest", "Exception while making set push request: " + e.toString());
    }

    @Override
    public void onSuccess(String response) {

    	// RequestThread calls onSuccess only with a non-null response, so equals cannot throw
    	// here, and any other text counts as failure.
    	if (response.equals("Push settings updated successfully")) {
        
	        Log.i("com.zalralix.softphone.push.SetPushRequest", "Completed set push request.");
	        
	        C2DMessaging.b(context, deviceToken);
    	
    	} else {
    		Log.e("com.zalralix.softphone.push.SetPushRequest", "Set push request unsuccessful: " + response);
    	}
    	
    }
    
    
};
