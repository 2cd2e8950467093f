/*
 * Shows the user's unread job-offer count, friend-request count and notice list, all read from the
 * shared NoticeManager, and opens the screen each notice points to when tapped. While the activity
 * is visible it is the manager's callback. On each start the manager's current state is shown at
 * once and a refresh is requested. Each successful result redraws the counts and list, and marks
 * the notices read when some are unread. Taps are routed by notice category; a topic notice first
 * fetches the user's own profile from the server, then opens the medal screen.
 */
package com.lantevik.mianliao.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.bounty.BountyDetailsActivity;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.contact.NewContactActivity;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.data.message.Notice;
import com.lantevik.mianliao.forum.ForumPostDetailsActivity;
import com.lantevik.mianliao.job.OfferActivity;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.news.NewsCommentActivity;
import com.lantevik.mianliao.news.NewsDetailsActivity;
import com.lantevik.mianliao.profile.MedalActivity;
import com.lantevik.mianliao.qa.QuestionActivity;

/**
 * The user's notices: the job offers and friend requests rows with their counts, then the notices
 * of every kind, each opening what it is about. Seeing the list marks the notices read.
 */
public class NoticeSummaryActivity extends BaseActivity implements ApiAsyncTask.TaskCallback,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Shared instance from NoticeManager.getInstance; this activity is its callback only between
     * onStart and onStop.
     */
    private NoticeManager noticeManager;
    private ArrayAdapter<Notice> adapter;
    /**
     * Row titles indexed by notice.category; getView falls back to an empty title when the index
     * is past the end.
     */
    private String[] categories;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_notice_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.more_notice, null);
        getTitleBar().showBackButton();
        categories = getResources().getStringArray(R.array.notice_categories);
        noticeManager = NoticeManager.getInstance(this);
        adapter = new NoticeAdapter();
        ListView listView = (ListView) findViewById(R.id.lv_notices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.ll_offers).setOnClickListener(this);
        findViewById(R.id.ll_requests).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is set before refresh so the refresh's result reaches onResult.
        noticeManager.setCallback(this);
        noticeManager.refresh();
        // Shows what the manager already holds before the server replies, so the screen is not
        // blank meanwhile.
        showCounts();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with setCallback in onStart, so the manager holds this activity as callback only
        // while it is visible.
        noticeManager.removeCallback(this);
    }

    private void showCounts() {
        ((TextView) findViewById(R.id.tv_offer_count)).setText(String.valueOf(noticeManager.getUnreadOffers()));
        ((TextView) findViewById(R.id.tv_request_count)).setText(String.valueOf(noticeManager.getRequestCount()));
        // Clearing first makes each call replace the rows; addAll alone would repeat every notice
        // on each result.
        adapter.clear();
        adapter.addAll(noticeManager.getNotices());
    }

    @Override
    public void onStart2(int requestType) {
    }

    @Override
    public void onResult(int requestType, MsResponse response) {
        if (MsResponse.isSuccess(response)) {
            showCounts();
            // Seeing the list is what marks notices read; markRead is skipped when nothing is
            // unread.
            if (noticeManager.getUnreadNotices() > 0) {
                noticeManager.markRead(this, NoticeManager.TYPE_NOTICES);
            }
        } else {
            // The error toast is titled with the notices screen's name plus the response code.
            showToast(MsResponse.buildErrorMessage(this, R.string.more_notice, response.code));
        }
    }

    @Override
    public void onClick(View v) {
        // Only ll_offers and ll_requests have this listener, so any id other than ll_offers means
        // the requests row.
        startActivity(new Intent(this, v.getId() == R.id.ll_offers ? OfferActivity.class : NewContactActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = adapter.getItem(position);
        // Stays null for announcements, topics and task-less notices of other kinds; those start
        // no activity below.
        Intent intent = null;
        switch (notice.category) {
            case Notice.CATEGORY_ANNOUNCEMENT:
                // An announcement opens nothing: its title and content show in a dialog with only
                // an OK button.
                new ChoiceDialog(this).setTitle(notice.announcement.title)
                        .setMessage(notice.announcement.content)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case Notice.CATEGORY_TOPIC:
                // The login-time copy of the user holds no medals: the medal screen gets the own
                // profile as the server has it now, the new medal among them.
                new MedalProfileTask().executeTask();
                break;
            case Notice.CATEGORY_ANSWER:
            case Notice.CATEGORY_QUESTION_REPLY:
            case Notice.CATEGORY_QUESTION_ANSWER:
            case Notice.CATEGORY_QUESTION:
                intent = new Intent(this, QuestionActivity.class).putExtra("Question", notice.question);
                break;
            case Notice.CATEGORY_NEWS:
                intent = new Intent(this, NewsDetailsActivity.class).putExtra("News", notice.broadcast);
                break;
            case Notice.CATEGORY_NEWS_COMMENT:
                intent = new Intent(this, NewsCommentActivity.class).putExtra("News", notice.broadcast);
                break;
            case Notice.CATEGORY_FORUM_INVITE:
            case Notice.CATEGORY_FORUM_POST:
            case Notice.CATEGORY_FORUM_THREAD:
            case Notice.CATEGORY_POST_REPLY:
                // These four kinds carry a thread and its forum; a forum reply below passes only
                // the post its reply belongs to, with no forum extra.
                intent = new Intent(this, ForumPostDetailsActivity.class).putExtra("cf_post", notice.thread)
                        .putExtra("forum", notice.forum);
                break;
            case Notice.CATEGORY_FORUM_REPLY:
                intent = new Intent(this, ForumPostDetailsActivity.class).putExtra("cf_post", notice.reply.post);
                break;
            // Any category not listed above lands here and opens the bounty screen only if the
            // notice has a task.
            default:
                if (notice.task != null) {
                    intent = new Intent(this, BountyDetailsActivity.class)
                            .putExtra(BountyDetailsActivity.EXTRA_TASK, notice.task);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * A notice's row: its kind, and the title or text of what it is about.
     */
    private String describe(Notice notice) {
        // Picks the same object onItemClick opens, except that question answers and replies show
        // the answer's text while the question screen opens with the question.
        switch (notice.category) {
            case Notice.CATEGORY_ANNOUNCEMENT:
                return notice.announcement.title;
            case Notice.CATEGORY_TOPIC:
                return notice.topic.name;
            case Notice.CATEGORY_QUESTION:
                return notice.question.desc;
            case Notice.CATEGORY_ANSWER:
            case Notice.CATEGORY_QUESTION_REPLY:
            case Notice.CATEGORY_QUESTION_ANSWER:
                return notice.answer.desc;
            case Notice.CATEGORY_NEWS:
                return notice.broadcast.title;
            case Notice.CATEGORY_NEWS_COMMENT:
                return notice.newsComment.content;
            case Notice.CATEGORY_FORUM_INVITE:
            case Notice.CATEGORY_FORUM_POST:
            case Notice.CATEGORY_FORUM_THREAD:
            case Notice.CATEGORY_POST_REPLY:
                return notice.thread.title;
            case Notice.CATEGORY_FORUM_REPLY:
                return notice.reply.content;
            default:
                // An unknown kind with no task gets an empty description rather than null.
                return notice.task == null ? "" : notice.task.desc;
        }
    }

    /**
     * Runs the profile request off the main thread; onPostExecute then opens MedalActivity or
     * shows an error.
     */
    private class MedalProfileTask extends BaseAsyncTask<Void, Void, MsResponse> {
        @Override
        protected MsResponse doInBackground(Void... params) {
            // Asks for the signed-in user's own profile, by the session's uid, with is_friend=1.
            return ApiClient.get(NoticeSummaryActivity.this, ApiUrls.GET_PROFILE,
                    "user_id=" + UserSession.getInstance(NoticeSummaryActivity.this).getUid() + "&is_friend=1");
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            if (MsResponse.isSuccess(response)) {
                // The medal screen gets the user built from this reply's JSON, not the session's
                // copy.
                startActivity(new Intent(NoticeSummaryActivity.this, MedalActivity.class)
                        .putExtra(MedalActivity.EXTRA_USER_INFO, UserInfo.fromJson(response.getResponseJson())));
            } else {
                showToast(MsResponse.buildErrorMessage(NoticeSummaryActivity.this,
                        R.string.prof_cant_get_medal_info, response.code));
            }
        }
    }

    private class NoticeAdapter extends ArrayAdapter<Notice> {
        NoticeAdapter() {
            super(NoticeSummaryActivity.this, R.layout.list_item_notice);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list passes one and inflates a new row only
            // otherwise.
            View view = convertView != null ? convertView
                    : inflater.inflate(R.layout.list_item_notice, parent, false);
            Notice notice = getItem(position);
            // With, say, 12 category names, category 12 or above gets an empty title instead of an
            // ArrayIndexOutOfBoundsException.
            String category = notice.category < categories.length ? categories[notice.category] : "";
            ((TextView) view.findViewById(R.id.tv_title)).setText(category);
            ((TextView) view.findViewById(R.id.tv_content)).setText(describe(notice));
            return view;
        }
    }
}
