package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.promotion.PromotionChecker;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.api.ForumApi;

/**
 * Helpers of the forum tests: logging in with the own profile stored, the stand-in's forum data,
 * the rows of a list, the app's choice dialogs.
 */
abstract class ForumTestCase extends ChatTestCase {

    /** FileProvider keeps the paths of each authority in a static cache; every test has new folders. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The promotion checker is one per process: the next test starts from none. */
    @After
    public void forgetPromotion() throws Exception {
        Field instance = PromotionChecker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs the user in and stores their profile, as the login screen does. */
    protected void logInWithProfile(String account) {
        logIn(account);
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user(account)));
    }

    /** A forum as the forum tab passes it on: its id and name. */
    protected static Forum forum(int id, String name) throws JSONException {
        return Forum.fromJson(new JSONObject().put("id", id).put("name", name));
    }

    /** The stand-in's stored thread with this id, or null. */
    protected JSONObject storedThread(int id) {
        for (JSONObject thread : ForumApi.threads(server.store())) {
            if (thread.optInt("id") == id) {
                return thread;
            }
        }
        return null;
    }

    /** The stand-in's stored thread with this title, or null. */
    protected JSONObject storedThread(String title) {
        for (JSONObject thread : ForumApi.threads(server.store())) {
            if (thread.optString("title").equals(title)) {
                return thread;
            }
        }
        return null;
    }

    /** The stand-in's stored reply with this text, or null. */
    protected JSONObject storedReply(String content) {
        for (JSONObject reply : ForumApi.replies(server.store())) {
            if (reply.optString("content").equals(content)) {
                return reply;
            }
        }
        return null;
    }

    /** The adapter rows of a pull-to-refresh list, header and footer rows left out. */
    protected static List<Object> items(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** Row position (an item of the adapter, headers left out) as the list draws it. */
    protected static View row(PullToRefreshListView list, int position) {
        ListView view = list.getRefreshableView();
        int at = position + view.getHeaderViewsCount();
        return view.getAdapter().getView(at, null, view);
    }

    /** The text of the view id in the row. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses the item at position in the dialog shown last. */
    protected static void choose(int position) {
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("the dialog has no list", items);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** Chooses the item showing this text in the dialog shown last. */
    protected static void choose(String label) {
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The labels of the list of the dialog shown last. */
    protected static List<String> choices() {
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            labels.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        return labels;
    }

    /** Presses OK in the dialog shown last. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the last toast shows this text. */
    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void assertShown(View view) {
        assertTrue(view + " is hidden", view.getVisibility() == View.VISIBLE);
    }
}
