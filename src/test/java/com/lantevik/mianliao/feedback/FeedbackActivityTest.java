/*
 * Exercises the feedback conversation screen against the stub server: loading and paging messages,
 * sending text with a picked picture, and keeping the draft when sending fails. open logs in,
 * stores the own profile and waits until the list shows the expected number of message rows. rows
 * inflates each Message item through the adapter, so tests can inspect time labels, avatars and
 * text. pickPicture writes a real PNG, answers the gallery request with its file Uri, then waits
 * for the screen to record the image path. The class runs in native graphics mode, so the bitmaps
 * written here go through the real graphics library.
 */
package com.lantevik.mianliao.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Message;
import com.lantevik.mianliao.image.ImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.api.FeedbackApi;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest extends ChatTestCase {

    private FeedbackActivity open(String account, int messages) {
        logIn(account);
        profile(account); // the own profile, as the login stores it
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Waits on the number of inflated Message rows, because the list may also hold other
        // items.
        waitFor(() -> rows(screen).size() == messages);
        return screen;
    }

    /** The conversation's rows as the list shows them. */
    private static List<View> rows(FeedbackActivity screen) {
        // The pull-to-refresh wrapper holds the actual ListView; any position whose item is not a
        // Message, such as a header, is skipped.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_feedbacks)).getRefreshableView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Message) {
                // Each call inflates a fresh row with no convertView, so the returned views are
                // snapshots of the current data.
                rows.add(list.getAdapter().getView(i, null, list));
            }
        }
        return rows;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_message)).getText().toString();
    }

    private static boolean fromTheTeam(View row) {
        ImageView avatar = row.findViewById(R.id.iv_avatar);
        // Team messages show the launcher icon as their avatar; any other drawable resource means
        // the row is not from the team.
        return shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.ic_launcher;
    }

    /** Taps the picture button and picks a screenshot in the gallery app. */
    private void pickPicture(FeedbackActivity screen) throws Exception {
        File shot = new File(app.getCacheDir(), "shot.png");
        // A 64 by 48 solid red image, written as PNG to the app's cache directory where the screen
        // can read it.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.iv_fb_image).performClick();
        // The picture button starts an activity for result; the reply carries the file Uri as its
        // data, as a gallery app would return it.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The path is set asynchronously, so the tests submit only after it is set.
        waitFor(() -> screen.imagePath != null);
    }

    @Test
    public void textWithAPictureIsSentAndItsPictureOpensFromTheConversation() throws Exception {
        FeedbackActivity screen = open("dave", 2);
        // The team's welcome, ten minutes apart: one time label for both.
        assertTrue(fromTheTeam(rows(screen).get(0)));
        assertEquals(View.VISIBLE, rows(screen).get(0).findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, rows(screen).get(1).findViewById(R.id.tv_time).getVisibility());

        pickPicture(screen);
        typeText(screen, R.id.edt_feedback, "Crash on the forum tab");
        screen.findViewById(R.id.btn_submit).performClick();
        // The sent message shows up as a third row only after the server accepts it.
        waitFor(() -> rows(screen).size() == 3);
        assertEquals(app.getString(R.string.fbk_success), ShadowToast.getTextOfLatestToast());
        // A successful send clears the input field.
        assertEquals("", textOf(screen, R.id.edt_feedback));
        View sent = rows(screen).get(2);
        assertEquals("Crash on the forum tab", text(sent));
        // Unlike the second welcome message, the new one gets its own time label.
        assertEquals(View.VISIBLE, sent.findViewById(R.id.tv_time).getVisibility());

        List<FeedbackApi.Message> stored = FeedbackApi.messages(server.store(), "dave");
        FeedbackApi.Message last = stored.get(stored.size() - 1);
        assertEquals("Crash on the forum tab", last.content());
        // The stored message carries device details, including at least a model key.
        assertTrue(last.device().containsKey("model"));
        byte[] picture = FeedbackApi.pictureBytes(server.store(), last.image());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the red PNG was uploaded re-encoded as
        // JPEG.
        assertEquals((byte) 0xFF, picture[0]);
        assertEquals((byte) 0xD8, picture[1]);

        sent.findViewById(R.id.iv_image).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the same image reference that the server stored for the message.
        assertEquals(last.image(), viewer.getStringExtra(ImageActivity.EXTRA_FILE_URL));
    }

    @Test
    public void theLatestPageShowsOldestFirstAndPullingDownAddsTheOlderOnes() {
        // Seconds, as the stub API's reply timestamps take them.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 23; i++) {
            // Replies 0 to 22 are stamped now-100 to now-78, so reply 22 is the newest; with the
            // two welcome messages, carol has 25 in all.
            FeedbackApi.reply(server.store(), "carol", "reply " + i, now - 100 + i);
        }
        // The first page holds the 20 newest messages, replies 3 to 22, shown oldest first.
        FeedbackActivity screen = open("carol", 20);
        assertEquals("reply 3", text(rows(screen).get(0)));
        assertEquals("reply 22", text(rows(screen).get(19)));

        pullDown(screen.findViewById(R.id.ptrlv_feedbacks));
        // Pulling down loads the five older messages, the two welcome messages and replies 0 to 2,
        // and puts them above the first page.
        waitFor(() -> rows(screen).size() == 25);
        assertTrue(text(rows(screen).get(0)).startsWith("Welcome!"));
        assertEquals("reply 0", text(rows(screen).get(2)));
        assertEquals("reply 22", text(rows(screen).get(24)));
    }

    @Test
    public void emptyTextIsNotSentAndTextThatFailsToSendStays() throws Exception {
        FeedbackActivity screen = open("dave", 2);
        pickPicture(screen);
        // With a picture but no text, the click sends nothing: the button stays enabled and the
        // server still holds only the two welcome messages.
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(2, FeedbackApi.messages(server.store(), "dave").size());

        // With the stub server down, the send request fails.
        server.stop();
        typeText(screen, R.id.edt_feedback, "Crash on the forum tab");
        screen.findViewById(R.id.btn_submit).performClick();
        // The button being enabled again marks the end of the failed request.
        waitFor(() -> screen.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.fbk_fail)));
        assertEquals("Crash on the forum tab", textOf(screen, R.id.edt_feedback));
        // No row is added for the message that failed to send.
        assertEquals(2, rows(screen).size());
    }
}
