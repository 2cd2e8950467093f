/*
 * Tests a true-or-false quiz screen. The splash's begin button loads the first statement, and the
 * correct and wrong buttons answer it and reveal a result mark and a comment. The next button
 * fetches the following statement until the server has none left, and then it becomes an exit
 * button. Each test gets a freshly built screen with alice logged in. Waits poll the screen's
 * views, or its private task fields read by reflection, which become null once a task is done.
 */
package com.lantevik.mianliao.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class QuestionActivityTest extends ChatTestCase {

    /**
     * Rebuilt by openQuiz before every test, so no quiz state carries over between tests.
     */
    private QuestionActivity quiz;

    @Before
    public void openQuiz() {
        logIn("alice");
        quiz = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    }

    @Test
    public void statementsAreAnsweredTrueOrFalseUntilTheEnd() {
        quiz.findViewById(R.id.btn_begin).performClick();
        assertEquals(View.GONE, quiz.findViewById(R.id.layout_question_splash).getVisibility());
        // The answer buttons become visible only once a statement has arrived, so this marks the
        // end of the load.
        waitFor(() -> quiz.findViewById(R.id.btn_correct).getVisibility() == View.VISIBLE);
        assertEquals("Question 1", textOf(quiz, R.id.tv_number));
        assertEquals("Water boils at 100 degrees Celsius at sea level.", textOf(quiz, R.id.tv_content));

        quiz.findViewById(R.id.btn_correct).performClick();
        // Statement 1 is true, so answering correct shows the correct mark and the explanation in
        // tv_comment.
        assertEquals(R.drawable.ic_question_correct, result());
        assertEquals("At standard pressure pure water boils at 100 degrees Celsius.", textOf(quiz, R.id.tv_comment));
        // After an answer the other answer button is hidden, so each statement is answered once.
        assertEquals(View.GONE, quiz.findViewById(R.id.btn_wrong).getVisibility());

        next();
        assertEquals("Question 2", textOf(quiz, R.id.tv_number));
        quiz.findViewById(R.id.btn_correct).performClick();
        // Answering correct to statement 2 gives the wrong mark, so that statement is false.
        assertEquals(R.drawable.ic_question_wrong, result());

        next();
        assertEquals("Question 3", textOf(quiz, R.id.tv_number));
        quiz.findViewById(R.id.btn_wrong).performClick();
        // Answering wrong to statement 3 also gives the wrong mark, so the mark judges the answer,
        // not the statement.
        assertEquals(R.drawable.ic_question_wrong, result());

        quiz.findViewById(R.id.btn_next).performClick();
        // There is no fourth statement. The content shows "No more questions", the number is
        // cleared and next becomes "Exit".
        waitFor(() -> "No more questions".equals(textOf(quiz, R.id.tv_content)));
        assertEquals("", textOf(quiz, R.id.tv_number));
        assertEquals("Exit", textOf(quiz, R.id.btn_next));
        quiz.findViewById(R.id.btn_next).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theNextStatementIsFetchedWhileTheAnswerIsRead() throws Exception {
        quiz.findViewById(R.id.btn_begin).performClick();
        waitFor(() -> quiz.findViewById(R.id.btn_correct).getVisibility() == View.VISIBLE);
        quiz.findViewById(R.id.btn_wrong).performClick();
        // Answering starts fetching the next statement. A null prefetchTask means that fetch has
        // finished.
        waitFor(() -> field("prefetchTask") == null);

        // With the network off, next can only show a statement it already has. Seeing the
        // statement proves it was fetched while the answer was on screen.
        networkOff();
        next();
        assertEquals("The Great Wall can be seen from the Moon with the naked eye.", textOf(quiz, R.id.tv_content));
    }

    @Test
    public void withoutNetworkTheQuizSaysSoAndShowsNoStatement() throws Exception {
        networkOff();
        quiz.findViewById(R.id.btn_begin).performClick();
        // First waits for the load task to end, then for its toast, so the view checks below see
        // the finished state.
        waitFor(() -> field("loadTask") == null);
        waitFor(() -> quiz.getString(R.string.lgi_network_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, quiz.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.btn_correct).getVisibility());
        assertEquals("", textOf(quiz, R.id.tv_content));
    }

    /** Goes to the next statement and waits until it can be answered. */
    private void next() {
        quiz.findViewById(R.id.btn_next).performClick();
        waitFor(() -> quiz.findViewById(R.id.btn_correct).getVisibility() == View.VISIBLE);
    }

    private int result() {
        ImageView mark = quiz.findViewById(R.id.iv_result);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Compares the resource id the mark's drawable was created from, not the drawable object.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A task field of the screen: null once the task is done. */
    private Object field(String name) {
        try {
            // getDeclaredField finds only fields declared on QuestionActivity itself, not ones it
            // inherits.
            Field field = QuestionActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(quiz);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
