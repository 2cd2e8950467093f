package com.lantevik.mianliao.call;

class PendingStateRunnable implements Runnable {

    final SoftPhoneConnection softPhone;

    final com.zalralix.softphone.e.e_2 request;

    PendingStateRunnable(SoftPhoneConnection softPhone,
            com.zalralix.softphone.e.e_2 request) {
        this.softPhone = softPhone;
        this.request = request;
    }

    /**
     * Queued by call() when idle. Does nothing if the call id has not arrived yet.
     */
    @Override
    public void run() {
        softPhone.placeCall(request);
    }

}
