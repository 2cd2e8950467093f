/*
 * Robolectric tests of the screen that posts a bounty task. They fill its fields and set a
 * deadline through the real date and time dialogs. They pick a place by driving a MapActivity
 * built from the intent the screen starts, and attach a picture through the picker. Each test then
 * checks what reaches the test server's task store, or which toast refuses the post. ShadowPlaces
 * replaces Geocoder and keeps static state, which an @After hook clears; an @Before hook empties
 * FileProvider's static path cache. Native graphics mode makes Bitmap work for real, so addPicture
 * writes an actual PNG.
 */
package com.lantevik.mianliao.bounty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.MapActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.api.BountyApi;

/**
 * Declared on the class, the shadow applies to every test here, including the lookups the post
 * screen makes after a map pick.
 */
@Config(shadows = BountyPostActivityTest.ShadowPlaces.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BountyPostActivityTest extends ChatTestCase {

    /** The device's geocoder: it knows the addresses put in ADDRESS_LINES (any point gets the first). */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * maxResults is ignored: each lookup returns one address, or none while the list is empty.
         */
        static final List<String> ADDRESS_LINES = new ArrayList<>();
        /**
         * volatile because a lookup may run on a background thread while the test thread polls the
         * count in waitFor.
         */
        static volatile int lookups;

        @Implementation
        protected static boolean isPresent() {
            // isPresent is static on Geocoder, so it is shadowed as a static method; true lets
            // callers that check it go on to getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            lookups++;
            List<Address> found = new ArrayList<>();
            if (!ADDRESS_LINES.isEmpty()) {
                Address address = new Address(Locale.US);
                address.setAddressLine(0, ADDRESS_LINES.get(0));
                // The address carries the queried point back, so its coordinates are the ones the
                // map picked.
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                found.add(address);
            }
            return found;
        }
    }

    /** FileProvider keeps the paths of each authority in a static cache; every test has new folders. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        // The field is private, so reflection is used; if the support library lacked a field of
        // that name, getDeclaredField would throw NoSuchFieldException and every test here would
        // fail before starting.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void forgetAddresses() {
        // Both are static: without this the next test would see this one's address line and count,
        // and the third test's wait for exactly one lookup needs the count to start at 0.
        ShadowPlaces.ADDRESS_LINES.clear();
        ShadowPlaces.lookups = 0;
    }

    @Test
    public void aTaskIsPostedWithAPictureADeadlineAndAPlacePickedOnTheMap() throws Exception {
        signIn("alice");
        // The map wait below expects this same longitude as its starting target.
        locateAt(117.2100, 39.1000);
        ShadowPlaces.ADDRESS_LINES.add("8 Lake Road");
        BountyPostActivity post = Robolectric.buildActivity(BountyPostActivity.class).setup().get();
        type(post, R.id.et_desc, "Water my plants while I am away");
        type(post, R.id.et_reward, "20 yuan");
        // Two days ahead at 18:30; the returned milliseconds are later compared with the stored
        // deadline in seconds.
        long deadline = setDeadline(post, 2);
        // Switches to the several-people type, so the quota typed next counts.
        post.findViewById(R.id.tv_switch_task_type).performClick();
        type(post, R.id.et_quota, "2");

        post.findViewById(R.id.tv_map).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, pick).setup().get();
        MapView mapView = map.findViewById(R.id.mv_map);
        // Waits until the map centres on the position set by locateAt before dragging.
        waitFor(() -> mapView.getMap().getMapStatus().target.longitude == 117.2100); // the user's position
        drag(mapView, -100, 0); // the map moves left: the mark is on a point to the east
        map.findViewById(R.id.tv_right).performClick();
        // The map's target after the drag is what the pick returns; keeping it lets the stored
        // location be compared exactly.
        LatLng picked = mapView.getMap().getMapStatus().target;
        assertTrue(picked.longitude > 117.2100);
        // The map activity's result code and intent are fed back by hand, because the two
        // activities are built separately and the result is not delivered on its own.
        shadowOf(post).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The address line arrives after the geocoder lookup, which may finish after the result is
        // handled, hence the wait.
        waitFor(() -> textOf(post, R.id.et_location).equals("8 Lake Road"));
        assertEquals(View.VISIBLE, post.findViewById(R.id.smv_location).getVisibility());
        // Once a place is picked, the map link becomes a clear action, which the third test uses.
        assertEquals(post.getString(R.string.bty_clear_map), textOf(post, R.id.tv_map));

        addPicture(post);
        GridView gallery = post.findViewById(R.id.gv_gallery);
        waitFor(() -> gallery.getAdapter().getCount() == 2); // the picture and the "add" cell
        assertEquals(View.VISIBLE, gallery.getVisibility());

        post.findViewById(R.id.btn_submit).performClick();
        waitFor(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        List<JSONObject> tasks = BountyApi.tasks(server.store());
        // The new task is taken as the last one in the store, so this relies on the store adding
        // tasks in posting order.
        JSONObject posted = tasks.get(tasks.size() - 1);
        assertEquals("alice", posted.getString("account"));
        assertEquals("Water my plants while I am away", posted.getString("desc"));
        assertEquals("20 yuan", posted.getString("reward"));
        assertEquals("8 Lake Road", posted.getString("place"));
        // location is stored as longitude and latitude joined by a comma, built here from the same
        // doubles so their string forms match.
        assertEquals(picked.longitude + "," + picked.latitude, posted.getString("location"));
        assertEquals(2, posted.getInt("quota"));
        // deadline is stored in whole seconds; setDeadline zeroes seconds and milliseconds, so
        // dividing by 1000 loses nothing.
        assertEquals(deadline / 1000, posted.getLong("deadline"));
        assertEquals(1, posted.getJSONArray("images").length());
    }

    @Test
    public void aTaskWithoutDescriptionDeadlineRewardOrPeopleIsRefused() throws Exception {
        signIn("alice");
        BountyPostActivity post = Robolectric.buildActivity(BountyPostActivity.class).setup().get();
        View submit = post.findViewById(R.id.btn_submit);
        // Each click shows the toast of the first failing check, so the fields are filled one at a
        // time: description, deadline, reward, then quota.
        submit.performClick();
        assertEquals(post.getString(R.string.bty_tst_desc_empty), ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_desc, "Help me move a desk");
        submit.performClick();
        assertEquals(post.getString(R.string.bty_tst_please_set_deadline), ShadowToast.getTextOfLatestToast());
        setDeadline(post, 1);
        submit.performClick();
        assertEquals(post.getString(R.string.bty_tst_reward_empty), ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_reward, "A lunch");
        post.findViewById(R.id.tv_switch_task_type).performClick(); // several people, but none
        // A quota of 0 is refused as invalid even though the field is filled.
        type(post, R.id.et_quota, "0");
        submit.performClick();
        assertEquals(post.getString(R.string.bty_tst_quota_invalid), ShadowToast.getTextOfLatestToast());

        // Back with input on the screen asks whether to discard; confirming finishes the screen.
        post.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        discard.findViewById(R.id.btn_positive).performClick();
        assertTrue(post.isFinishing());
        // The store still holds six tasks, so no refused submit and no discard posted anything.
        assertEquals(6, BountyApi.tasks(server.store()).size());
    }

    @Test
    public void aPlaceTheMapCannotNameKeepsWhatWasTypedAndClearingTheMapEmptiesIt() throws Exception {
        signIn("alice");
        BountyPostActivity post = Robolectric.buildActivity(BountyPostActivity.class).setup().get();
        // Text typed in the place field must survive a map pick the geocoder cannot name.
        type(post, R.id.et_location, "Behind the library");
        post.findViewById(R.id.tv_map).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, pick).setup().get();
        // Confirms without moving the map; with no locateAt, the pick is wherever the map starts.
        map.findViewById(R.id.tv_right).performClick();
        shadowOf(post).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitFor(() -> post.findViewById(R.id.smv_location).getVisibility() == View.VISIBLE);
        // The lookup count is polled rather than the text, because an unchanged text cannot show
        // that the answer has come.
        waitFor(() -> ShadowPlaces.lookups == 1); // the geocoder finds nothing there
        // The sleep gives the lookup's result time to be posted to the main thread before the
        // field is read.
        Thread.sleep(200);
        waitFor(() -> true); // its answer reaches the screen
        assertEquals("Behind the library", textOf(post, R.id.et_location));

        // A second click on the same view, now a clear action, empties the place text, hides the
        // map preview and restores the map label.
        post.findViewById(R.id.tv_map).performClick();
        assertEquals("", textOf(post, R.id.et_location));
        assertEquals(View.GONE, post.findViewById(R.id.smv_location).getVisibility());
        assertEquals(post.getString(R.string.map), textOf(post, R.id.tv_map));
    }

    private void signIn(String account) {
        logIn(account);
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user(account)));
    }

    private void locateAt(double lng, double lat) {
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lng);
        here.setLatitude(lat);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    /** Picks a deadline days from now at 18:30 in the date and time dialogs; its time in ms. */
    private static long setDeadline(BountyPostActivity post, int days) {
        // The date moves forward by days, then the time is set to 18:30:00.000, so the result is a
        // whole second.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        when.set(Calendar.HOUR_OF_DAY, 18);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        post.findViewById(R.id.cif_deadline).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate and updateTime set the pickers as a user would; the positive buttons then
        // fire the screen's listeners.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
        // The time dialog opens only after the date is confirmed, so getLatestDialog now returns
        // it.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) post.findViewById(R.id.cif_deadline).findViewById(R.id.tv_content)).getText().toString();
        // An empty deadline field would mean the dialogs never reached the screen; the shown text
        // doubles as the failure message.
        assertTrue(shown, !shown.isEmpty());
        // The value comes from the calendar, not from the screen's text.
        return when.getTimeInMillis();
    }

    /** Picks a picture from the gallery through the picker. */
    private void addPicture(BountyPostActivity post) throws Exception {
        File picture = new File(app.getCacheDir(), "plants.png");
        // A 200 by 150 solid green bitmap, written as a real PNG in the app cache.
        Bitmap green = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post.findViewById(R.id.ib_image).performClick();
        Intent chooser = shadowOf(post).getNextStartedActivityForResult().intent;
        // The picker's result is a file Uri to that PNG, in the form a gallery would return.
        shadowOf(post).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** A finger drags the view by (dx, dy) from its middle. */
    private static void drag(View view, float dx, float dy) {
        // The drag starts at the fixed point 200,200, whatever the view's size.
        float x = 200;
        float y = 200;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One move halfway between down and up, 50 ms apart, gives a path to follow; with dx of
        // -100, x goes 200, 150, 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Sets the text directly on the view; throws ClassCastException if the view is not an
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
