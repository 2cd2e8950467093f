/*
 * Turns soft-phone login callbacks into SoftPhoneConnection states. LOGGED_IN becomes
 * STATE_LOGGED_IN (3), which drains pending tasks. LOGGING_IN becomes STATE_LOGGING_IN (2), and
 * any other login state becomes STATE_IDLE (1). The error, logout and success callbacks leave the
 * state unchanged.
 */
package com.lantevik.mianliao.call;

class SoftPhoneStateListener implements com.zalralix.softphone.LoginListener {

    final SoftPhoneConnection softPhone;

    SoftPhoneStateListener(SoftPhoneConnection softPhone) {
        this.softPhone = softPhone;
    }

    @Override
    public void onLoginError(com.zalralix.softphone.LoginListener.LoginError error, String message) {
        // do nothing
    }

    @Override
    public void onLogout() {
        // do nothing
    }

    @Override
    public void onLoginStateChanged(com.zalralix.softphone.Softphone.LoginState state) {
        if (state == com.zalralix.softphone.Softphone.LoginState.LOGGED_IN) {
            softPhone.setState(3); // logged in
        } else if (state == com.zalralix.softphone.Softphone.LoginState.LOGGING_IN) {
            softPhone.setState(2); // logging in
        } else {
            softPhone.setState(1); // idle
        }
    }

    @Override
    public void onLoginSuccess() {
        // do nothing
    }

}
