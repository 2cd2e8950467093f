/*
 * Runs a quiz screen: a splash with begin and exit buttons, then a question view where the user
 * marks a statement correct or wrong, sees the verdict and comment, and moves on. Questions come
 * from a QuestionLoader, which is started in onStart and stopped in onStop. Loading the next
 * question and prefetching run as BaseAsyncTask subclasses. Each task stores itself in loadTask or
 * prefetchTask from onPreExecute and clears the field when it completes. onStop cancels both
 * tasks. onStart starts the load again if loadTask still refers to a cancelled task.
 */
package com.lantevik.mianliao.question;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Question2;
import com.lantevik.mianliao.net.BaseAsyncTask;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar loadingBar;
    private Button beginButton;
    private Button exitButton;
    private Button correctButton;
    private Button wrongButton;
    private Button nextButton;
    private ImageView resultImage;
    private TextView numberText;
    private TextView contentText;
    private TextView commentText;

    private View splashLayout;
    private View questionLayout;

    private QuestionLoader questionLoader;
    private LoadQuestionTask loadTask;
    private PrefetchTask prefetchTask;
    /**
     * Number shown on the next non-end question. It starts at 1 and is incremented only when such
     * a question is displayed, so the third one loaded shows 3.
     */
    private int questionNumber = 1;// 题目序号

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    @Override
    protected int getBaseLayoutResId() {
        return R.layout.activity_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定组件
        splashLayout = findViewById(R.id.layout_question_splash);
        beginButton = (Button) splashLayout.findViewById(R.id.btn_begin);
        beginButton.setOnClickListener(this);
        exitButton = (Button) splashLayout.findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(this);

        questionLayout = findViewById(R.id.layout_question);
        loadingBar = (ProgressBar) questionLayout.findViewById(R.id.pb_loading);
        numberText = (TextView) questionLayout.findViewById(R.id.tv_number);
        contentText = (TextView) questionLayout.findViewById(R.id.tv_content);
        commentText = (TextView) questionLayout.findViewById(R.id.tv_comment);
        resultImage = (ImageView) questionLayout.findViewById(R.id.iv_result);

        correctButton = (Button) questionLayout.findViewById(R.id.btn_correct);
        correctButton.setOnClickListener(this);
        wrongButton = (Button) questionLayout.findViewById(R.id.btn_wrong);
        wrongButton.setOnClickListener(this);
        nextButton = (Button) questionLayout.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        // The loader gets the application context, not this activity. Its lifetime follows onStart
        // and onStop below.
        questionLoader = new QuestionLoader(getApplicationContext());
    }

    @Override
    protected void onStart() {
        // The loader is started before any reload, because the load task calls nextQuestion on it.
        questionLoader.start();
        // A load cancelled in onStop is started again.
        if (loadTask != null && loadTask.isCancelled()) {
            loadNextQuestion();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Both tasks are cancelled before the loader stops. loadTask is cleared only in
        // onQuestionLoaded, so a cancelled load stays referenced, and onStart uses that reference.
        cancelTask(loadTask);
        cancelTask(prefetchTask);
        questionLoader.stop();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // This is read on every click. The answer and next buttons need it to be non-null; begin
        // and exit ignore it.
        Question2 question = questionLoader.getCurrentQuestion();

        switch (v.getId()) {
            case R.id.btn_wrong: {
                // 0 records a "wrong" answer and 1 a "correct" one. showQuestionResult then reads
                // isCorrect from the same object.
                question.setAnswer(0);
                showQuestionResult(question);
                break;
            }
            case R.id.btn_correct: {
                question.setAnswer(1);
                showQuestionResult(question);
                break;
            }
            case R.id.btn_next: {
                // After an end question, onQuestionLoaded relabels next as exit, so tapping it
                // closes the screen.
                if (question.isEnd()) {
                    finish();
                } else {
                    loadNextQuestion();
                }
                break;
            }
            case R.id.btn_exit: {
                finish();
                break;
            }
            case R.id.btn_begin: {
                // The splash is swapped for the question view before the first load, which shows
                // the loading bar there.
                splashLayout.setVisibility(View.GONE);
                questionLayout.setVisibility(View.VISIBLE);
                loadNextQuestion();
                break;
            }
        }
    }

    private void loadNextQuestion() {
        // Any running load is cancelled before a new one starts. The new task records itself in
        // loadTask from onPreExecute.
        cancelTask(loadTask);
        new LoadQuestionTask().start(new Void[0]);
    }

    // 显示回答"正确与否" 并加载下一题
    private void showQuestionResult(Question2 question) {
        resultImage.setImageResource(question.isCorrect() ? R.drawable.ic_question_correct
                : R.drawable.ic_question_wrong);
        resultImage.setVisibility(View.VISIBLE);

        commentText.setText(question.getComment());

        correctButton.setVisibility(View.GONE);
        wrongButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // Prefetching begins as soon as the verdict is shown, before next is tapped.
        prefetchNextQuestion();
    }

    // 预取题目
    private void prefetchNextQuestion() {
        cancelTask(prefetchTask);
        new PrefetchTask().start(new Void[0]);
    }

    /**
     * Null or already cancelled tasks are skipped, so either field can be passed at any time.
     */
    private void cancelTask(BaseAsyncTask task) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    // 预取任务
    private class PrefetchTask extends BaseAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Casts the untyped callback arguments to the typed methods below. The params are the
            // empty Void array given to start.
            return prefetch((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPrefetchDone((Void) result);
        }

        @Override
        protected void onPreExecute() {
            // Recorded so that a later prefetch or onStop can cancel this task. It is cleared in
            // onPrefetchDone.
            prefetchTask = this;
        }

        protected Void prefetch(Void... params) {
            questionLoader.prefetch();
            return null;
        }

        protected void onPrefetchDone(Void result) {
            prefetchTask = null;
        }
    }

    // 加载题目
    private class LoadQuestionTask extends BaseAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The result may be null; onQuestionLoaded handles that case.
            return fetchQuestion((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onQuestionLoaded((Question2) result);
        }

        @Override
        protected void onPreExecute() {
            // The progress bar shows and next is hidden while a question loads, so next cannot
            // start another load meanwhile.
            loadingBar.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            loadTask = this;
        }

        protected Question2 fetchQuestion(Void... params) {
            return questionLoader.nextQuestion();
        }

        protected void onQuestionLoaded(Question2 question) {
            // These are hidden even for a null question. In that case the answer buttons keep their
            // current visibility, and next is shown again when a question is current.
            loadingBar.setVisibility(View.GONE);
            resultImage.setVisibility(View.GONE);
            loadTask = null;
            if (question == null) {
                if (questionLoader.getCurrentQuestion() != null) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            // An end question hides both answer buttons, shows the closing texts, and turns next
            // into an exit button that onClick handles with finish.
            if (question.isEnd()) {
                numberText.setText("");
                contentText.setText(R.string.quest_no_more);
                commentText.setText(R.string.quest_congrat);
                correctButton.setVisibility(View.GONE);
                wrongButton.setVisibility(View.GONE);
                nextButton.setText(R.string.quest_exit);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                // The running count is formatted before the post-increment. The first question
                // shows 1, and questionNumber becomes 2.
                numberText.setText(getResources().getString(R.string.quest_number, questionNumber++));
                contentText.setText(question.getContent());
                commentText.setText("");
                // The answer buttons show and next stays hidden until one of them is tapped.
                correctButton.setVisibility(View.VISIBLE);
                wrongButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            }
        }
    }

}
