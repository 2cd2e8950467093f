package com.lantevik.mianliao.call;

class SoftPhoneStateListener implements com.zalralix.softphone.h {

    final SoftPhoneConnection softPhone;

    SoftPhoneStateListener(SoftPhoneConnection softPhone) {
        this.softPhone = softPhone;
    }

    @Override
    public void a(com.zalralix.softphone.h.a_2 error, String message) {
        // do nothing
    }

    @Override
    public void b() {
        // do nothing
    }

    /**
     * The literals must match SoftPhoneConnection's STATE_ values. Any other SDK state maps to
     * idle, but registered stays true, so start() will not log in again until stop().
     */
    @Override
    public void a(com.zalralix.softphone.i.b_2 state) {
        if (state == com.zalralix.softphone.i.b_2.LOGGED_IN) {
            softPhone.setState(3); // logged in
        } else if (state == com.zalralix.softphone.i.b_2.LOGGING_IN) {
            softPhone.setState(2); // logging in
        } else {
            softPhone.setState(1); // idle
        }
    }

    @Override
    public void a() {
        // do nothing
    }

}
