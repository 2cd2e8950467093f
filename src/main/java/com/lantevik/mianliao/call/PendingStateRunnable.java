/*
 * call() queues this task when the phone was idle; setState runs it on login, so placeCall dials
 * if the call id has already arrived.
 */
package com.lantevik.mianliao.call;

class PendingStateRunnable implements Runnable {

    final SoftPhoneConnection softPhone;

    final com.zalralix.softphone.PhoneCall.CallType request;

    PendingStateRunnable(SoftPhoneConnection softPhone,
            com.zalralix.softphone.PhoneCall.CallType request) {
        this.softPhone = softPhone;
        this.request = request;
    }

    @Override
    public void run() {
        softPhone.placeCall(request);
    }

}
