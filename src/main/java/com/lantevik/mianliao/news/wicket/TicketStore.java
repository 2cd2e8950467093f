package com.lantevik.mianliao.news.wicket;

import android.content.Context;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The check-ins made on this device, newest first, kept in the app's prefs; and the texts for a
 * check-in the server refused.
 */
public class TicketStore {

    /** The ticket was checked in before; the reply's record tells when. */
    public static final int CODE_CHECKED_ON = 1601;
    /** No ticket has this code. */
    public static final int CODE_INVALID = 1602;
    /** The user may not check in tickets of this news. */
    public static final int CODE_NOT_AUTHED = 1603;

    private static final String RECORDS_KEY = "ticket_records";

    private static TicketStore instance;

    private final Context context;
    private final ArrayList<TicketRecord> records = new ArrayList<TicketRecord>();

    private TicketStore(Context context) {
        this.context = context.getApplicationContext();
        try {
            JSONArray array = new JSONArray(DataManager.getPrefs(this.context).getString(RECORDS_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                records.add(TicketRecord.parse(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.error("TicketStore", "unreadable records: " + e.getMessage());
        }
    }

    public static synchronized TicketStore getInstance(Context context) {
        if (instance == null) {
            instance = new TicketStore(context);
        }
        return instance;
    }

    public static TicketStore get(Context context) {
        return getInstance(context);
    }

    /**
     * The live list, newest first.
     */
    public ArrayList<TicketRecord> getRecords() {
        return records;
    }

    /**
     * Puts the record first in the list and stores the list.
     */
    public void add(TicketRecord record) {
        records.add(0, record);
        JSONArray array = new JSONArray();
        try {
            for (TicketRecord each : records) {
                array.put(each.toJson());
            }
        } catch (JSONException e) {
            Logger.error("TicketStore", "record not stored: " + e.getMessage());
            return;
        }
        DataManager.getPrefs(context).edit().putString(RECORDS_KEY, array.toString()).commit();
    }

    public void save(TicketRecord record) {
        add(record);
    }

    /**
     * Why the check-in failed, for the code of the reply and the record it carried (may be null).
     */
    public static String buildMessage(Context c, int code, TicketRecord record) {
        switch (code) {
            case CODE_CHECKED_ON:
                return c.getString(R.string.tic_fail_checked_on,
                        record == null || record.time == 0 ? "" : formatTime(record.time * 1000L));
            case CODE_INVALID:
                return c.getString(R.string.tic_fail_invalid);
            case CODE_NOT_AUTHED:
                return c.getString(R.string.tic_fail_not_authed);
            default:
                return c.getString(R.string.tic_fail_other, MsResponse.getErrorText(c, code));
        }
    }

    public static String describeError(Context c, int code, TicketRecord record) {
        return buildMessage(c, code, record);
    }

    public static String formatTime(long millis) {
        return Logger.formatTime(millis).toString();
    }
}
