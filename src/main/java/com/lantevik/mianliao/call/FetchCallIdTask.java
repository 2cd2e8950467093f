/*
 * Runs the outgoing half of the call handshake. In the background it sends a call-signal request
 * from localJid to peerJid and waits up to 10 s for the reply. onPostExecute then reports success
 * or failure to the callback. On success the call id becomes softPhone's remote user and placeCall
 * is tried; it dials only if the phone is already logged in. Otherwise a PendingStateRunnable
 * queued by call() dials after login.
 */
package com.lantevik.mianliao.call;

import com.zalralix.softphone.User;
import com.lantevik.mianliao.net.BaseAsyncTask;

class FetchCallIdTask extends BaseAsyncTask {

    final SoftPhoneConnection softPhone;

    final String localJid, peerJid, remoteName;

    final SoftPhoneConnection.ConnectionCallback callback;

    final com.zalralix.softphone.PhoneCall.CallType request;

    FetchCallIdTask(SoftPhoneConnection softPhone, String localJid,
            String peerJid, String remoteName, SoftPhoneConnection.ConnectionCallback callback,
            com.zalralix.softphone.PhoneCall.CallType request) {
        this.softPhone = softPhone;
        this.localJid = localJid;
        this.peerJid = peerJid;
        this.remoteName = remoteName;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast assumes executeTask was given a Void array, as call() does.
        return requestCall((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCallResponse((CallSignalPacket) result);
    }

    /**
     * Blocks up to 10 s inside sendRequest, which asks peerJid from localJid.
     */
    protected CallSignalPacket requestCall(Void... params) {
        CallSignalManager manager = CallSignalManager.getInstance();
        CallSignalPacket response = manager.sendRequest(localJid, peerJid);
        return response;
    }

    protected void onCallResponse(CallSignalPacket response) {
        // Failure covers no reply, an error reply, and a busy reply, which has no call id.
        if (response == null || response.getType() == org.jivesoftware.smack.packet.IQ.Type.ERROR
                || response.getCallId() == null
                || response.getCallId().length() <= 0) {
            callback.onResult(false);
        } else {
            // remoteUser must be set before placeCall, which does nothing while it is null.
            softPhone.remoteId = response.getCallId();
            softPhone.remoteUser = new User(softPhone.remoteId, remoteName);
            callback.onResult(true);
            softPhone.placeCall(request);
        }
    }

}
