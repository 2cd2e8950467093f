/*
 * Answers each incoming call request by the soft phone's state. During a call it sends a busy
 * reply. Once logged in it replies at once with softPhone.user's user name. While idle or logging
 * in it queues a reply that setState runs on reaching STATE_LOGGED_IN. The SoftPhoneConnection
 * constructor registers it with CallSignalManager.
 */
package com.lantevik.mianliao.call;

class CallSignalHandler implements CallSignalManager.CallSignalListener {

    final SoftPhoneConnection softPhone;
    
    final CallSignalManager manager;

    CallSignalHandler(SoftPhoneConnection softPhone, CallSignalManager manager) {
        this.softPhone = softPhone;
        this.manager = manager;
    }

    @Override
    public void onCallSignal(CallSignalPacket packet) {
        // A busy reply carries no call id, and the caller reports that as failure.
        if (softPhone.state == SoftPhoneConnection.STATE_CALLING) {
            // DONT disturb!
            manager.sendResponse(packet, null);
        } else if (softPhone.state == SoftPhoneConnection.STATE_IDLE) {
            // start() moves the state to STATE_LOGGING_IN, so the queued reply waits for login.
            softPhone.start();
            softPhone.pendingTasks.add(new ReplyTask(this, packet));
        } else if (softPhone.state == SoftPhoneConnection.STATE_LOGGING_IN) {
            softPhone.pendingTasks.add(new RetryTask(this, packet));
        } else {
            manager.sendResponse(packet, softPhone.user.getUserName());
        }
    }

}
