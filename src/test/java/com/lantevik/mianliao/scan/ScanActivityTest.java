/*
 * Drives ScanActivity end to end under Robolectric. open() builds the activity and reports a
 * portrait 480 by 640 surface. The PreviewCamera shadow records the scanner's one-shot preview
 * callback, and feed() hands it an NV21 frame that frame() builds from a QR code. scan() ties
 * these together and waits until the scanner stops scanning; the tests then read the latest dialog
 * or the next started activity. The controller, the activity and the opened camera are shared by
 * the helpers, so open() must run before camera(), feed() or scanner(). Effects on the stub server
 * are checked through its store.
 */
package com.lantevik.mianliao.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.news.NewsSourceDetailsActivity;
import com.lantevik.mianliao.news.wicket.TicketStore;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import stubs.api.NewsApi;

/**
 * The scanner as the camera drives it: Robolectric's camera hands over preview frames (here
 * made from QR codes), the scanner decodes them and shows or opens what they are.
 */
@Config(shadows = {ScanActivityTest.PreviewCamera.class, ScanActivityTest.PreviewSurfaceView.class})
public class ScanActivityTest extends ChatTestCase {

    /** The camera's preview size (landscape) and the portrait surface it is shown on. */
    private static final int PREVIEW_WIDTH = 640;
    // The camera buffer has PREVIEW_WIDTH pixels per row and PREVIEW_HEIGHT rows; the portrait
    // surface swaps the two.
    private static final int PREVIEW_HEIGHT = 480;

    // Kept so scan() can pause and resume the same activity; both fields stay null until open()
    // runs.
    private ActivityController<ScanActivity> controller;
    private ScanActivity activity;

    @Test
    public void codesOpenTheProfileTheNewsSourceAndThePhoneMailWebAndCopyActions() throws Exception {
        logIn("alice");
        String guid = server.store().user("bobli").getString("guid");
        // A user code carries the guid after ml:u: and should start ProfileActivity with that
        // guid, which then loads the name bobby from the stub server.
        scan("ml:u:" + guid);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(guid, profile.getStringExtra(ProfileActivity.EXTRA_USER_GUID));
        ProfileActivity user = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        waitFor(() -> "bobby".equals(textOf(user, R.id.tv_name)));

        // ml:ns: is followed by a news source guid; the source travels as a parcelable under the
        // NewsSource key, and its details page shows the about section once loaded.
        scan("ml:ns:ns-sports");
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsSourceDetailsActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("ns-sports", ((NewsSource) source.getParcelableExtra("NewsSource")).guid);
        NewsSourceDetailsActivity details = Robolectric.buildActivity(NewsSourceDetailsActivity.class, source)
                .setup().get();
        waitFor(() -> details.findViewById(R.id.ll_about).getVisibility() == View.VISIBLE);
        TextView name = details.findViewById(R.id.tv_name);
        assertEquals("Campus Sports Club", name.getText().toString());

        // A tel: code first shows the bare number in a dialog; only the positive button starts the
        // dial intent, which carries the full URI.
        scan("tel:10010");
        assertEquals("10010", message());
        click(R.id.btn_positive);
        assertAction(Intent.ACTION_DIAL, "tel:10010");

        scan("mailto:news@campus.example.com");
        click(R.id.btn_positive);
        assertAction(Intent.ACTION_SENDTO, "mailto:news@campus.example.com");

        scan("http://www.campus.example.com/news");
        click(R.id.btn_positive);
        assertAction(Intent.ACTION_VIEW, "http://www.campus.example.com/news");

        // Text that matches no known form gets the generic result title and no positive action;
        // the negative button is expected to copy the text and let scanning go on.
        scan("Meet at the east gate");
        assertEquals(activity.getString(R.string.scan_result), dialogText(R.id.tv_title));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).getVisibility());
        click(R.id.btn_negative);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meet at the east gate", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(scanner().isScanning());
    }

    @Test
    public void aPromotionCodeShowsTheOfferAndTakesItOnConfirmation() throws Exception {
        logIn("alice");
        // ml:usa: names a promotion; the offer's title and text come from the stub server before
        // anything is taken.
        scan("ml:usa:cafe-10");
        waitFor(() -> "Campus Cafe".equals(dialogText(R.id.tv_title)));
        assertEquals("10% off any drink\n\nOne use per student", message());
        // Confirming takes the offer on the server, which records alice as a user, and the dialog
        // switches to the counter instruction.
        click(R.id.btn_positive);
        waitFor(() -> "Show this screen at the counter.".equals(message()));
        assertEquals("[alice]", NewsApi.data(server.store()).promotions.get("cafe-10").users.toString());
        click(R.id.btn_positive);
        assertTrue(scanner().isScanning());

        // Taken once: the offer is shown again, but only to be closed.
        scan("ml:usa:cafe-10");
        waitFor(() -> "Campus Cafe".equals(dialogText(R.id.tv_title)));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, offer.findViewById(R.id.btn_positive).getVisibility());
        click(R.id.btn_negative);
        // Still one user: closing the repeated offer takes nothing.
        assertEquals(1, NewsApi.data(server.store()).promotions.get("cafe-10").users.size());
        assertTrue(scanner().isScanning());
    }

    @Test
    public void aTicketCodeIsCheckedInForACheckerWhoMayThenOpenTheRecords() throws Exception {
        logIn("carol");
        // carol checks tickets on the stub server, so her scan checks the ticket in there and adds
        // one record to the local TicketStore.
        scan("TK-00102-1002-0000000001");
        waitFor(() -> activity.getString(R.string.tic_wicket_success).equals(dialogText(R.id.tv_title)));
        assertEquals("Ticket TK-00102-1002-0000000001 of Bob Li is checked in.", message());
        assertNotEquals(0, NewsApi.data(server.store()).tickets.get("TK-00102-1002-0000000001").checkedAt);
        assertEquals(1, TicketStore.getInstance(app).getRecords().size());
        // The server said carol checks tickets: the title bar's records button shows from now on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_right).getVisibility());
        click(R.id.btn_positive); // continue
        assertTrue(scanner().isScanning());

        // The same ticket a second time fails; only the fixed start of the message is compared.
        scan("TK-00102-1002-0000000001");
        waitFor(() -> activity.getString(R.string.tic_wicket_failed).equals(dialogText(R.id.tv_title)));
        assertTrue(message(), message().startsWith("Ticket TK-00102-1002-0000000001 of Bob Li: Already checked in "));
        // In the failure dialog the negative button opens the records screen, and the scanner is
        // not resumed.
        click(R.id.btn_negative); // records
        assertEquals(com.lantevik.mianliao.news.wicket.WicketActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(scanner().isScanning());
    }

    @Test
    public void someoneWhoChecksNoTicketsJustSeesTheTicketCode() throws Exception {
        logIn("alice");
        scan("TK-00102-1002-0000000001");
        // For a non-checker the code is only shown, so the wait is for the plain result dialog
        // rather than any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.scan_result).equals(dialogText(R.id.tv_title)));
        assertEquals("TK-00102-1002-0000000001", message());
        // checkedAt stays 0 on the server and the records button stays hidden.
        assertEquals(0, NewsApi.data(server.store()).tickets.get("TK-00102-1002-0000000001").checkedAt);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_right).getVisibility());
    }

    @Test
    public void framesWithoutACodeAreDroppedAndTheNextFrameIsDecoded() throws Exception {
        logIn("alice");
        open();
        // Cleared so the null check below proves the blank frame produced no dialog.
        ShadowDialog.reset();
        // An all-white frame holds no code. The pause gives the decoder time, and a newly
        // registered callback shows the scanner asked for the next frame.
        feed(blankFrame());
        Thread.sleep(300);
        waitFor(() -> camera().hasPreviewCallback());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(scanner().isScanning());

        feed(frame("tel:10000"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("10000", message());
        // Paused while the result shows: a frame now is not decoded.
        assertFalse(scanner().isScanning());
        assertFalse(camera().hasPreviewCallback());
    }

    /**
     * Opens the scanner (once) with its surface laid out, or comes back to it, then shows it a
     * code and waits for the result.
     */
    private void scan(String text) throws Exception {
        if (activity == null) {
            open();
        } else if (!scanner().isScanning()) {
            controller.pause().resume(); // back from what the last code opened
        }
        // Forget earlier dialogs so dialogText and click act on this code's result.
        ShadowDialog.reset();
        // Wait until the scanner has registered its one-shot callback; a frame fed before that is
        // dropped by the camera shadow.
        waitFor(() -> camera().hasPreviewCallback());
        feed(frame(text));
        // Scanning stops once the scanner has a result, and then the dialog or started activity
        // can be checked.
        waitFor(() -> !scanner().isScanning());
    }

    private void open() {
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.sv_preview);
        PreviewSurfaceView surface = Shadow.extract(preview);
        // Format 0, then width 480 and height 640: the preview's sizes swapped, so the surface is
        // portrait.
        surface.holder.emitSurfaceChanged(0, PREVIEW_HEIGHT, PREVIEW_WIDTH);
    }

    // Reads ScanActivity's private scanner field; a missing field fails the test as an
    // AssertionError rather than a checked exception.
    private Scanner scanner() {
        try {
            java.lang.reflect.Field field = ScanActivity.class.getDeclaredField("scanner");
            field.setAccessible(true);
            return (Scanner) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // opened is set only by PreviewCamera.open(), so the activity must have opened the camera
    // before this is called.
    private static PreviewCamera camera() {
        return Shadow.extract(PreviewCamera.opened);
    }

    // Hands the frame to the pending one-shot callback; with none registered the frame is dropped.
    private static void feed(byte[] frame) {
        camera().invokePreviewCallback(frame);
    }

    // Takes the next started activity, so each call consumes one intent; action and data URI must
    // match exactly.
    private void assertAction(String action, String data) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    private static String message() {
        return dialogText(R.id.tv_message);
    }

    // Null when no dialog was shown since the last reset, or it has no TextView with that id, so
    // waitFor can poll before the dialog exists.
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    // Needs a dialog shown since the last reset, otherwise getLatestDialog() is null and this
    // throws; callers wait for the dialog first.
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * An NV21 preview frame of the camera (landscape, as cameras deliver them) that shows text's
     * QR code upright and centred once turned to the portrait screen.
     */
    private static byte[] frame(String text) throws Exception {
        int scale = 6; // camera pixels a module
        // Width and height 0 ask zxing for the smallest rendering: one bit per module, quiet zone
        // included.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        // For a code 29 modules wide, size = 29 * 6 = 174 pixels.
        int size = code.getWidth() * scale;
        byte[] frame = blankFrame();
        // left is measured across the 480-pixel-wide screen and top down the 640-pixel-tall one:
        // for size 174, left = 153 and top = 233, which centres the code.
        int left = (PREVIEW_HEIGHT - size) / 2;
        int top = (PREVIEW_WIDTH - size) / 2;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // BitMatrix.get takes (x, y), so col picks the module column and row the module
                // row; each module fills a 6 by 6 block.
                if (code.get(col / scale, row / scale)) {
                    // Screen pixel (x, y) is the camera's pixel (y, PREVIEW_HEIGHT - 1 - x).
                    int x = left + col;
                    int y = top + row;
                    // Camera row PREVIEW_HEIGHT - 1 - x times the row length PREVIEW_WIDTH, plus
                    // column y, gives the luma byte. Screen (153, 233) lands on row 326, column
                    // 233, index 326 * 640 + 233 = 208873. Luma 0 makes that pixel black.
                    frame[y + (PREVIEW_HEIGHT - 1 - x) * PREVIEW_WIDTH] = 0;
                }
            }
        }
        return frame;
    }

    private static byte[] blankFrame() {
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution: 640
        // * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
        // Luma 0xff makes every pixel white.
        java.util.Arrays.fill(frame, 0, PREVIEW_WIDTH * PREVIEW_HEIGHT, (byte) 0xff);
        // Chroma 0x80 is neutral, so the frame stays grey-scale.
        java.util.Arrays.fill(frame, PREVIEW_WIDTH * PREVIEW_HEIGHT, frame.length, (byte) 0x80);
        return frame;
    }

    /** Robolectric's camera, as a phone's would be: it has focus modes, and the test can reach it. */
    @Implements(Camera.class)
    public static class PreviewCamera extends ShadowCamera {
        /**
         * The camera most recently opened; static so the test's static helpers reach it without
         * the activity.
         */
        static Camera opened;
        /**
         * The one-shot callback still waiting for a frame, or null once one was delivered.
         */
        private Camera.PreviewCallback callback;

        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            Camera.Parameters parameters = opened.getParameters();
            // Auto and continuous-video focus are listed as supported, so the scanner finds focus
            // modes to choose from.
            org.robolectric.Shadows.shadowOf(parameters).setSupportedFocusModes(
                    Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            opened.setParameters(parameters);
            return opened;
        }

        @Override
        @Implementation
        protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
            super.setOneShotPreviewCallback(callback);
            this.callback = callback;
        }

        @Override
        public void invokePreviewCallback(byte[] data) {
            // Cleared before it runs, as a one-shot callback is; a callback the scanner registers
            // inside onPreviewFrame is therefore kept for the next frame.
            Camera.PreviewCallback pending = callback;
            callback = null;
            if (pending != null) {
                pending.onPreviewFrame(data, opened);
            }
        }

        /**
         * True while the scanner waits for a frame; the tests use it to know the scanner is ready
         * or has asked again.
         */
        boolean hasPreviewCallback() {
            return callback != null;
        }
    }

    /** A surface view whose holder has a surface, as on a phone once it is laid out. */
    @Implements(SurfaceView.class)
    public static class PreviewSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per shadow, whose getSurface returns the same Surface each time, so the
         * scanner sees a surface present.
         */
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }
}
