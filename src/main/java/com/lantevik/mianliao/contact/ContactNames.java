package com.lantevik.mianliao.contact;

import android.content.Context;
import android.text.TextUtils;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestCallback;
import com.lantevik.mianliao.net.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The names the user gave to contacts (the roster names, and the remarks set on the server), and
 * the name shown for a user. A remark wins over the roster name of the same jid.
 */
public class ContactNames {
    private static final String KEY_REMARKS = "contact_remarks";

    private static ContactNames instance;

    private final Context context;
    private final Map<String, String> names = new HashMap<String, String>();
    /** Remarks by user id, kept in the preferences as [{"uid":..,"jid":..,"remark":..}]. */
    private final Map<Integer, String> remarks = new HashMap<Integer, String>();
    private final Map<Integer, String> remarkJids = new HashMap<Integer, String>();

    private ContactNames(Context context) {
        this.context = context;
        loadRemarks();
        reload();
    }

    /**
     * Forgets the names and remarks of the last user (their stored copy goes with the preferences).
     */
    public static synchronized void clearAll() {
        instance = null;
    }

    public static synchronized ContactNames getInstance(Context context) {
        if (instance == null) {
            instance = new ContactNames(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the names again from the current contacts, then puts the remarks over them.
     */
    public synchronized void reload() {
        names.clear();
        for (ContactItem item : ContactManager.getInstance(context).getContacts()) {
            if (!TextUtils.isEmpty(item.name)) {
                names.put(item.jid, item.name);
            }
        }
        for (Map.Entry<Integer, String> remark : remarks.entrySet()) {
            String jid = remarkJids.get(remark.getKey());
            if (jid != null) {
                names.put(jid, remark.getValue());
            }
        }
    }

    /**
     * The name given to the user, else the nick, else the real name, else the account.
     */
    public synchronized String getDisplayName(UserInfo info) {
        String name = info.jid == null ? null : names.get(info.jid);
        if (TextUtils.isEmpty(name)) {
            name = info.nick;
        }
        if (TextUtils.isEmpty(name)) {
            name = info.name;
        }
        return TextUtils.isEmpty(name) ? info.account : name;
    }

    /**
     * The remark stored for the user, else defaultName.
     */
    public synchronized String getName(int userId, String defaultName) {
        String remark = remarks.get(userId);
        return remark == null ? defaultName : remark;
    }

    /**
     * Sends the remark (empty clears it) to the server in the background; once the server has it,
     * it is stored here, before the callback hears of the result.
     */
    public void updateRemark(int userId, String contactId, String remark, RequestCallback callback) {
        new RemarkTask(userId, contactId, remark).setListener(callback).executeTask();
    }

    private synchronized void storeRemark(int userId, String jid, String remark) {
        if (TextUtils.isEmpty(remark)) {
            remarks.remove(userId);
            remarkJids.remove(userId);
        } else {
            remarks.put(userId, remark);
            remarkJids.put(userId, jid);
        }
        saveRemarks();
        reload();
    }

    private void loadRemarks() {
        try {
            JSONArray array = new JSONArray(DataManager.getPrefs(context).getString(KEY_REMARKS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject remark = array.getJSONObject(i);
                remarks.put(remark.getInt("uid"), remark.getString("remark"));
                remarkJids.put(remark.getInt("uid"), remark.optString("jid", null));
            }
        } catch (JSONException e) {
            Logger.e("ContactNames", "bad stored remarks: " + e.getMessage());
        }
    }

    private void saveRemarks() {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<Integer, String> remark : remarks.entrySet()) {
                array.put(new JSONObject().put("uid", remark.getKey()).put("remark", remark.getValue())
                        .put("jid", remarkJids.get(remark.getKey())));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        DataManager.getPrefs(context).edit().putString(KEY_REMARKS, array.toString()).apply();
    }

    private class RemarkTask extends RequestTask {
        private final int userId;
        private final String jid;
        private final String remark;

        RemarkTask(int userId, String jid, String remark) {
            super(context, ApiUrls.UPDATE_REMARK);
            this.userId = userId;
            this.jid = jid;
            this.remark = remark;
        }

        @Override
        protected String buildParams() {
            return "user_id=" + userId + "&remark=" + Logger.urlEncode(remark);
        }

        @Override
        protected void onResult(MsResponse response) {
            if (MsResponse.isSuccess(response)) {
                storeRemark(userId, jid, remark);
                // Open lists redraw with the new name.
                ContactEventBus.dispatch(ContactEventBus.ContactEvent.UserInfo,
                        ContactManager2.getInstance(context).getUserInfo(jid));
            }
            super.onResult(response);
        }
    }
}
