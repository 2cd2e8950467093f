/*
 * Robolectric tests for the identity verification screen, run against the stub account server with
 * native graphics, so bitmaps are really encoded and decoded. The helpers log in, supply a card
 * photo by answering the chooser started for result, and type a student number and submit. The
 * tests check the local refusals and the server's refusal. They also check what the server stored
 * and the verified state afterwards.
 */
package com.lantevik.mianliao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.api.AccountApi;

/**
 * Native graphics mode makes Bitmap.compress and decoding do real work, so the picked file holds a
 * genuine PNG and the scaled preview has a real size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdVerifyActivityTest extends ChatTestCase {

    private IdVerifyActivity open(String account) {
        logIn(account);
        return Robolectric.buildActivity(IdVerifyActivity.class).setup().get();
    }

    /** Taps the card and picks a photo in the gallery app. */
    private void pickCardFromGallery(IdVerifyActivity screen) throws Exception {
        // The photo is written into the app's own files dir, so the app can read it through a file
        // URI.
        File photo = new File(app.getFilesDir(), "card.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            picture(640, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.rl_stu_card).performClick();
        // Tapping the card starts a chooser for a result. Answering that same intent with the
        // file's URI plays the part of the gallery app.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // stuCardPath is only set once the picked photo has been processed in the background, so
        // submitting earlier would find no card.
        waitFor(() -> screen.stuCardPath != null);
    }

    private static Bitmap picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single solid color is enough, since the tests check only size and format, never
        // content.
        picture.eraseColor(Color.rgb(200, 30, 30));
        return picture;
    }

    private static void submit(IdVerifyActivity screen, String number) {
        typeText(screen, R.id.et_stu_number, number);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void studentNumberAndCardPhotoMarkTheUserVerified() throws Exception {
        IdVerifyActivity screen = open("alice");
        pickCardFromGallery(screen);
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_stu_card)).getDrawable()).getBitmap();
        // The 640-pixel-wide photo is shown scaled down to 132 pixels wide.
        assertEquals(132, shown.getWidth());

        submit(screen, "20210123");
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.iv_upload_succeeded), ShadowToast.getTextOfLatestToast());
        AccountApi.Verification sent = AccountApi.verification(server.store(), "alice");
        assertEquals("20210123", sent.number());
        // Only the leading bytes of the uploaded picture are compared, so the test checks the
        // format the app sends, not the picture data.
        assertEquals((byte) 0xFF, sent.picture()[0]);
        assertEquals((byte) 0xD8, sent.picture()[1]);
        // Once the upload succeeds, the local copy of the user shows the ic_vip name icon.
        assertEquals(R.drawable.ic_vip, ContactManager2.getInstance(app).getUserInfo(jid("alice")).getNameIcon());
    }

    @Test
    public void aPhotoFromTheCameraIsTheCardToo() throws Exception {
        IdVerifyActivity screen = open("bobli");
        screen.findViewById(R.id.rl_stu_card).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The camera intent is the first of the chooser's initial intents, and its EXTRA_OUTPUT
        // URI is where the app expects the photo.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The camera app writes its photo where the app asked it to.
        try (OutputStream out = app.getContentResolver().openOutputStream(
                camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture(640, 480).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data comes back, so the app has to read the photo from the output URI it
        // handed out.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        waitFor(() -> screen.stuCardPath != null);

        submit(screen, "202001234567");
        waitFor(screen::isFinishing);
        assertEquals("202001234567", AccountApi.verification(server.store(), "bobli").number());
    }

    @Test
    public void badNumberOrNoCardIsNotSentAndARefusedNumberCanBeCorrected() throws Exception {
        IdVerifyActivity screen = open("alice");
        submit(screen, "7");
        // A one-digit number is refused locally, before the missing card is even considered.
        assertEquals(app.getString(R.string.iv_stu_number_invalid), ShadowToast.getTextOfLatestToast());
        submit(screen, "20210123");
        assertEquals(app.getString(R.string.iv_missing_stu_card), ShadowToast.getTextOfLatestToast());
        // The input stays enabled after both local refusals, since nothing was sent.
        assertTrue(screen.findViewById(R.id.et_stu_number).isEnabled());

        pickCardFromGallery(screen);
        // The server's refusal re-enables the input and keeps the screen open, and no verification
        // is stored for the account.
        submit(screen, "ab12"); // the app lets it through, the school's server doesn't
        waitFor(() -> screen.findViewById(R.id.et_stu_number).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.iv_upload_failed)));
        assertFalse(screen.isFinishing());
        assertNull(AccountApi.verification(server.store(), "alice"));

        submit(screen, "20210123");
        waitFor(screen::isFinishing);
        // The corrected number goes through, and the server marks the account with the ids flag.
        assertTrue(server.store().user("alice").optBoolean("ids"));
    }
}
