/*
 * Extends Softphone so that call statistics reaching the communicator can be routed to a
 * CallStatisticsListener. It also supplies a built-in listener that gzips each statistics payload
 * and posts it to a log endpoint, together with the user, schema, call and session identifiers.
 * registerCallLogUploader installs that uploader. setCallStatisticsListener accepts any other
 * listener, and both paths go through the communicator's setRawDataListener.
 */
package com.zalralix.softphone.internal;

import android.os.Bundle;
import android.util.Log;

import com.zalralix.softphone.Softphone;
import com.zalralix.softphone.User;
import com.zalralix.softphone.internal.http.HttpPostRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Softphone subclass that can upload compressed call statistics to a log server.
 */
public class InternalPhoneManager extends Softphone
{
    private static final String TAG = "InternalPhoneManager";

    public void registerCallLogUploader()
    {
        setCallStatisticsListener(new UploadPhoneCallLogListener());
    }

    public void setCallStatisticsListener(CallStatisticsListener callStatisticsListener)
    {
        communicator.setRawDataListener(callStatisticsListener);
    }

    /**
     * Inner, non-static class, so it reads the enclosing manager's communicator each time
     * statistics arrive.
     */
    public class UploadPhoneCallLogListener implements CallStatisticsListener
    {
        private static final String TAG = "InternalPhoneManager$UploadPhoneCallLogListener";
        final static String LOG_URL = "https://logs.sdk.example/";

        @Override
        public void sendCallStatistics(final byte[] bytes, final String schema, final String callID, final String sessionID)
        {
            // Nothing is sent unless both the communicator and its credentials exist.
            if (null != communicator && null != communicator.getCredentials())
            {
                User user = communicator.getCredentials().getUser();
                // A missing user is sent as the literal "<null>" rather than being omitted.
                String currentUser = null != user ? user.getDescription() : "<null>";

                Bundle data = new Bundle();
                data.putString("currentUser", currentUser);
                data.putString("logSchema", schema);
                data.putString("callId", callID);
                // The session ID is sent under the userAgent key.
                data.putString("userAgent", sessionID);

                Bundle parameters = new Bundle();
                // If compression throws, the error is logged and the request is still sent, just
                // without the compressedCallStatistics entry.
                try
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    GZIPOutputStream gzipOut = new GZIPOutputStream(baos);
                    gzipOut.write(bytes);
                    // close() writes the gzip trailer and frees the deflater, so toByteArray() holds a complete stream.
                    gzipOut.close();
                    parameters.putByteArray("compressedCallStatistics", baos.toByteArray());
                }
                catch (IOException e)
                {
                    Log.e(TAG, "Exception while setting up call log request", e);
                }

                // Posts to LOG_URL plus "calllog". The callback only logs the response or the
                // error and reports nothing back to callers.
                new HttpPostRequest(LOG_URL + "calllog", null, data, parameters, new CallLogRequestListener(this)).execute();
            }
            else
            {
                Log.w(TAG, "Unable to send call logs due to a null communicator or credentials object.");
            }
        }
    }
}
