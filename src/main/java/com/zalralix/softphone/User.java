/*
 * Identifies a network user by user name, domain and optional display name; getUri gives the
 * address used for ordering, description and the folded hash, falling back to the Softphone
 * singleton's session id when no display name is set. Parcel writing and the Parcel constructor
 * share one field order.
 */
package com.zalralix.softphone;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalralix.softphone.internal.CallWrapper;

/**
 * Represents a known user on the network
 */
public class User implements Parcelable, Comparable{
    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a User; ordering is by getUri.
        return compareUser((User) o);
    }

    public enum ConfState {
        USER_CONFSTATE_UNDEFINED,
        USER_CONFSTATE_CONNECTED,
        USER_CONFSTATE_DIALLING_OUT,
        USER_CONFSTATE_DISCONNECTED
    }

    private final String userName;
    private final String displayName;
    private final String domain;
    /**
     * Not set by the constructors, so it stays null until setConfState maps a CallWrapper state.
     */
    private ConfState confState;

    /**
     * Creates a known user based on their username and domain
     *
     * @param userName The username for the user
     * @param domain   The domain for the user
     */
    public User(String userName, String domain) {
        this(userName, domain, null);
    }

    /**
     * Creates a known user based on their username and domain
     *
     * @param userName The username for the user
     * @param domain   The domain for the user
     */
    public User(String userName, String domain, String displayName) {
        this.userName = userName;
        this.domain = domain;
        this.displayName = displayName;
    }

    public static User of(String userName, String domain) {
        return new User(userName, domain);
    }

    public static User fromUri(String uri, String domain) {
        // "name@host" gives user name "name" and keeps the whole string as display name; without
        // '@' the string fills both. A null uri throws NullPointerException.
        if (uri.indexOf('@') != -1) {
            String userName = uri.substring(0, uri.indexOf('@'));

            return new User(userName, domain, uri);
        }

        return new User(uri, domain, uri);
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUri() {
        if (displayName != null) {
            return displayName;
        } else {
            // The session id is the effective server URL recorded by the last Softphone.login;
            // before any login it is null, giving "name@null".
            return userName + '@' + Softphone.getInstance().getSessionId();
        }
    }

    public ConfState getConfState() {
        return confState;
    }

    public void setConfState(CallWrapper.UserConfState confState) {
        // One-to-one mapping; a null argument throws NullPointerException.
        switch (confState) {
            case USER_CONFSTATE_UNDEFINED:
                this.confState = ConfState.USER_CONFSTATE_UNDEFINED;
                break;
            case USER_CONFSTATE_CONNECTED:
                this.confState = ConfState.USER_CONFSTATE_CONNECTED;
                break;
            case USER_CONFSTATE_DIALLING_OUT:
                this.confState = ConfState.USER_CONFSTATE_DIALLING_OUT;
                break;
            case USER_CONFSTATE_DISCONNECTED:
                this.confState = ConfState.USER_CONFSTATE_DISCONNECTED;
                break;
        }
    }

    public int compareUser(User p) {
        return this.getUri().compareTo(p.getUri());
    }

    public String getDescription() {
        // A missing display name marks a user built from user name and domain alone; otherwise the
        // address comes through getUri.
        if (displayName == null) {
            return "<SDK User: " + getDomain() + " (" + getUserName() + ")>";
        } else {
            return "<Generic SIP User: " + getDomain() + " (" + getUri() + ")>";
        }
    }

    /**
     * Returns a short string derived from this {@link User}'s URI by XOR-folding its characters
     * into four slots.
     */
    public String getHashCode() {
        String input = getUri();

        char[] hash = new char[4];
        // Character i is XORed into slot i % 4: for "abcde", slot 0 holds 'a' ^ 'e' and slots 1 to
        // 3 hold 'b', 'c' and 'd'.
        for (int i = 0; i < input.length(); i++) {
            hash[i % 4] ^= input.charAt(i);
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(String.format("", hash[i]));
        }

        return builder.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are involved, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order userName, domain, displayName must match the reads in User(Parcel).
        dest.writeString(getUserName());
        dest.writeString(getDomain());
        dest.writeString(getDisplayName());
    }

    public static final Creator<User> CREATOR = new UserCreator();

    User(Parcel in) {
        userName = in.readString();
        domain = in.readString();
        displayName = in.readString();
    }
}
