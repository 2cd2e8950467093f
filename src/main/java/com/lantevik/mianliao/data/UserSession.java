package com.lantevik.mianliao.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;

/**
 * The logged-in user: account, token (also the IM password) and user id, kept in their own
 * SharedPreferences file together with the chat drafts.
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_DRAFT_PREFIX = "draft_";

    private static UserSession instance;

    private final Context context;
    private final SharedPreferences prefs;

    private UserSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    public void saveLogin(String account, String token, int userId) {
        prefs.edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_TOKEN, token)
                .putInt(KEY_UID, userId)
                .commit();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Drops the token only; account and user id stay, so the next login can tell whether the
     * same user comes back.
     */
    public void logout() {
        prefs.edit().remove(KEY_TOKEN).commit();
    }

    /**
     * Forgets everything, drafts included.
     */
    public void clear() {
        prefs.edit().clear().commit();
    }

    /**
     * True when a login is stored whose user id is unknown (0), so the local data can't be
     * matched to the user who logs in next.
     */
    public boolean shouldClearData() {
        return getUid() == 0 && !TextUtils.isEmpty(getAccount());
    }

    /**
     * The login name, also the IM user name.
     */
    public String getAccount() {
        return prefs.getString(KEY_ACCOUNT, "");
    }

    public String getUsername() {
        return getAccount();
    }

    public String getUserName() {
        return getAccount();
    }

    /**
     * The token given at login; it is also the IM password.
     */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public String getPassword() {
        return getToken();
    }

    /**
     * The user id, 0 when no user has logged in.
     */
    public int getUid() {
        return prefs.getInt(KEY_UID, 0);
    }

    /**
     * The user id as text, as chat messages and calls use it.
     */
    public String getUserId() {
        return String.valueOf(getUid());
    }

    /**
     * The logged-in user's profile as stored with the other users' profiles, or null when it
     * isn't stored.
     */
    public UserInfo getCurrentUser() {
        return ContactManager2.getInstance(context).getUserInfo(getAccount() + "@" + UserInfo.DOMAIN);
    }

    /**
     * The logged-in user's profile; until it is stored, one that holds only the account.
     */
    public UserInfo getUserInfo() {
        UserInfo info = getCurrentUser();
        if (info == null) {
            info = new UserInfo();
            info.setAccount(getAccount());
        }
        return info;
    }

    /**
     * Keeps the unsent text of the chat with target; empty text drops the draft.
     */
    public void saveDraft(String target, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            prefs.edit().remove(KEY_DRAFT_PREFIX + target).apply();
        } else {
            prefs.edit().putString(KEY_DRAFT_PREFIX + target, text.toString()).apply();
        }
    }

    public CharSequence getDraft(String target) {
        return prefs.getString(KEY_DRAFT_PREFIX + target, "");
    }
}
