/*
 * Tests PostActivity both for asking a question from QaActivity and for answering one from
 * QuestionActivity, with mentions, a picked picture, validation, failure and the discard prompt.
 * Each post is checked in the server store through QaApi, then on the list screens after the
 * post's result is handed back with receiveResult. Pictures come from a PNG written to the cache
 * folder and returned as the gallery's result, which is why FileProvider's path cache is emptied
 * before each test.
 */
package com.lantevik.mianliao.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.api.QaApi;

public class PostActivityTest extends ChatTestCase {

    /** FileProvider keeps the paths of each authority in a static cache; every test has new folders. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void logInAlice() {
        logIn("alice");
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user("alice")));
    }

    @Test
    public void aQuestionWithAMentionAndAPictureIsPostedAndShownFirst() throws Exception {
        QaActivity qa = Robolectric.buildActivity(QaActivity.class).setup().get();
        // The three listed questions are loaded before asking, so the new one can be seen to go on
        // top.
        waitFor(() -> qa.questions.size() == 3);
        click(qa.getTitleBar(), R.string.qa_ask);
        Intent ask = shadowOf(qa).getNextStartedActivityForResult().intent;
        PostActivity post = Robolectric.buildActivity(PostActivity.class, ask).setup().get();
        EditText desc = post.findViewById(R.id.et_desc);
        desc.setText("Who can lend me a calculator? ");
        // With the cursor at the end, the mention returned below lands after the trailing space.
        desc.setSelection(desc.length());

        post.findViewById(R.id.ib_ref).performClick();
        Intent ref = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(RefFriendActivity.class.getName(), ref.getComponent().getClassName());
        shadowOf(post).receiveResult(ref, Activity.RESULT_OK, new Intent().putExtra("extra_result", "@bobby"));
        pickPicture(post);

        post.findViewById(R.id.btn_submit).performClick();
        waitFor(post::isFinishing);
        // The new question is read back as question 4, and its picture bytes are found under the
        // image path it records.
        QaApi.Question stored = QaApi.question(server.store(), 4);
        assertEquals("alice", stored.account);
        assertEquals("Who can lend me a calculator? @bobby", stored.desc);
        assertNotNull(QaApi.pictureBytes(server.store(), stored.image));

        // Forwarding the post's result puts the question in row 0, with the image view visible and
        // tagged with the picture's full URL.
        shadowOf(qa).receiveResult(ask, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.ptrlv_questions)).getRefreshableView();
        assertEquals("Who can lend me a calculator? @bobby", QaActivityTest.text(list, 0, R.id.tv_desc));
        assertEquals("alice", QaActivityTest.text(list, 0, R.id.tv_user_name));
        View image = QaActivityTest.row(list, 0).findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals("http://127.0.0.1:18080/" + stored.image, image.getTag());
    }

    @Test
    public void anAnswerShowsUnderItsQuestionAndInTheListsCount() {
        QaActivity qa = Robolectric.buildActivity(QaActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.ptrlv_questions)).getRefreshableView();
        waitFor(() -> qa.questions.size() == 3);
        // performItemClick takes a list position that counts header views, so row 1 is passed as
        // header count plus 1, with 2 as the id.
        list.performItemClick(QaActivityTest.row(list, 1), list.getHeaderViewsCount() + 1, 2);
        Intent open = shadowOf(qa).getNextStartedActivityForResult().intent;
        QuestionActivity detail = Robolectric.buildActivity(QuestionActivity.class, open).setup().get();
        // The question screen has loaded once its progress bar is gone.
        waitFor(() -> detail.findViewById(R.id.pb_progress).getVisibility() == View.GONE);

        detail.findViewById(R.id.btn_answer).performClick();
        Intent answer = shadowOf(detail).getNextStartedActivityForResult().intent;
        PostActivity post = Robolectric.buildActivity(PostActivity.class, answer).setup().get();
        ((EditText) post.findViewById(R.id.et_desc)).setText("I can send you mine tonight.");
        post.findViewById(R.id.btn_submit).performClick();
        waitFor(post::isFinishing);
        assertEquals("I can send you mine tonight.", QaApi.question(server.store(), 2).answers.get(0).desc());

        // In the answers list row 0 is the question itself, whose answer count is now 1, and row 1
        // is the new answer.
        shadowOf(detail).receiveResult(answer, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        ListView answers = ((PullToRefreshListView) detail.findViewById(R.id.ptrlv_answers)).getRefreshableView();
        assertEquals("I can send you mine tonight.", QaActivityTest.text(answers, 1, R.id.tv_desc));
        assertEquals("alice", QaActivityTest.text(answers, 1, R.id.tv_user_name));
        assertEquals("1", QaActivityTest.text(answers, 0, R.id.tv_answer_count));

        // The detail's result, forwarded to QaActivity, updates the count in the question's row as
        // well.
        shadowOf(qa).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("1", QaActivityTest.text(list, 1, R.id.tv_answer_count));
    }

    @Test
    public void aQuestionNeedsTextWhileAnAnswerMayBeJustAPicture() throws Exception {
        PostActivity ask = Robolectric.buildActivity(PostActivity.class,
                new Intent(app, PostActivity.class).putExtra(PostActivity.EXTRA_POST_TYPE,
                        PostActivity.POST_TYPE_ASK)).setup().get();
        ((EditText) ask.findViewById(R.id.et_desc)).setText("   ");
        pickPicture(ask);
        // Text made only of spaces counts as empty for a question even with a picture: a toast,
        // the screen stays and question 4 never appears.
        ask.findViewById(R.id.btn_submit).performClick();
        assertEquals(ask.getString(R.string.qa_desc_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        assertEquals(null, QaApi.question(server.store(), 4));

        PostActivity answer = answerTo(2);
        // The bar names the answer; the form's own label is the one hidden.
        assertEquals("Answer", textOf(answer, R.id.tv_title));
        assertEquals(View.VISIBLE, answer.getTitleBar().findViewById(R.id.tv_title).getVisibility());
        // The form's own label is the tv_title inside the description field's parent, separate
        // from the title bar's tv_title.
        View label = ((View) answer.findViewById(R.id.et_desc).getParent()).findViewById(R.id.tv_title);
        assertEquals(View.GONE, label.getVisibility());

        pickPicture(answer);
        // An answer with a picture and no text is accepted and stored with an empty description.
        answer.findViewById(R.id.btn_submit).performClick();
        waitFor(answer::isFinishing);
        QaApi.Answer stored = QaApi.question(server.store(), 2).answers.get(0);
        assertEquals("", stored.desc());
        assertNotNull(QaApi.pictureBytes(server.store(), stored.image()));
    }

    @Test
    public void aRemovedPictureIsNotSentAndAFailedPostKeepsTheForm() throws Exception {
        PostActivity post = answerTo(2);
        ((EditText) post.findViewById(R.id.et_desc)).setText("Ask at the office.");
        pickPicture(post);
        // Tapping the preview opens a menu whose second entry removes the picture and hides the
        // preview.
        post.findViewById(R.id.iv_image).performClick();
        QaActivityTest.choose(1); // remove
        assertEquals(View.GONE, post.findViewById(R.id.iv_image).getVisibility());
        post.findViewById(R.id.btn_submit).performClick();
        waitFor(post::isFinishing);
        assertEquals("", QaApi.question(server.store(), 2).answers.get(0).image());

        // Question 99 is not on the server, so the post fails; the toast joins the screen's prefix
        // with the server's message, and the field is enabled again for another try.
        PostActivity failing = answerTo(99);
        EditText desc = failing.findViewById(R.id.et_desc);
        desc.setText("Ask at the office.");
        failing.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Could not send the post: The item does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(desc.isEnabled());
        assertFalse(failing.isFinishing());
    }

    @Test
    public void backAsksBeforeThrowingAwayWhatWasWritten() {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.et_desc)).setText("Half a question");
        // With text written, back opens a dialog: continuing keeps the screen, quitting finishes
        // it.
        post.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.qa_discard_continue);
        assertFalse(post.isFinishing());
        post.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.qa_discard_quit);
        assertTrue(post.isFinishing());

        // With nothing written, back finishes at once without asking.
        PostActivity empty = Robolectric.buildActivity(PostActivity.class).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    /** The answer screen for the question of this id. */
    private PostActivity answerTo(int questionId) {
        // Only the id is set, and that is enough for the answer screen to send its post.
        Question question = new Question();
        question.id = questionId;
        return Robolectric.buildActivity(PostActivity.class, new Intent(app, PostActivity.class)
                .putExtra(PostActivity.EXTRA_POST_TYPE, PostActivity.POST_TYPE_ANSWER)
                .putExtra("Question", question)).setup().get();
    }

    /** Picks a picture from the gallery through the post's picture button. */
    private void pickPicture(PostActivity post) throws Exception {
        // Each call writes a 200 by 150 green PNG to the same cache file, replacing the previous
        // one.
        File picture = new File(app.getCacheDir(), "pick.png");
        Bitmap green = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post.findViewById(R.id.ib_image).performClick();
        // The picker started by ib_image is answered with the file's Uri, and the method returns
        // once the preview shows.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> post.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
    }
}
