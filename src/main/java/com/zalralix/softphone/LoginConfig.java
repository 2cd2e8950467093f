/*
 * Immutable bundle of login credentials read by Softphone.login; getEffectiveServerUrl also
 * supplies the session id that User.getUri appends to user names.
 */
package com.zalralix.softphone;

public class LoginConfig {
    private final User user;
    private final String serverUrl;
    private final String apiUser;
    private final String password;
    private final String sdkName;

    public LoginConfig(User profile, String apiUser, String password) {
        this(profile, apiUser, null, password, null);
    }

    public LoginConfig(User user, String apiUser, String serverUrl, String password, String sdkName) {
        super();
        // A null sdkName falls back to "VoiceClientKit"; the three-argument constructor always
        // takes this path.
        if (sdkName == null) {
            sdkName = "VoiceClientKit";
        }
        this.user = user;
        this.apiUser = apiUser;
        this.serverUrl = serverUrl;
        this.password = password;
        this.sdkName = sdkName;
    }

    public User getUser() {
        return user;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getApiUser() {
        return apiUser;
    }

    public String getPassword() {
        return password;
    }

    public String getSdkName() {
        return sdkName;
    }

    /**
     * An explicit serverUrl wins; otherwise the host is apiUser followed by a fixed domain and
     * port 443.
     */
    public String getEffectiveServerUrl() {
        return serverUrl != null ? serverUrl : apiUser + ".voice.provider.example:443";
    }
}
