package com.zalralix.softphone;

public class LoginConfig {
    private final User user;
    private final String serverUrl;
    private final String password;
    private final String proxyUrl;
    private final String sdkName;

    public LoginConfig(User profile, String password, String proxyUrl) {
        this(profile, password, null, proxyUrl, null);
    }

    public LoginConfig(User user, String password, String serverUrl, String proxyUrl, String sdkName) {
        super();
        if (sdkName == null) {
            sdkName = "VoiceClientKit";
        }
        this.user = user;
        this.password = password;
        this.serverUrl = serverUrl;
        this.proxyUrl = proxyUrl;
        this.sdkName = sdkName;
    }

    public User getUser() {
        return user;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPassword() {
        return password;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEffectiveServerUrl() {
        return serverUrl != null ? serverUrl : password + ".voice.provider.example:443";
    }
}
