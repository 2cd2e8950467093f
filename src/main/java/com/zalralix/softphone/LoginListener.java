/*
 * Callbacks for login outcome and login state changes, registered through Softphone.login.
 */
package com.zalralix.softphone;

public interface LoginListener {

    enum LoginError {
        UNKNOWN,
        INVALID_PASSWORD_PROVIDED,

    }

    void onLoginSuccess();

    void onLoginError(LoginError error, String description);

    void onLoginStateChanged(Softphone.LoginState state);

    void onLogout();
}
