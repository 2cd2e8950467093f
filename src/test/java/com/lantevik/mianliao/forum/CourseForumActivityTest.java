/*
 * Covers the forum thread list and the post and reply editors against the stub server: paging,
 * likes, threads with pictures, votes and events, admin moderation, joining a forum and listing
 * one's own replies. Each activity is built on its own, so a screen opened for result is rebuilt
 * from the recorded intent, and its result is handed back with receiveResult; the list only
 * changes after that hand-off. Helpers from ForumTestCase read list items and rows, pick entries
 * in dialogs and look up the threads, replies, reports and forums held by the stub store, and the
 * assertions compare these with what the screen shows.
 */
package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Forum;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import stubs.api.ForumApi;
import stubs.api.QaApi;

public class CourseForumActivityTest extends ForumTestCase {

    /**
     * Opens the forum passed as the "forum" extra and waits until its first page of items has
     * loaded.
     */
    private CourseForumActivity open(int id, String name) throws Exception {
        CourseForumActivity activity = Robolectric.buildActivity(CourseForumActivity.class,
                new Intent(app, CourseForumActivity.class).putExtra("forum", forum(id, name))).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_posts);
        waitFor(() -> !items(list).isEmpty());
        return activity;
    }

    /**
     * Returns the thread with that title among the list's items, or null once it is gone; items
     * that are not CfPost are skipped.
     */
    private static CfPost post(PullToRefreshListView list, String title) {
        for (Object item : items(list)) {
            if (item instanceof CfPost && ((CfPost) item).title.equals(title)) {
                return (CfPost) item;
            }
        }
        return null;
    }

    @Test
    public void threadsArePagedLikedAndANewThreadWithAPictureIsPosted() throws Exception {
        logInWithProfile("alice");
        CourseForumActivity activity = open(1, "Campus Life");
        PullToRefreshListView list = activity.findViewById(R.id.lv_posts);
        // A first page holds 20 items.
        assertEquals(20, items(list).size());
        // The stuck thread heads the list.
        assertEquals("Welcome to Campus Life", text(row(list, 0), R.id.tv_title));
        // Calling the pull-up callback directly loads the next page, which adds the forum's last
        // four threads.
        activity.onPullUpToRefresh(list);
        waitFor(() -> items(list).size() == 24);

        int umbrella = items(list).indexOf(post(list, "Lost and found: a blue umbrella"));
        // The like button is found in the row at the umbrella thread's position in the items.
        row(list, umbrella).findViewById(R.id.pb_like).performClick();
        // The item changes only after the server accepts the like, so the check waits for it.
        waitFor(() -> post(list, "Lost and found: a blue umbrella").liked);
        // One earlier like plus alice's makes two.
        assertEquals(2, post(list, "Lost and found: a blue umbrella").likeCount);
        assertTrue(storedThread(201).getJSONArray("likes").toString().contains("alice"));

        activity.findViewById(R.id.tv_right).performClick();
        // The post button opens the editor for result; its intent is kept so the result can be
        // routed back below.
        Intent postIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ForumPostActivity editor = Robolectric.buildActivity(ForumPostActivity.class, postIntent).setup().get();
        ((TextView) editor.findViewById(R.id.et_title)).setText("Bike found near the gym");
        ((TextView) editor.findViewById(R.id.et_desc)).setText("Red, with a basket.");
        GridView images = editor.findViewById(R.id.gv_gallery);
        // Position 0 of the gallery is the add cell, which starts a picture picker for result.
        images.performItemClick(null, 0, 0); // the add cell
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The picked file is processed asynchronously; posting before the attachment appears would
        // send no image.
        waitFor(() -> editor.attachments.getImages().size() == 1);
        editor.findViewById(R.id.tv_right).performClick();
        // The editor finishes once the server has stored the thread.
        waitFor(editor::isFinishing);

        JSONObject stored = storedThread("Bike found near the gym");
        assertEquals("Red, with a basket.", stored.getString("content"));
        assertEquals(1, stored.getInt("forum_id"));
        // The stored thread has one image and the forum id taken from the extra.
        assertEquals(1, stored.getJSONArray("images").length());
        // Robolectric does not route results between activities built separately, so the editor's
        // result is passed to the list by hand.
        shadowOf(activity).receiveResult(postIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        CfPost shown = post(list, "Bike found near the gym");
        assertNotNull(shown);
        // Newest after the stuck thread.
        assertEquals(1, items(list).indexOf(shown));
        // 24 loaded threads plus the new one.
        assertEquals(25, items(list).size());
        assertEquals(1, shown.getImageCount());
    }

    @Test
    public void aVoteNeedsTwoOptionsAndAnEndWhileAnEventKeepsItsFacts() throws Exception {
        logInWithProfile("alice");
        ForumPostActivity editor = Robolectric.buildActivity(ForumPostActivity.class,
                new Intent(app, ForumPostActivity.class).putExtra("forum", forum(1, "Campus Life"))).setup().get();
        editor.findViewById(R.id.tv_post_type).performClick();
        choose(1); // vote
        ((TextView) editor.findViewById(R.id.et_title)).setText("Movie night: which film?");
        LinearLayout options = editor.findViewById(R.id.ll_vote_options);
        ((TextView) options.getChildAt(0).findViewById(R.id.et_option)).setText("Alien");
        // The options start with two rows; adding one makes three, and deleting the third brings
        // it back to two.
        editor.findViewById(R.id.btn_add_option).performClick();
        assertEquals(3, options.getChildCount());
        options.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, options.getChildCount());
        // The second option is still empty, so posting is refused with a toast before anything is
        // sent.
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.fp_tst_vote_option_empty), lastToast());
        ((TextView) options.getChildAt(1).findViewById(R.id.et_option)).setText("Heat");
        editor.findViewById(R.id.tv_right).performClick();
        // With both options filled, the missing end time is the next check to fail.
        assertEquals(app.getString(R.string.fp_tst_vote_endtime_empty), lastToast());

        editor.findViewById(R.id.tv_time).performClick();
        // Months count from 0 in both DatePickerDialog and Calendar, so 5 here is June and matches
        // the Calendar built below.
        pickDateTime(2040, 5, 1, 20, 30);
        editor.findViewById(R.id.tv_right).performClick();
        waitFor(editor::isFinishing);
        JSONObject vote = storedThread("Movie night: which film?").getJSONObject("vote");
        // Options are stored in the order they were entered.
        assertEquals("[\"Alien\",\"Heat\"]", vote.getJSONArray("options").toString());
        Calendar end = Calendar.getInstance();
        // set leaves the milliseconds taken from getInstance in place, and the division by 1000
        // below drops them.
        end.set(2040, 5, 1, 20, 30, 0);
        // The picked local time must be stored as epoch seconds.
        assertEquals(end.getTimeInMillis() / 1000, vote.getLong("expire_at"));

        ForumPostActivity eventEditor = Robolectric.buildActivity(ForumPostActivity.class,
                new Intent(app, ForumPostActivity.class).putExtra("forum", forum(1, "Campus Life"))).setup().get();
        eventEditor.findViewById(R.id.tv_post_type).performClick();
        choose(2); // event
        ((TextView) eventEditor.findViewById(R.id.et_title)).setText("Lake clean-up");
        eventEditor.findViewById(R.id.tv_start_at).performClick();
        // Month 3 counts from 0, so this is April.
        pickDateTime(2040, 3, 2, 9, 0);
        ((TextView) eventEditor.findViewById(R.id.et_location)).setText("North shore");
        ((TextView) eventEditor.findViewById(R.id.et_quota)).setText("12");
        eventEditor.findViewById(R.id.tv_right).performClick();
        waitFor(eventEditor::isFinishing);
        JSONObject event = storedThread("Lake clean-up").getJSONObject("event");
        assertEquals("North shore", event.getString("location"));
        assertEquals("12", event.getString("reg_limit"));
        end.set(2040, 3, 2, 9, 0, 0);
        assertEquals(end.getTimeInMillis() / 1000, event.getLong("start_at"));
        // The editor's result intent carries the new post as the "cf_post" extra.
        CfPost posted = shadowOf(eventEditor).getResultIntent().getParcelableExtra("cf_post");
        assertTrue(posted.hasEvent());
        assertEquals("12", posted.event.regLimit);
    }

    /** Sets the date, then the time, in DateTimePicker's two dialogs. */
    private static void pickDateTime(int year, int month, int day, int hour, int minute) {
        // The date dialog is the latest one shown; confirming it opens the time dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the time dialog exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the picked time reaches the editor before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAdminSticksUnsticksAndDeletesWhileOthersMayOnlyReport() throws Exception {
        logInWithProfile("bobli");
        CourseForumActivity activity = open(1, "Campus Life");
        PullToRefreshListView list = activity.findViewById(R.id.lv_posts);
        row(list, items(list).indexOf(post(list, "Which canteen has the best noodles?")))
                .findViewById(R.id.top_right_item).performClick();
        // The stick option appears in the admin's menu.
        assertTrue(choices().contains(app.getString(R.string.cf_stick_thread)));
        choose(app.getString(R.string.cf_stick_thread));
        // The item's stick level becomes 1 only after the server accepts the change.
        waitFor(() -> post(list, "Which canteen has the best noodles?").stickLevel == 1);
        assertEquals(1, storedThread(202).getInt("stick_level"));
        // Stuck threads come first, as one-line rows that the admin can unstick.
        int stuck = items(list).indexOf(post(list, "Which canteen has the best noodles?"));
        // One thread was stuck before, so the newly stuck one sits at position 0 or 1.
        assertTrue(stuck < 2);
        // Stuck rows have their own stick control; tapping it asks for confirmation first.
        row(list, stuck).findViewById(R.id.fl_stick).performClick();
        confirm();
        waitFor(() -> post(list, "Which canteen has the best noodles?").stickLevel == 0);
        assertEquals(0, storedThread(202).getInt("stick_level"));

        // dave's thread: bobli runs the forum, so he may delete it.
        row(list, items(list).indexOf(post(list, "Which canteen has the best noodles?")))
                .findViewById(R.id.top_right_item).performClick();
        choose(app.getString(R.string.fpd_delete));
        // Deleting also asks for confirmation.
        confirm();
        waitForToast(app.getString(R.string.cf_delete_success));
        // The thread is gone from the list as well as from the store.
        assertNull(post(list, "Which canteen has the best noodles?"));
        assertNull(storedThread(202));
        // The activity sets result code 1 after the delete, the same code it sets after joining a
        // forum below.
        assertEquals(1, shadowOf(activity).getResultCode());

        logInWithProfile("alice");
        // With alice logged in and the forum opened anew, her menu is built for a non-admin.
        CourseForumActivity other = open(1, "Campus Life");
        PullToRefreshListView otherList = other.findViewById(R.id.lv_posts);
        row(otherList, items(otherList).indexOf(post(otherList, "Spring hiking trip")))
                .findViewById(R.id.top_right_item).performClick();
        // choices returns the options of the menu just shown.
        List<String> menu = choices();
        assertFalse(menu.contains(app.getString(R.string.cf_stick_thread)));
        assertFalse(menu.contains(app.getString(R.string.fpd_delete)));
        choose(app.getString(R.string.fpd_report));
        waitForToast(app.getString(R.string.pr_success));
        QaApi.Report report = QaApi.reports(server.store()).get(0);
        assertEquals("alice", report.account());
        // Report type 2 and object id 203 identify the reported thread.
        assertEquals(2, report.type());
        assertEquals(203, report.objectId());
    }

    @Test
    public void aForumWhereMembersPostOpensToANewMemberWhoMayThenPost() throws Exception {
        logInWithProfile("alice");
        // As the forum search lists it: everyone reads, members post, alice not a member.
        Forum running = Forum.fromJson(new JSONObject()
                .put("id", 5).put("name", "Running Club").put("type", 3).put("privacy", 1));
        CourseForumActivity activity = Robolectric.buildActivity(CourseForumActivity.class,
                new Intent(app, CourseForumActivity.class).putExtra("forum", running)).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_posts);
        waitFor(() -> !items(list).isEmpty());
        assertEquals("Morning run schedule", ((CfPost) items(list).get(0)).title);
        // As a non-member she may not post, so the post button is hidden.
        assertFalse(activity.findViewById(R.id.tv_right).isShown());
        TextView action = activity.findViewById(R.id.btn_action);
        assertEquals(app.getString(R.string.ef_act_join), action.getText().toString());

        action.performClick();
        // The label switches from join to quit once the server confirms.
        waitFor(() -> app.getString(R.string.ef_act_quit).contentEquals(action.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
        // The fifth forum in the store, at index 4, now lists alice as a member.
        assertTrue(ForumApi.forums(server.store()).get(4).getJSONArray("members").toString().contains("alice"));
        // The forum tab hears of the new membership.
        assertEquals(1, shadowOf(activity).getResultCode());
        Forum joined = shadowOf(activity).getResultIntent().getParcelableExtra("forum");
        assertTrue(joined.isMember());
        // The returned Forum counts 3 members once alice has joined.
        assertEquals(3, joined.memberCount);
    }

    @Test
    public void aReplyToOnesReplyJoinsTheListOfOnesReplies() throws Exception {
        logInWithProfile("alice");
        // Forum.DEFAULT with TYPE_REPLIES lists the user's own replies instead of a forum's
        // threads.
        CourseForumActivity activity = Robolectric.buildActivity(CourseForumActivity.class,
                new Intent(app, CourseForumActivity.class).putExtra("forum", Forum.DEFAULT)
                        .putExtra(CourseForumActivity.EXTRA_TYPE, CourseForumActivity.TYPE_REPLIES)).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_posts);
        waitFor(() -> !items(list).isEmpty());
        assertEquals(1, items(list).size());
        // Her one reply quotes the thread it answers.
        assertEquals(app.getString(R.string.cf_quote_reply_post, "Lost and found: a blue umbrella"),
                text(row(list, 0), R.id.tv_quote));

        row(list, 0).findViewById(R.id.top_right_item).performClick();
        choose(app.getString(R.string.cf_reply));
        Intent replyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ReplyActivity editor = Robolectric.buildActivity(ReplyActivity.class, replyIntent).setup().get();
        // With empty text, the editor shows a toast and sends nothing.
        editor.findViewById(R.id.btn_submit).performClick();
        assertEquals(app.getString(R.string.rpl_tst_content_empty), lastToast());
        ((TextView) editor.findViewById(R.id.et_desc)).setText("It was at the library desk on Tuesday.");
        editor.findViewById(R.id.btn_submit).performClick();
        // The editor's result is handed to the list, as with the new thread above.
        shadowOf(activity).receiveResult(replyIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitForToast(app.getString(R.string.cf_reply_success));
        assertEquals(2, items(list).size());
        // The new reply heads the list.
        CfReply newest = (CfReply) items(list).get(0);
        assertEquals("It was at the library desk on Tuesday.", newest.content);
        JSONObject stored = storedReply("It was at the library desk on Tuesday.");
        assertEquals(201, stored.getInt("thread_id"));
        // The stored reply belongs to the umbrella thread 201 and targets the reply it answers.
        assertEquals(1, stored.getInt("target_id"));
    }

    @Test
    public void aCourseForumOpenedByItsCourseListsTheCoursesThreadsAndLearnsItsId() throws Exception {
        logInWithProfile("alice");
        // The forum is given only a course id and a name, so its own id is unknown when the screen
        // opens.
        Forum course = Forum.fromJson(new JSONObject()
                .put("course_id", 1).put("name", "Advanced Mathematics"));
        CourseForumActivity activity = Robolectric.buildActivity(CourseForumActivity.class,
                new Intent(app, CourseForumActivity.class).putExtra("forum", course)).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_posts);
        waitFor(() -> !items(list).isEmpty());
        assertEquals("Answers to exercise 3.4", ((CfPost) items(list).get(0)).title);
        // Result code 3 returns the forum id learned from the server, in the "id" extra.
        assertEquals(3, shadowOf(activity).getResultCode());
        int id = shadowOf(activity).getResultIntent().getIntExtra("id", 0);
        // That id belongs to the stored forum whose course_id is 1.
        assertEquals(1, ForumApi.forums(server.store()).stream()
                .filter(f -> f.optInt("id") == id).findFirst().get().optInt("course_id"));
    }

    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "bike.png");
        // A 200 by 100 solid red PNG in the cache directory, for the picker to return.
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
