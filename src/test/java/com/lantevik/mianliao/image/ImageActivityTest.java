/*
 * Drives the picture viewer under Robolectric with four kinds of intent: a list of picture URLs on
 * the test server, one local file, one URL that cannot be loaded, and no picture at all. Helpers
 * open the screen with the caller's extras, read the centre pixel of the pager's current page,
 * find which indicator dot is drawn in the active colour, and fake a left swipe with timed touch
 * events while advancing the main looper. Loading is asynchronous, so each test first waits for
 * the shown colour and only then checks the dots, the saved file or the toasts.
 */
package com.lantevik.mianliao.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.PageIndicator;
import com.lantevik.mianliao.net.Logger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * Native graphics makes Bitmap.getPixel and drawing onto a Canvas produce real pixels; shownColour
 * and activeDot compare exact colours and rely on this.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest extends ChatTestCase {

    @Before
    public void mountStorage() {
        // Saving writes to the public picture folder on external storage, so storage is reported
        // as mounted before every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private ImageActivity open(Intent intent) {
        // setClass points the caller's intent at ImageActivity, so tests only add extras; setup()
        // runs the activity through its start-up lifecycle to a visible, laid-out screen.
        return Robolectric.buildActivity(ImageActivity.class, intent.setClass(app, ImageActivity.class)).setup().get();
    }

    /** The colour in the middle of the picture the pager shows, 0 while none is shown. */
    private static int shownColour(GalleryViewPager pager) {
        ImageView shown = pager.mCurrentView;
        // Also returns 0 while the page is hidden or still holds a non-bitmap placeholder, so a
        // waitFor for a picture's colour keeps polling until the decoded bitmap is showing.
        if (shown == null || shown.getVisibility() != View.VISIBLE || !(shown.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // For the 100×50 local picture this samples pixel (50, 25).
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The dot drawn in the active colour. */
    private static int activeDot(PageIndicator dots, int pages) {
        // Draws the indicator into an offscreen bitmap of its laid-out size, so the view must
        // already have been measured, which setup() ensures.
        Bitmap drawn = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        // Splits the width evenly between the dots and samples each slot's centre: with a width of
        // 300 and 3 pages, size is 100 and the samples are (50,50), (150,50) and (250,50).
        int size = dots.getWidth() / pages;
        for (int i = 0; i < pages; i++) {
            // Only an exact ARGB match counts; if no dot matches, -1 is returned and the caller's
            // assertEquals fails on it.
            if (drawn.getPixel(size * i + size / 2, size / 2) == 0xFF999999) {
                return i;
            }
        }
        return -1;
    }

    private static void swipeLeft(GalleryViewPager pager) {
        int width = pager.getWidth();
        float y = pager.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The finger goes down at 90% of the width and moves 8% further left every 10 ms; step 10
        // reaches 0.9 − 0.8 = 10%, where it lifts at 110 ms, giving the pager a fast fling over
        // 80% of its width.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Advancing the main looper between moves lets time-based touch handling see the
            // gesture's pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    width * (0.9f - 0.08f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        // After release the pager's scroller is pumped 100 times at 16 ms each, 1.6 s in all, so
        // it settles fully on the next page before the caller checks.
        for (int i = 0; i < 100; i++) {
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void picturesFromTheWebSwipeWithTheirDotsAndTheShownOneIsSaved() {
        // Three pictures served by the test server; EXTRA_FILE_INDEX 1 makes the second one the
        // first shown.
        String pictures = "http://127.0.0.1:" + server.port() + "/badge/image/";
        ArrayList<String> urls = new ArrayList<>(List.of(pictures + "1.png", pictures + "2.png", pictures + "3.png"));
        ImageActivity screen = open(new Intent().putStringArrayListExtra(ImageActivity.EXTRA_FILE_URLS, urls)
                .putExtra(ImageActivity.EXTRA_FILE_INDEX, 1));
        GalleryViewPager pager = screen.findViewById(R.id.gvp_images);
        PageIndicator dots = screen.findViewById(R.id.pi_images);
        waitFor(() -> shownColour(pager) == 0xFF2E7D32); // medal 2's colour
        // With three pages and index 1, the middle dot must be the active one.
        assertEquals(1, activeDot(dots, 3));

        swipeLeft(pager);
        waitFor(() -> shownColour(pager) == 0xFF6A1B9A); // medal 3's
        assertEquals(2, activeDot(dots, 3));

        screen.findViewById(R.id.iv_save).performClick();
        // The saved file is found in the picture folder by its _2.png suffix, and exactly one such
        // file must exist.
        File[] saved = Logger.getPictureDir().listFiles((dir, name) -> name.endsWith("_2.png"));
        assertEquals(1, saved.length);
        // The toast is formatted with the File itself, so the expected text uses its string form,
        // the path.
        assertEquals(app.getString(R.string.ia_image_saved, saved[0]), ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(screen.getApplication()).getBroadcastIntents();
        // The most recent broadcast must be the request to the media scanner to scan the saved
        // file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void aPictureOnThePhoneShowsAloneWithoutDots() throws Exception {
        // A 100×50 all-blue PNG written to the cache folder gives a local picture whose centre
        // colour is known.
        File local = new File(app.getCacheDir(), "local.png");
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(local)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageActivity screen = open(new Intent().putExtra(ImageActivity.EXTRA_FILE_PATH, local.getPath()));
        waitFor(() -> shownColour(screen.findViewById(R.id.gvp_images)) == Color.BLUE);
        // A single local picture shows no page indicator.
        assertEquals(View.GONE, screen.findViewById(R.id.pi_images).getVisibility());
    }

    @Test
    public void aPictureThatCannotBeHadStopsTheSpinnerAndNoPictureClosesTheScreen() {
        ImageActivity screen = open(new Intent().putExtra(ImageActivity.EXTRA_FILE_URL,
                "http://127.0.0.1:" + server.port() + "/badge/image/99.png"));
        GalleryViewPager pager = screen.findViewById(R.id.gvp_images);
        // With one URL the pager's only child is the page that tries to load it.
        ZoomImageItemView page = (ZoomImageItemView) pager.getChildAt(0);
        waitFor(() -> page.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.getImageView().getVisibility());
        // After the failed load the spinner is gone and the page shows the bg_back_circle
        // drawable, identified by the resource it was created from.
        assertEquals(R.drawable.bg_back_circle, shadowOf(page.getImageView().getDrawable()).getCreatedFromResId());

        // An intent with no picture extras makes the screen finish straight away and show the
        // invalid-image toast.
        assertTrue(open(new Intent()).isFinishing());
        assertEquals(app.getString(R.string.ia_invalid_image_uri), ShadowToast.getTextOfLatestToast());
    }
}
