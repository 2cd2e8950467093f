/*
 * Exercises ProfileActivity for another user and for the logged-in user, together with the screens
 * it opens. Each test waits until a button is enabled, the sign that the profile has loaded,
 * before acting on it. Menus and confirmations are driven through the latest dialog with choose
 * and confirm, and results of started screens are handed back with receiveResult, since
 * Robolectric only records the activities a screen starts. Outcomes are checked in the server
 * store, the contact managers and the session.
 */
package com.lantevik.mianliao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.chat.ChatActivity;
import com.lantevik.mianliao.contact.ContactManager;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Native graphics mode makes Bitmap drawing and PNG compression produce real pixels, which the
 * picture upload in the edit test needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest extends ChatTestCase {

    /** FileProvider keeps the paths of each authority in a static cache; every test has new folders. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        // A path set cached by an earlier test would still point at that test's folders; the field
        // is reached by reflection because it is not public.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void anotherUsersProfileShowsTheirDataAndBefriendsBlocksAndChats() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        peer("bobli");
        // Only uid and account are given; name, education, photos and medal info are loaded by the
        // screen, and the enabled chat button shows that loading is done.
        UserInfo bob = UserInfo.fromJson(new JSONObject().put("uid", 1002).put("account", "bobli"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra(ProfileActivity.EXTRA_USER_INFO, bob)).setup().get();
        waitFor(() -> profile.findViewById(R.id.btn_chat).isEnabled());
        assertEquals("bobby", textOf(profile, R.id.tv_name));
        assertTrue(textOf(profile, R.id.tv_edu_info).contains("North River University"));
        assertEquals(2, profile.userInfo.getPhotoCount());
        assertFalse(textOf(profile, R.id.tv_medal_info).isEmpty());

        // The menu entries depend on the relationship: position 0 adds a stranger, and once bob is
        // a contact, 1 blocks and 0 removes, both behind a confirmation.
        profile.findViewById(R.id.btn_right).performClick();
        choose(0); // add as friend
        waitFor(() -> ContactManager.getInstance(app).isContact(jid("bobli")));
        profile.findViewById(R.id.btn_right).performClick();
        choose(1); // block
        confirm();
        waitFor(() -> ContactManager.getInstance(app).isBlacklisted(jid("bobli")));
        profile.findViewById(R.id.btn_right).performClick();
        choose(0); // remove
        confirm();
        waitFor(() -> !ContactManager.getInstance(app).isContact(jid("bobli")));

        // The chat screen is addressed by bob's jid, not by his uid.
        profile.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(jid("bobli"), chat.getStringExtra(ChatActivity.EXTRA_CHAT_TARGET));
        profile.findViewById(R.id.rl_medal_card).performClick();
        assertEquals(MedalActivity.class.getName(),
                shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theOwnProfileIsEditedSavedAndShownAgain() throws Exception {
        logIn("alice");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> profile.findViewById(R.id.btn_right).isEnabled());
        profile.findViewById(R.id.btn_right).performClick();
        Intent editIntent = shadowOf(profile).getNextStartedActivity();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, editIntent).setup().get();
        ((TextView) edit.findViewById(R.id.et_nickname)).setText("Ally");
        ((TextView) edit.findViewById(R.id.et_short_desc)).setText("Hello there");

        // A 300 by 200 red PNG in the cache folder is the file whose Uri the gallery result
        // carries.
        File picture = new File(app.getCacheDir(), "pick.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView wall = edit.findViewById(R.id.gv_gallery);
        wall.performItemClick(null, 1, 0); // the "add" cell after alice's one photo
        choose(1); // from the gallery
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker is answered directly with the file Uri; the upload then runs until the photo
        // manager lists one uploaded photo.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> edit.photoManager.getUploadedPhotos().size() == 1);
        wall.performItemClick(null, 0, 0);
        choose(2); // delete the old photo
        // Once the old photo is deleted the new one moves to cell 0, so the same position is
        // tapped twice for different photos.
        wall.performItemClick(null, 0, 0);
        choose(0); // the new one becomes the avatar

        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // After saving, the store holds the new nick, the description and an avatar URL under the
        // photos path.
        JSONObject stored = server.store().user("alice");
        assertEquals("Ally", stored.optString("nick"));
        assertEquals("Hello there", stored.optString("short_desc"));
        assertTrue(stored.optString("avatar").startsWith("http://127.0.0.1:18080/photos/"));
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Ally", textOf(profile, R.id.tv_name));

        // A new ProfileActivity loads everything again, so it shows what was saved: one photo,
        // with the uploaded one as avatar.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.btn_right).isEnabled());
        assertEquals("Ally", textOf(again, R.id.tv_name));
        assertEquals(1, again.userInfo.getPhotoCount());
        assertEquals(stored.optString("avatar"), again.userInfo.avatar);
    }

    @Test
    public void loggingOutFromTheOwnProfileDisconnectsAndClearsTheData() {
        logIn("alice");
        startServiceAndConnect();
        // A draft is saved first so that clearing of local data can be seen after logout.
        UserSession.getInstance(app).saveDraft(jid("bobli"), "later");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> profile.findViewById(R.id.btn_right).isEnabled());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_chat).getVisibility());
        profile.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        waitFor(profile::isFinishing);
        assertFalse(UserSession.getInstance(app).isLoggedIn());
        assertFalse(ConnectionManager.getInstance(app).isConnected());
        assertEquals("", UserSession.getInstance(app).getDraft(jid("bobli")));
    }

    private static void choose(int position) {
        // The dialog's decor view is searched for its first ListView; the row view at position is
        // built and clicked, with the position also passed as the id.
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must hold a view with btn_positive; otherwise findViewById returns
        // null and the click throws.
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    /**
     * Depth-first search in child order that returns the first ListView, the view itself included,
     * or null when the tree holds none.
     */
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
}
