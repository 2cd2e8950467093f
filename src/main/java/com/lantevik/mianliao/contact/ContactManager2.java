package com.lantevik.mianliao.contact;

import android.content.Context;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

import org.jivesoftware.smack.util.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profiles of the users one chats with, by jid: kept in the user_info table, fetched from the
 * server when unknown. A fetched profile is announced as a ContactEvent.UserInfo.
 */
public class ContactManager2 {
    private static ContactManager2 instance;

    final Context context;
    private final Map<String, UserInfo> users = new ConcurrentHashMap<String, UserInfo>();
    private final Set<String> requests = Collections.synchronizedSet(new HashSet<String>());

    private ContactManager2(Context context) {
        this.context = context;
        for (UserInfo info : DataManager.loadUsers(context)) {
            if (info.jid != null) {
                users.put(info.jid, info);
            }
        }
    }

    public static synchronized ContactManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ContactManager2(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        instance = null;
    }

    /**
     * The stored profile, or null when the user is unknown here.
     */
    public UserInfo getUserInfo(String jid) {
        return jid == null ? null : users.get(jid);
    }

    /**
     * Fetches the user's profile from the server in the background; one request per user at a
     * time.
     */
    public void requestUserInfo(String jid) {
        if (jid != null && requests.add(jid)) {
            new UserInfoTask(jid).executeTask();
        }
    }

    /**
     * Fetches the profiles of those contacts that are not stored yet.
     */
    public void loadUserInfos(Collection<ContactItem> contacts) {
        for (ContactItem contact : contacts) {
            if (getUserInfo(contact.jid) == null) {
                requestUserInfo(contact.jid);
            }
        }
    }

    /**
     * Replaces the stored profile, saves it and announces it.
     */
    public void updateUserInfo(UserInfo info) {
        saveUserInfo(info);
        ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserInfo, info);
    }

    private void saveUserInfo(UserInfo info) {
        boolean known = users.put(info.jid, info) != null;
        if (known) {
            DataManager.updateUsers(context, Collections.singletonList(info));
        } else {
            DataManager.insertUsers(context, Collections.singletonList(info));
        }
    }

    private class UserInfoTask extends BaseAsyncTask<Void, Void, UserInfo> {
        private final String jid;

        UserInfoTask(String jid) {
            this.jid = jid;
        }

        @Override
        protected UserInfo doInBackground(Void... params) {
            MsResponse response = ApiClient.get(context, ApiUrls.GET_PROFILE,
                    "account=" + StringUtils.parseName(jid));
            UserInfo info = MsResponse.isSuccess(response)
                    ? UserInfo.fromJson(response.getResponseJson()) : null;
            if (info != null) {
                saveUserInfo(info);
            }
            return info;
        }

        @Override
        protected void onPostExecute(UserInfo info) {
            requests.remove(jid);
            if (info != null) {
                ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserInfo, info);
            }
        }
    }
}
