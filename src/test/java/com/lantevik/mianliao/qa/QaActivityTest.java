/*
 * Drives the question-and-answer list screen under Robolectric against the test server. Questions
 * are added through QaApi into server.store(), and the activity is built with setup(). Each test
 * then waits on the activity's own fields, questions and loadTask, before it reads any rows. The
 * static helpers row and text shift positions past the list's header views, so position 0 is the
 * first question. pull calls the list's refresh listener directly, because no touch gesture is
 * simulated. The detail-screen test in this package also uses text.
 */
package com.lantevik.mianliao.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.api.QaApi;

public class QaActivityTest extends ChatTestCase {

    @Test
    public void questionsAreListedNewestFirstPagedAndRefreshed() {
        logIn("alice");
        // Fifteen questions by dave, asked in order 1 to 15. Newest-first ordering should put
        // "Question 15" at row 0 and "Question 1" at row 14.
        for (int i = 1; i <= 15; i++) {
            QaApi.ask(server.store(), "dave", "Question " + i);
        }
        QaActivity qa = Robolectric.buildActivity(QaActivity.class).setup().get();
        PullToRefreshListView ptr = qa.findViewById(R.id.ptrlv_questions);
        ListView list = ptr.getRefreshableView();
        // The store already holds three questions, as the last test shows by waiting for 3. A
        // first page of 15 out of 18 therefore means one page holds fifteen questions.
        waitFor(() -> qa.questions.size() == 15);
        assertEquals("Question 15", text(list, 0, R.id.tv_desc));
        // The row shows "davy" for the asker created as "dave", so the name displayed is not the
        // login name given to ask.
        assertEquals("davy", text(list, 0, R.id.tv_user_name));
        assertEquals("Question 1", text(list, 14, R.id.tv_desc));

        // down == false is a pull-up, which asks for the next page. It appends the three older
        // questions behind the fifteen, making 18.
        pull(ptr, false);
        waitFor(() -> qa.questions.size() == 18);
        assertEquals("Which bus goes to the sports centre?", text(list, 15, R.id.tv_desc));
        assertEquals("1", text(list, 15, R.id.tv_answer_count));
        assertEquals("Where is the quietest place to study on campus?", text(list, 17, R.id.tv_desc));

        // After a new question, a pull-down reloads from the top. The list goes back to one page
        // of 15 instead of growing to 19, and the new question comes first.
        QaApi.ask(server.store(), "bobli", "Is the canteen open on Sunday?");
        pull(ptr, true);
        waitFor(() -> qa.questions.size() == 15);
        assertEquals("Is the canteen open on Sunday?", text(list, 0, R.id.tv_desc));
        // The listener must end the refresh state once the reload is done; otherwise the header
        // would keep showing it.
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void theCategoryPopupSwitchesTheListEvenDuringALoad() {
        logIn("alice");
        QaActivity qa;
        // The stand-in waits while the store is held, so the first load is still running when
        // the category changes.
        synchronized (server.store()) {
            qa = Robolectric.buildActivity(QaActivity.class).setup().get();
            // Tapping the title opens the category popup. The popup is found through the
            // application's shadow as the latest popup window.
            qa.getTitleBar().findViewById(R.id.tv_title).performClick();
            PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
            ListView categories = popup.getContentView().findViewById(R.id.lv_popup);
            // Three categories are offered. Index 1 is chosen, and the title check below shows it
            // is "My questions".
            assertEquals(3, categories.getAdapter().getCount());
            categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
            assertFalse(popup.isShowing());
        }
        QaActivity shown = qa;
        // Leaving the synchronized block lets the held first load go on. Also waiting for loadTask
        // == null makes sure that load has finished and did not replace the category's one-item
        // result.
        waitFor(() -> shown.loadTask == null && shown.questions.size() == 1);
        assertEquals("My questions", textOf(qa, R.id.tv_title));
        assertEquals("Which bus goes to the sports centre?", qa.questions.get(0).desc);
    }

    @Test
    public void withoutNetworkTheListStopsRefreshing() {
        logIn("alice");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity sees no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        QaActivity qa = Robolectric.buildActivity(QaActivity.class).setup().get();
        // The toast and the hidden progress bar are both already in place after setup(), so no
        // wait is needed.
        assertEquals(qa.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, qa.findViewById(R.id.pb_progress).getVisibility());

        PullToRefreshListView ptr = qa.findViewById(R.id.ptrlv_questions);
        // setRefreshing() is called first so the pull has a refresh state to clear. The assertions
        // then show a pull without network ends it and loads nothing.
        ptr.setRefreshing();
        pull(ptr, true);
        assertFalse(ptr.isRefreshing());
        assertEquals(0, qa.questions.size());
    }

    @Test
    public void aRowOpensItsQuestionOrReportsItAndTheAnswerCountComesBack() {
        logIn("alice");
        QaActivity qa = Robolectric.buildActivity(QaActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.ptrlv_questions)).getRefreshableView();
        waitFor(() -> qa.questions.size() == 3);

        View row = row(list, 2); // bobli's question about a place to study
        row.findViewById(R.id.iv_menu).performClick();
        // Index 1 in the row's menu dialog is the report entry.
        choose(1); // report
        waitFor(() -> QaApi.reports(server.store()).size() == 1);
        // The whole Report record is compared, so reporter, ids and the empty reason must all
        // match.
        assertEquals(new QaApi.Report("alice", 4, 1, ""), QaApi.reports(server.store()).get(0));

        // performItemClick counts header views, so the third question sits at the header count
        // plus 2.
        int first = list.getHeaderViewsCount();
        list.performItemClick(row, first + 2, 1);
        // The question is opened for a result, which is how the updated answer count comes back to
        // this list.
        Intent open = shadowOf(qa).getNextStartedActivityForResult().intent;
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        Question opened = open.getParcelableExtra("Question");
        assertEquals("Where is the quietest place to study on campus?", opened.desc);

        // The returned question carries answerCount 5 under RESULT_QUESTION. Row 2 then showing
        // "5" proves the list takes its counts from the returned question.
        opened.answerCount = 5;
        shadowOf(qa).receiveResult(open, android.app.Activity.RESULT_OK,
                new Intent().putExtra(QaActivity.RESULT_QUESTION, opened));
        assertEquals("5", text(list, 2, R.id.tv_answer_count));
    }

    /** Chooses an item of the dialog shown last. */
    static void choose(int position) {
        // The dialog's list is searched for from its decor view, because the test has no id to
        // find it by.
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The position is passed as both position and id, as the dialogs here use.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /**
     * Depth-first search that returns the first ListView met, or null if the tree has none.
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

    /** What the list shows at a position of its own (past the pull-to-refresh header). */
    static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // The adapter of a list with headers counts header rows too, so the header count is added
        // to the caller's position.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** Does what releasing a pull does: calls the list's refresh listener, down or up. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView ptr, boolean down) {
        try {
            // mOnRefreshListener2 is a private field of the pull-to-refresh library. If it is
            // renamed or has another type, the reflection fails and the test ends with an
            // AssertionError instead of silently passing.
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2<ListView> listener =
                    (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(ptr);
            if (down) {
                listener.onPullDownToRefresh(ptr);
            } else {
                listener.onPullUpToRefresh(ptr);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
