/*
 * Maps the soft phone's call broadcasts onto SoftPhoneConnection states. A calling broadcast sets
 * STATE_CALLING (4), which cancels the idle timer. A finished broadcast sets STATE_LOGGED_IN (3),
 * which drains pending tasks and restarts the 30-second timeout. start() registers this receiver
 * and stop() unregisters it.
 */
package com.lantevik.mianliao.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantevik.mianliao.net.Logger;

class CallStateReceiver extends BroadcastReceiver {

    final SoftPhoneConnection softPhone;

    CallStateReceiver(SoftPhoneConnection softPhone) {
        this.softPhone = softPhone;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lantevik.mianliao.xmpp.call.calling".equals(intent.getAction())) {
            Logger.log("SoftPhoneConnection", "mVoipCallReceiver: ACTION_CALL_CALLGING");
            softPhone.setState(4); // calling
        } else if ("com.lantevik.mianliao.xmpp.call.finished".equals(intent.getAction())) {
            Logger.log("SoftPhoneConnection", "mVoipCallReceiver: ACTION_CALL_FINISHED");
            softPhone.setState(3); // logged in
        }
    }

}
