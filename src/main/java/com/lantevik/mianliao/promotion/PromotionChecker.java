package com.lantevik.mianliao.promotion;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Knows the current promotion: the one last fetched is kept in the preferences, so it shows at
 * once, and each new checker (one per process) asks the server again in the background; no
 * current promotion clears the kept one.
 */
public class PromotionChecker {
    private static final String PROMOTION_KEY = "promotion";

    private static PromotionChecker instance;

    private final Context context;
    private Promotion promotion;

    private PromotionChecker(Context context) {
        this.context = context.getApplicationContext();
        try {
            promotion = Promotion.fromJson(new JSONObject(prefs().getString(PROMOTION_KEY, "{}")));
        } catch (JSONException e) {
            promotion = null;
        }
        new FetchTask().executeTask();
    }

    public static synchronized PromotionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionChecker(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return DataManager.getPrefs(context);
    }

    public boolean hasPromotion() {
        return promotion != null;
    }

    /**
     * True when there is a promotion to show on the splash screen.
     */
    public boolean shouldShow() {
        return hasPromotion();
    }

    public Promotion getPromotion() {
        return promotion;
    }

    private class FetchTask extends BaseAsyncTask<Void, Void, MsResponse> {
        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(context, ApiUrls.PROMOTION, null);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            if (MsResponse.isSuccess(response)) {
                promotion = Promotion.fromJson(response.getResponseJson());
                prefs().edit().putString(PROMOTION_KEY,
                        promotion == null ? "{}" : promotion.toJson().toString()).commit();
            }
        }
    }
}
