/*
 * Walks the launch path with Robolectric by handing each screen the intent that the previous one
 * started. The launcher intent opens the splash, two seconds of looper time pass it on, the
 * logged-out main screen forwards to login, and a login with typed credentials leads back to a
 * connected main screen. The next helper pulls started intents off a screen's shadow in order. The
 * show helper walks the visible view tree for texts and renders the decor view into a PNG under
 * native graphics mode.
 */
package com.lantevik.mianliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start as the launcher runs it: the splash, the main screen, the login for a
 * logged-out user, then the main screen of the logged-in user. Each screen's texts are printed
 * and its picture saved in target/screens/ (the README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ChatTestCase {

    @Test
    public void theLauncherLeadsThroughTheMainScreenToLoginAndBack() throws Exception {
        // The package manager builds the intent the launcher would send, so the splash receives
        // the same action and categories as on a real start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show("splash", splash);
        // Two seconds of main looper time let the splash's delayed step run and finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        assertTrue("a logged-out user is sent to the login", main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        show("login", login);

        typeText(login, R.id.et_account, "alice");
        typeText(login, R.id.et_password, "alice123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // The session, not only the finished screen, must show that the login took effect.
        assertTrue(UserSession.getInstance(app).isLoggedIn());
        Activity home = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup().get();
        // The connection is awaited before the picture so that the saved main screen shows its
        // connected state.
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
        show("main", home);
    }

    /** The next start of this screen, past the promotion the main screen may show first. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents carrying the splash's show-only extra are skipped, and the loop stops at the
        // first intent without it.
        while (intent.getBooleanExtra(SplashActivity.EXTRA_SHOW_ONLY, false)) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // Comparing class names fails the test with both names when the screen started something
        // else.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Prints the screen's texts and saves its picture. */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "]" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Before layout the decor view can have zero width or height, and createBitmap rejects
        // zero sizes, so each side is at least 1 pixel.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden or gone views are skipped together with their whole subtree, so only on-screen
        // texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so blank labels add no separators; a title and a button give "
        // | Title | Button".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
