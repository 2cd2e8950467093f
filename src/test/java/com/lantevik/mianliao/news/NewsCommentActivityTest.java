/*
 * Tests of the news comment screen, opened from a news item's details. They cover listing comments
 * newest first, posting comments with a mention picked from RefFriendActivity, replying through a
 * row's menu, deleting one's own comment, loading comments a page at a time, and refusing empty
 * input. The helpers read the list through its adapter: rows and menu consider only NewsComment
 * items, header searches the header views for the count, and last returns the most recently stored
 * comment from NewsApi. Posted and deleted comments are checked both on screen and in the stub
 * store.
 */
package com.lantevik.mianliao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.data.NewsComment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.api.NewsApi;

public class NewsCommentActivityTest extends ChatTestCase {

    @Test
    public void commentsAreListedPostedRepliedToWithMentionsAndDeleted() throws Exception {
        logIn("alice");
        NewsCommentActivity comments = open(101);
        ListView list = list(comments);
        // News 101 is seeded with two comments, both of which load asynchronously.
        waitFor(() -> rows(list).size() == 2);
        // Newest first. A reply is shown as "Reply to <name>: " followed by its text.
        assertEquals(Arrays.asList("Reply to bobby: Finally.", "Great news!"), rows(list));
        assertEquals("2 comments", header(list));

        // A comment on the news, with a mentioned contact put in where the cursor is.
        EditText input = comments.findViewById(R.id.et_comment);
        input.setText("Thanks ");
        // The mention is inserted at the cursor, so the cursor is moved to the end of "Thanks "
        // first.
        input.setSelection(input.length());
        comments.findViewById(R.id.ib_ref).performClick();
        // The mention button starts RefFriendActivity for a result. receiveResult then delivers
        // the picked "@carol" back to the comment screen.
        Intent pick = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(RefFriendActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(comments).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(RefFriendActivity.EXTRA_RESULT, "@carol"));
        assertEquals("Thanks @carol", input.getText().toString());
        // After the insertion the cursor sits just past the inserted mention.
        assertEquals(input.length(), input.getSelectionStart());
        comments.findViewById(R.id.tv_post).performClick();
        waitFor(() -> rows(list).size() == 3);
        assertEquals("Thanks @carol", rows(list).get(0));
        assertEquals("3 comments", header(list));
        // A successful post clears the input field.
        assertEquals("", input.getText().toString());
        NewsApi.Comment posted = last();
        assertEquals("alice", posted.account());
        assertEquals("Thanks @carol", posted.content());
        // A replyId of 0 marks a comment on the news itself rather than a reply.
        assertEquals(0, posted.replyId());

        // A reply to bobli's comment.
        menu(list, "Great news!");
        assertEquals(2, menuItems().getAdapter().getCount()); // reply, report: not bobli's to delete
        // Item 0 is reply. It sets the input's hint to name the target, and the next post is sent
        // as a reply.
        shadowOf(menuItems()).performItemClick(0);
        assertEquals("Reply to bobby", input.getHint().toString());
        input.setText("Agreed");
        comments.findViewById(R.id.tv_post).performClick();
        waitFor(() -> rows(list).size() == 4);
        assertEquals("Reply to bobby: Agreed", rows(list).get(0));
        // Replies carry the id of the comment they answer, which for "Great news!" in the stub is
        // 1.
        assertEquals(1, last().replyId());
        // The next comment is on the news again.
        input.setText("Me too");
        comments.findViewById(R.id.tv_post).performClick();
        waitFor(() -> rows(list).size() == 5);
        // The reply target is cleared after one post, so this comment carries replyId 0 again.
        assertEquals(0, last().replyId());

        // Deleting one's own comment.
        menu(list, "Thanks @carol");
        assertEquals(3, menuItems().getAdapter().getCount());
        // One's own comment gets a third menu item, at position 2, which deletes the comment.
        shadowOf(menuItems()).performItemClick(2);
        waitFor(() -> rows(list).size() == 4);
        assertTrue(!rows(list).contains("Thanks @carol"));
        assertEquals("4 comments", header(list));
        // The comment is gone from the store as well as from the screen.
        for (NewsApi.Comment c : NewsApi.data(server.store()).comments) {
            assertTrue(!c.content().equals("Thanks @carol"));
        }
        input.setText("Bye");
        comments.findViewById(R.id.tv_post).performClick();
        waitFor(() -> rows(list).size() == 5);
        // Deleting a comment leaves no reply target behind, so the next post is on the news.
        assertEquals(0, last().replyId());
    }

    @Test
    public void commentsComeAPageAtATimeNewestFirst() throws Exception {
        logIn("alice");
        // The timestamps are now − 1000 + i, so Comment 25 is the newest and Comment 1 the oldest.
        // News 104 has no other comments, as the exact counts below require.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 25; i++) {
            NewsApi.addComment(server.store(), 104, i % 2 == 0 ? "bobli" : "dave", "Comment " + i, now - 1000 + i);
        }
        NewsCommentActivity comments = open(104);
        ListView list = list(comments);
        // The first page holds 20 comments, Comment 25 down to Comment 6.
        waitFor(() -> rows(list).size() == 20);
        assertEquals("Comment 25", rows(list).get(0));
        // Pulling up fetches the next page, which adds the remaining five (Comment 5 to Comment 1)
        // at the end.
        comments.onPullUpToRefresh((PullToRefreshListView) comments.findViewById(R.id.ptrlv_news_comments));
        waitFor(() -> rows(list).size() == 25);
        assertEquals("Comment 1", rows(list).get(24));
        // Pulling down reloads from the first page, replacing the list with 20 rows again.
        comments.onPullDownToRefresh((PullToRefreshListView) comments.findViewById(R.id.ptrlv_news_comments));
        waitFor(() -> rows(list).size() == 20);
    }

    @Test
    public void emptyCommentsAreNotSent() throws Exception {
        logIn("alice");
        NewsCommentActivity comments = open(101);
        ListView list = list(comments);
        waitFor(() -> rows(list).size() == 2);
        int stored = NewsApi.data(server.store()).comments.size();
        // With an empty input, post sends nothing. The button stays enabled and the stored count
        // stays unchanged.
        comments.findViewById(R.id.tv_post).performClick();
        assertTrue(comments.findViewById(R.id.tv_post).isEnabled());
        assertEquals(stored, NewsApi.data(server.store()).comments.size());
    }

    /** The comment screen of the news item, opened from its details. */
    private static NewsCommentActivity open(int newsId) {
        // Goes through the details screen so that the comment screen receives the same intent the
        // details screen starts.
        NewsDetailsActivity details = NewsDetailsActivityTest.open(newsId);
        details.findViewById(R.id.iv_comment).performClick();
        return Robolectric.buildActivity(NewsCommentActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
    }

    private static ListView list(NewsCommentActivity comments) {
        return ((PullToRefreshListView) comments.findViewById(R.id.ptrlv_news_comments)).getRefreshableView();
    }

    /** The texts of the comment rows, top down. */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Header views and any other items are skipped; only NewsComment items count as rows.
            if (list.getAdapter().getItem(i) instanceof NewsComment) {
                // Passing a null convertView makes the adapter inflate and bind a fresh row for
                // each item.
                View row = list.getAdapter().getView(i, null, list);
                texts.add(((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
            }
        }
        return texts;
    }

    private static String header(ListView list) {
        // Header views take the first adapter positions, so only those positions are searched for
        // the comment-count view.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view.getId() == R.id.tv_comment_header) {
                return ((TextView) view).getText().toString();
            }
        }
        throw new AssertionError("no comment count");
    }

    /** Taps the menu button of the comment row with this text. */
    private static void menu(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NewsComment) {
                View row = list.getAdapter().getView(i, null, list);
                if (((TextView) row.findViewById(R.id.tv_desc)).getText().toString().equals(text)) {
                    // The row's top-right item opens the menu dialog that menuItems reads.
                    row.findViewById(R.id.top_right_item).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no comment " + text);
    }

    private static ListView menuItems() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The menu dialog holds its ListView as the first child of fl_container.
        return (ListView) ((FrameLayout) dialog.findViewById(R.id.fl_container)).getChildAt(0);
    }

    private NewsApi.Comment last() {
        List<NewsApi.Comment> all = NewsApi.data(server.store()).comments;
        // The store appends new comments, so the last element is the latest post. This fails if
        // the store holds no comments.
        return all.get(all.size() - 1);
    }
}
