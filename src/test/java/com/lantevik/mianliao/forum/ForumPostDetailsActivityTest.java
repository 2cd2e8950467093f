/*
 * Exercises the thread details screen against the stub server: replies, likes, deletes, votes,
 * event registration, thread deletion, and the nickname prompt that comes before replying.
 * openThread follows the user's path: it builds the forum screen, waits for its posts, clicks the
 * thread by title and builds the details screen from the started intent. It returns only once the
 * title-bar progress is hidden and the reply list has an adapter. reply fills in and submits the
 * reply editor, then hands its result code and intent back to the details screen, which is how a
 * reply reaches it. Assertions check both the screen and the stored records, through storedThread
 * and storedReply.
 */
package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.component.forum.VoteItem;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ForumApi;

public class ForumPostDetailsActivityTest extends ForumTestCase {

    /** Opens the forum's thread list and taps the thread, as a user does; the details screen it opens. */
    private ForumPostDetailsActivity openThread(int forumId, String forumName, String title) throws Exception {
        CourseForumActivity forum = Robolectric.buildActivity(CourseForumActivity.class,
                new Intent(app, CourseForumActivity.class).putExtra("forum", forum(forumId, forumName))).setup().get();
        PullToRefreshListView list = forum.findViewById(R.id.lv_posts);
        waitFor(() -> !items(list).isEmpty());
        ListView rows = list.getRefreshableView();
        // Positions run over the whole adapter, headers included; the instanceof check skips any
        // entry that is not a CfPost, and only a matching title is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof CfPost && ((CfPost) item).title.equals(title)) {
                // The click goes by position, so a null view will do; the id passed is the same
                // position.
                rows.performItemClick(null, i, i);
                Intent intent = shadowOf(forum).getNextStartedActivityForResult().intent;
                ForumPostDetailsActivity details = Robolectric.buildActivity(ForumPostDetailsActivity.class, intent)
                        .setup().get();
                PullToRefreshListView replies = details.findViewById(R.id.ptrlv_post_details);
                // Both must hold: the hidden progress means the thread has loaded, and a non-null
                // adapter means the reply list can be read.
                waitFor(() -> !details.getTitleBar().findViewById(R.id.pb_progress).isShown()
                        && replies.getRefreshableView().getAdapter() != null);
                return details;
            }
        }
        throw new AssertionError("no thread " + title);
    }

    private static PullToRefreshListView replies(Activity details) {
        return details.findViewById(R.id.ptrlv_post_details);
    }

    /** Sends the text from the reply editor the screen opened. */
    private void reply(ForumPostDetailsActivity details, String text) {
        // The screen must already have started the editor for a result; its intent both builds the
        // editor and keys the result handed back.
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());
        ReplyActivity editor = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        ((TextView) editor.findViewById(R.id.et_desc)).setText(text);
        editor.findViewById(R.id.btn_submit).performClick();
        // Robolectric does not pass results between activities built this way, so the editor's
        // result code and intent are handed to the details screen by hand.
        shadowOf(details).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void aThreadShowsItsRepliesAndTakesLikesRepliesAndDeletes() throws Exception {
        logInWithProfile("alice");
        ForumPostDetailsActivity details = openThread(1, "Campus Life", "Lost and found: a blue umbrella");
        waitFor(() -> items(replies(details)).size() == 2);
        // The thread's title and description are looked up from the list view itself, since they
        // sit in its header.
        View header = replies(details);
        assertEquals("Lost and found: a blue umbrella", textOf(header, R.id.tv_title));
        assertEquals("Left it in room B204 on Monday. @alice did you see it?", textOf(header, R.id.tv_desc));
        assertShown(details.findViewById(R.id.piv_image));
        // Newest first; a reply to a reply names whom it answers.
        assertEquals(app.getString(R.string.news_comment_content, "alice", "Not mine, mine is green."),
                text(row(replies(details), 0), R.id.tv_desc));
        assertEquals("I saw one at the library desk.", text(row(replies(details), 1), R.id.tv_desc));

        details.findViewById(R.id.pb_like).performClick();
        // liked turns true and liking false once the request returns, so both are awaited before
        // the count is read.
        waitFor(() -> details.post.liked && !details.post.liking);
        assertEquals("2", ((TextView) details.findViewById(R.id.pb_like).findViewById(R.id.tv_content)).getText().toString());
        // The stored likes of thread 201 now include alice.
        assertTrue(storedThread(201).getJSONArray("likes").toString().contains("alice"));

        details.findViewById(R.id.pb_reply).performClick();
        reply(details, "Ask at the porter's lodge.");
        waitFor(() -> items(replies(details)).size() == 3);
        assertEquals("Ask at the porter's lodge.", text(row(replies(details), 0), R.id.tv_desc));
        // The post's replyCount follows the new reply, from 2 to 3.
        assertEquals(3, details.post.replyCount);
        // A reply to the thread itself is stored with target_id 0.
        assertEquals(0, storedReply("Ask at the porter's lodge.").getInt("target_id"));

        // dave's reply (second now): reply to it.
        row(replies(details), 1).findViewById(R.id.top_right_item).performClick();
        choose(app.getString(R.string.cf_reply));
        reply(details, "Green ones are in the office.");
        waitFor(() -> items(replies(details)).size() == 4);
        // Answering a reply stores that reply's id as its target (2 here), and the new row names
        // the user answered.
        assertEquals(2, storedReply("Green ones are in the office.").getInt("target_id"));
        assertEquals(app.getString(R.string.news_comment_content, "davy", "Green ones are in the office."),
                text(row(replies(details), 0), R.id.tv_desc));

        // One's own reply can be deleted, another's can't.
        row(replies(details), 2).findViewById(R.id.top_right_item).performClick();
        // A reply by someone else offers no delete entry; dismissing the menu makes the next menu
        // the latest dialog again.
        assertFalse(choices().contains(app.getString(R.string.fpd_delete)));
        ShadowDialog.getLatestDialog().dismiss();
        row(replies(details), 1).findViewById(R.id.top_right_item).performClick();
        choose(app.getString(R.string.fpd_delete));
        // Deleting needs the confirm dialog before the reply is removed.
        confirm();
        waitFor(() -> items(replies(details)).size() == 3);
        assertNull(storedReply("Ask at the porter's lodge."));
        // Four replies, less the deleted one, leaves a count of 3.
        assertEquals(4 - 1, details.post.replyCount);
        // The list the thread came from hears of the changes.
        assertEquals(1, shadowOf(details).getResultCode());
    }

    @Test
    public void aVoteIsCastOnceAndItsVotersAreListed() throws Exception {
        logInWithProfile("alice");
        ForumPostDetailsActivity details = openThread(1, "Campus Life", "Which canteen has the best noodles?");
        View vote = details.findViewById(R.id.pb_vote);
        LinearLayout options = details.findViewById(R.id.ll_vote_options);
        // The vote of thread 202 shows three options.
        assertEquals(3, options.getChildCount());
        // Voting before any option is picked is refused with a toast.
        vote.performClick();
        assertEquals(app.getString(R.string.fv_tst_choice_not_made), lastToast());
        options.getChildAt(1).performClick();
        vote.performClick();
        confirm();
        waitFor(() -> details.post.vote.hasVoted());
        // Once the vote is cast, the vote button hides and each option shows its count and share.
        assertEquals(View.GONE, vote.getVisibility());
        VoteItem south = (VoteItem) ((LinearLayout) details.findViewById(R.id.ll_vote_options)).getChildAt(1);
        // One vote out of three voters gives 1/3, shown as 33%.
        assertEquals("South canteen (1, 33%)", ((TextView) south.findViewById(R.id.tv_desc)).getText().toString());
        // The stored choice is a list of option indices; index 1 is the option clicked.
        assertEquals("[1]", storedThread(202).getJSONObject("vote").getJSONObject("votes")
                .getJSONObject("alice").getJSONArray("options").toString());
        // The result intent carries the updated post, so the list that opened the thread sees
        // voterCount 3.
        CfPost returned = shadowOf(details).getResultIntent().getParcelableExtra("cf_post");
        assertEquals(3, returned.vote.voterCount);
        south.performClick();
        // A cast vote cannot be changed; clicking an option afterwards only shows a toast.
        assertEquals(app.getString(R.string.fv_vote_not_editable), lastToast());

        details.findViewById(R.id.tv_voters).performClick();
        Intent votersIntent = shadowOf(details).getNextStartedActivity();
        // The voters screen lists three voters with alice first, and her row names the option she
        // chose.
        PostActorsActivity voters = Robolectric.buildActivity(PostActorsActivity.class, votersIntent).setup().get();
        PullToRefreshListView list = voters.findViewById(R.id.ptrlv_voters);
        waitFor(() -> items(list).size() == 3);
        assertEquals("alice", text(row(list, 0), R.id.tv_contact_name));
        assertEquals(app.getString(R.string.fv_voted, "South canteen"), text(row(list, 0), R.id.tv_short_desc));
    }

    @Test
    public void registeringForAnEventCountsAndAFullEventRefusesWithItsReason() throws Exception {
        logInWithProfile("alice");
        ForumPostDetailsActivity details = openThread(1, "Campus Life", "Spring hiking trip");
        // The count text is built from the registration count and the limit: 1 of 10 before alice
        // registers, 2 of 10 after.
        assertEquals(app.getString(R.string.fe_reg_count_desc, 1, "10"), textOf(details, R.id.tv_reg_count));
        details.findViewById(R.id.pb_submit).performClick();
        waitFor(() -> details.post.event.regCount == 2);
        assertEquals(app.getString(R.string.fe_reg_count_desc, 2, "10"), textOf(details, R.id.tv_reg_count));
        // Once registered, the user no longer sees the submit button.
        assertEquals(View.GONE, details.findViewById(R.id.pb_submit).getVisibility());
        assertTrue(storedThread(203).getJSONObject("event").getJSONObject("registered").has("alice"));
        // Result code 1 tells the list that opened the thread that it changed.
        assertEquals(1, shadowOf(details).getResultCode());

        details.findViewById(R.id.tv_participants).performClick();
        PostActorsActivity participants = Robolectric.buildActivity(PostActorsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = participants.findViewById(R.id.ptrlv_voters);
        waitFor(() -> items(list).size() == 2);
        // The participants list shows davy first and alice second.
        assertEquals("davy", text(row(list, 0), R.id.tv_contact_name));
        assertEquals("alice", text(row(list, 1), R.id.tv_contact_name));

        ForumPostDetailsActivity games = openThread(4, "Board Games", "Game night on Friday");
        assertShown(games.findViewById(R.id.pb_submit));
        // While alice looks at it, bobli takes the last seat of the fewer the organiser now allows.
        JSONObject event = storedThread(208).getJSONObject("event");
        // The stored limit drops to 2 and a second registration is added behind the screen's back,
        // so what the screen shows is stale when alice submits.
        event.put("reg_limit", "2");
        JSONObject registered = event.getJSONObject("registered");
        // Registration times are stored in seconds, hence the milliseconds divided by 1000.
        registered.put("bobli", System.currentTimeMillis() / 1000);
        games.findViewById(R.id.pb_submit).performClick();
        // The button stops loading when the refused request returns. The screen then shows the
        // server's reason and the corrected count of 2, hides the button, and alice stays
        // unregistered.
        waitFor(() -> !((ProgressButton) games.findViewById(R.id.pb_submit)).isLoading());
        assertEquals("The event is full", lastToast());
        assertEquals(2, games.post.event.regCount);
        assertEquals(View.GONE, games.findViewById(R.id.pb_submit).getVisibility());
        assertFalse(registered.has("alice"));
    }

    @Test
    public void theAuthorDeletesTheThreadWhichClosesAndAReplyToAVanishedThreadFails() throws Exception {
        logInWithProfile("bobli");
        ForumPostDetailsActivity details = openThread(1, "Campus Life", "Lost and found: a blue umbrella");
        // The thread's author deletes it: the screen finishes with result code 2, and the thread
        // and all of its replies are gone from the store.
        deleteThread(details);
        assertEquals(2, shadowOf(details).getResultCode());
        assertNull(storedThread(201));
        assertTrue(ForumApi.replies(server.store()).stream().noneMatch(r -> r.optInt("thread_id") == 201));

        // Open twice: deleted from the second, the first still shows it.
        ForumPostDetailsActivity hiking = openThread(1, "Campus Life", "Spring hiking trip");
        ForumPostDetailsActivity again = openThread(1, "Campus Life", "Spring hiking trip");
        deleteThread(again);
        // The stale screen still offers reply. Sending fails with the failure template wrapping
        // the reply-failed text and the not-exist reason, replying is reset, and nothing is
        // stored.
        hiking.findViewById(R.id.pb_reply).performClick();
        reply(hiking, "See you there.");
        waitForToast(app.getString(R.string.ms_failure_template, app.getString(R.string.cf_reply_failed),
                app.getString(R.string.cf_post_not_exist)));
        assertFalse(hiking.post.replying);
        assertNull(storedReply("See you there."));
    }

    private void deleteThread(ForumPostDetailsActivity details) {
        // The right title-bar button holds the thread's menu; deleting needs the confirm dialog
        // before the screen finishes.
        details.findViewById(R.id.btn_right).performClick();
        choose(app.getString(R.string.fpd_delete));
        confirm();
        waitFor(details::isFinishing);
    }

    @Test
    public void replyingWithoutANicknameAsksOnceThenNoMore() throws Exception {
        logIn("carol");
        // A copy of the stored user with an empty nick is written into the contact cache, so the
        // screen sees carol with no nickname.
        JSONObject carol = new JSONObject(server.store().user("carol").toString()).put("nick", "");
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(carol));
        ForumPostDetailsActivity details = openThread(4, "Board Games", "Game night on Friday");
        details.findViewById(R.id.pb_reply).performClick();
        // With no nickname, pressing reply shows a hint dialog instead of opening the editor.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.setting_nick_hint_msg), textOf(hint.getWindow().getDecorView(), R.id.tv_message));
        // The negative button declines to set a nickname; the editor then opens, and the reply is
        // sent.
        hint.findViewById(R.id.btn_negative).performClick();
        reply(details, "Count me in.");
        waitFor(() -> storedReply("Count me in.") != null && !details.post.replying);
        // Declined once: the editor opens straight away from now on.
        details.findViewById(R.id.pb_reply).performClick();
        assertEquals(ReplyActivity.class.getName(),
                shadowOf(details).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Reads a TextView's text under any root view; it is used for the header, the dialog and whole
     * screens alike.
     */
    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
