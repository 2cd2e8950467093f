/*
 * Tests the question detail screen, which is opened with a Question parcel under the extra
 * "Question" that carries only an id. The screen loads the full question and its answers from the
 * test server and shows the question in row 0 with its answers after it. When the question is
 * reported, the screen sets an OK result holding the question with the server's current counts.
 * Row text is read with QaActivityTest.text.
 */
package com.lantevik.mianliao.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.api.QaApi;

public class QuestionActivityTest extends ChatTestCase {

    @Test
    public void theQuestionIsShownWithItsAnswersAndCanBeReported() {
        logIn("alice");
        QuestionActivity detail = open(1);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.ptrlv_answers)).getRefreshableView();
        // answers holds only the two answers. The question itself takes row 0, so the answers are
        // at rows 1 and 2.
        waitFor(() -> detail.answers.size() == 2);
        assertEquals("Where is the quietest place to study on campus?", QaActivityTest.text(list, 0, R.id.tv_desc));
        assertEquals("bobby", QaActivityTest.text(list, 0, R.id.tv_user_name));
        assertEquals("2", QaActivityTest.text(list, 0, R.id.tv_answer_count));
        assertEquals("The empty classrooms of the east building after six.",
                QaActivityTest.text(list, 1, R.id.tv_desc));
        assertEquals("davy", QaActivityTest.text(list, 1, R.id.tv_user_name));
        assertEquals("carol", QaActivityTest.text(list, 2, R.id.tv_user_name));

        // Taps the title-bar item labelled with the report string.
        click(detail.getTitleBar(), R.string.report);
        waitFor(() -> detail.getString(R.string.pr_success).equals(ShadowToast.getTextOfLatestToast()));
        // This is the same report record the list screen produces for this question from its row
        // menu.
        assertEquals(new QaApi.Report("alice", 4, 1, ""), QaApi.reports(server.store()).get(0));

        // The list gets the question back with the counts the server has now.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Question back = shadowOf(detail).getResultIntent().getParcelableExtra(QaActivity.RESULT_QUESTION);
        assertEquals(2, back.answerCount);
        assertEquals(1, back.likeCount);
    }

    @Test
    public void aQuestionThatIsNotThereIsRefused() {
        logIn("alice");
        // Built with no intent extra: the screen shows the invalid-question toast and finishes
        // during setup().
        QuestionActivity none = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        assertEquals(none.getString(R.string.qa_invalid_question), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Id 99 is not in the store, so the load fails with the server's reason after the screen's
        // prefix and no answers are shown.
        QuestionActivity gone = open(99);
        waitFor(() -> gone.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
        assertEquals("Could not load the questions: The item does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gone.answers.size());
    }

    private QuestionActivity open(int id) {
        // Only the id is set, as the detail screen loads everything else itself.
        Question question = new Question();
        question.id = id;
        return Robolectric.buildActivity(QuestionActivity.class,
                new Intent(app, QuestionActivity.class).putExtra("Question", question)).setup().get();
    }
}
