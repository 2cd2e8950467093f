/*
 * setState posts this task each time it enters STATE_LOGGED_IN; unless cancelled first, it calls
 * stop() after 30 seconds, returning the phone to STATE_IDLE.
 */
package com.lantevik.mianliao.call;

class ConnectionTimeoutTask extends SoftPhoneConnection.CancelableTask {

    final SoftPhoneConnection softPhone;

    ConnectionTimeoutTask(SoftPhoneConnection softPhone) {
        this.softPhone = softPhone;
    }

    @Override
    public void execute() {
        softPhone.stop();
    }

}
