/*
 * Receives the outcome of the call-statistics upload POST and only logs it: the response body at
 * info level on success, and the exception at error level on failure.
 */
package com.zalralix.softphone.internal;

import android.util.Log;

import com.zalralix.softphone.internal.http.HttpPostRequest;
import com.zalralix.softphone.internal.http.RequestException;

class CallLogRequestListener implements HttpPostRequest.RequestCallback
{
    final InternalPhoneManager.UploadPhoneCallLogListener listener;

    CallLogRequestListener(InternalPhoneManager.UploadPhoneCallLogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response)
    {
        // Logs under the uploader's tag, so request results appear next to the uploader's own
        // messages.
        Log.i("InternalPhoneManager$UploadPhoneCallLogListener", "Call log request completed: " + response);
    }

    @Override
    public void onError(RequestException exception)
    {
        Log.e("InternalPhoneManager$UploadPhoneCallLogListener", "Call log request exception: ", exception);
    }
}
