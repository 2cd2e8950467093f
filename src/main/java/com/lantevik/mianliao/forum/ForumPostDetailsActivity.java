/*
 * Shows one forum post, with its replies in a pull-to-refresh list below it. onCreate reads the
 * post and its forum from the launching Intent, binds the post into a header view and loads the
 * first page of replies. Likes, replies, reply paging and deletes each start a ForumApiRequest
 * tagged with a task code, and onResult dispatches on that code to update the adapter, the post
 * counters and the header buttons. The `reply` field is shared state: it names the reply an action
 * targets, or is null for the post itself. Each time the post changes, finishWithResult stores the
 * updated post as this activity's result for the caller.
 */
package com.lantevik.mianliao.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ConfirmDialogs;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.component.forum.EventView;
import com.lantevik.mianliao.component.forum.VoteView;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ReportHelper;
import com.lantevik.mianliao.net.SelectionManager;
import com.lantevik.mianliao.net.ShareHelper;
import com.lantevik.mianliao.profile.EditProfileActivity;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.List;

/**
 * 帖子详情页面
 */
public class ForumPostDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ApiAsyncTask.TaskCallback, DialogInterface.OnClickListener {

    /**
     * Request code for ReplyActivity. A RESULT_OK with non-empty text in onActivityResult starts
     * uploading the reply.
     */
    private static final int REPLY_REQUEST_CODE = 101;

    /**
     * 数据来源: {@link Intent#getParcelableExtra(String) Intent.getParcelableExtra(String)}
     */
    CfPost post;
    /**
     * Taken from the Intent, or rebuilt from post.forumId and post.forumName. Its type is checked
     * by the view-posts menu item.
     */
    private Forum forum;
    /**
     * Read once in onCreate and may be null. startReply checks for null before reading the nick.
     */
    private UserInfo currentUser;

    /**
     * Set by loadReplies and read by the 4096 result. It decides whether the returned page
     * replaces the list or is appended, and the most recent loadReplies call sets it.
     */
    private boolean isRefreshing;

    /**
     * Text color for the not-liked state. markedColor is used when liked, both on the header like
     * button and on each reply's like count.
     */
    private int markColor;
    private int markedColor;

    private PullToRefreshListView postListView;
    /*
     * Header View
     */
    private View headerView;
    /**
     * Created lazily by bindPostContent only when the post has more than one image, and reused on
     * later rebinds.
     */
    private BaseAdapter imageAdapter;

    /*
     * Reply List
     */
    private ReplyAdapter replyAdapter;
    /**
     * The reply the current like, reply or report action targets; null means the post itself. A
     * reply row's menu button sets it, while the title-bar menu, like button and reply button
     * clear it. It is then sent with the like and reply requests.
     */
    CfReply reply;

    /*
     * Actions
     */
    private ShareHelper shareHelper;
    /**
     * Each dialog is built on its first show and reused afterwards. onClick(DialogInterface, int)
     * tells them apart by identity.
     */
    private ChoiceDialog shareDialog;
    private ChoiceDialog postMenuDialog;
    /**
     * Maps a clicked dialog index back to a menu item id through getItem(which).id.
     */
    private SelectionManager postMenu;
    private ChoiceDialog replyMenuDialog;
    private SelectionManager replyMenu;
    private ChoiceDialog nickHintDialog;

    /**
     * BaseActivity inflates this layout as the content view.
     */
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_forum_post_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取页实例（帖子）
        post = getIntent().getParcelableExtra("cf_post");
        // Without a post there is nothing to show, so the activity finishes and returns before any
        // view or field setup.
        if (post == null) {
            showToast(R.string.cf_post_not_exist);
            finish();
            return;
        }

        // 获取帖子簇（贴吧）
        forum = getIntent().getParcelableExtra("forum");
        // An Intent forum counts only if its id or courseId is nonzero. Otherwise one is built
        // from the post. For example, a forum with id 0 and courseId 0, plus post.forumId 42,
        // yields a Forum with id 42 and the post's forum name. A post with forumId 0 ends the
        // activity.
        if (forum == null || (forum.id == 0 && forum.courseId == 0)) {
            if (post.forumId == 0) {
                showToast(R.string.cf_forum_not_exist);
                finish();
                return;
            }
            forum = new Forum();
            forum.id = post.forumId;
            forum.name = post.forumName;
        }

        // 设置标题
        getTitleBar().showTitleText(R.string.cf_post_title, null);
        // The title bar's right button opens the post menu through onClick's btn_right case.
        getTitleBar().showRightButton(R.drawable.btn_title_bar_more, this);

        // 设置Actions
        shareHelper = ShareHelper.getInstance();
        currentUser = UserSession.getInstance(this).getCurrentUser();

        /*
         * 基本资源/控件
         */
        Resources resources = getResources();
        markColor = resources.getColor(R.color.news_mark);
        markedColor = resources.getColor(R.color.news_marked);

        postListView = (PullToRefreshListView) findViewById(R.id.ptrlv_post_details);
        // Padding goes on the inner ListView, so the header, replies and footer all share the
        // card's horizontal margin.
        ListView listView = postListView.getRefreshableView();
        int horizontalMargin = resources.getDimensionPixelSize(
                R.dimen.card_margin_horizontal);
        listView.setPadding(horizontalMargin, 0, horizontalMargin, 0);

        postListView.setOnRefreshListener(this);
        // Inflated against listView only for its layout params, and not attached. It is added
        // below inside a padded FrameLayout.
        headerView = inflater.inflate(R.layout.list_item_cf_post_single, listView, false);

        // Must follow the inflate, because every bind method looks up its views inside headerView.
        bindHeaderView();

        // 装饰头和尾
        FrameLayout headLayout = new FrameLayout(this);
        int margins = resources.getDimensionPixelOffset(R.dimen.card_item_spacing);
        headLayout.setPadding(0, margins, 0, margins);
        headLayout.addView(headerView);
        listView.addHeaderView(headLayout);
        FrameLayout footerLayout = new FrameLayout(this);
        footerLayout.setPadding(0, 0, 0, margins);
        listView.addFooterView(footerLayout);

        /*
         * 设置回复列表
         */
        replyAdapter = new ReplyAdapter();
        postListView.setAdapter(replyAdapter);
        // true requests the first page at offset 0 and replaces the list when it arrives.
        loadReplies(true);
    }

    @Override
    protected void onDestroy() {
        // onCreate can finish and return before shareHelper is assigned, and onDestroy still runs
        // in that case.
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result passes through shareHelper first. The request codes this activity uses are
        // then handled below.
        shareHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REPLY_REQUEST_CODE) {
            // Null result data is treated like empty text, so no upload starts.
            String content = data == null ? null : data.getStringExtra("extra_result");
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(content)) {
                // Setting replying and rebinding puts the reply button in its loading state. It
                // also makes onClick ignore pb_reply until the 12288 result clears the flag.
                getTitleBar().showProgress();
                // 上传回复
                post.replying = true;
                bindReplyButton();
                // Task 12288 posts the reply. A null reply field makes it a reply to the post,
                // otherwise to that reply.
                new ForumApiRequest(this, 12288)
                        .setContent(content)
                        .setPost(post)
                        .setReply(reply)
                        .setCallback(this)
                        .executeTask();
            }
        } else if (requestCode == getUniqueId()) {
            switch (resultCode) {
                // RESULT_OK continues to the reply editor.
                case RESULT_OK:
                    openReplyEditor();
                    break;
                // Result 1 carries an updated post under "cf_post". It is rebound into the header
                // and passed on to this activity's caller.
                case 1:
                    post = data.getParcelableExtra("cf_post");
                    bindPostContent();
                    finishWithResult(1);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share panel and leaves the activity only when none is showing.
        if (shareHelper.isShowing()) {
            shareHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /*
             * Header View OnClick
             */
            case R.id.av_avatar:
            case R.id.fl_user_name:
                // bindRecordHeader tags the avatar and name with their CfRecord, which is the post
                // or a reply, so both open that record's user profile.
                if (v.getTag() == null || !(v.getTag() instanceof CfRecord)) {
                    break;
                }
                CfRecord record = (CfRecord) v.getTag();
                Intent profileIntent = new Intent(this, ProfileActivity.class);
                profileIntent.putExtra("extra_user_info", record.user);
                startActivity(profileIntent);
                break;

            /*
             * Title Bar
             */
            case R.id.btn_right: //帖子菜单
                // Cleared so that like or reply actions chosen from the post menu target the post
                // rather than the last reply touched.
                reply = null;
                showPostMenu();
                break;
            case R.id.top_right_item:
                // ReplyAdapter.getView tags each row's menu button with its CfReply.
                if (v.getTag() == null || !(v.getTag() instanceof CfReply)) {
                    break;
                }
                reply = (CfReply) v.getTag();
                showReplyMenu();
                break;

            /*
             * Content View OnClick
             */
            case R.id.piv_image:
                // The single image view is only visible when the post has exactly one image, so
                // its index is 0.
                openImageViewer(0);
                break;

            /*
             * Action OnClick
             */
            case R.id.pb_like:
                // While a post like request is pending, post.liking blocks further requests.
                // onResult clears it.
                if (post.liking) {
                    break;
                }
                reply = null;
                toggleLike();
                break;
            case R.id.pb_reply:
                if (post.replying) {
                    break;
                }
                reply = null;
                startReply();
                break;
            case R.id.pb_share:
                // Private posts cannot be shared from either the share button or the post menu.
                if (post.isPrivate()) { //判定私有
                    showToast(R.string.fp_share_tst_failed_privacy);
                    break;
                }
                showShareMenu();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A single listener serves every dialog, and the dialog instance selects the handler.
        if (dialog == postMenuDialog) {
            handlePostMenuChoice(which);
        } else if (dialog == replyMenuDialog) {
            handleReplyMenuChoice(which);
        } else if (dialog == shareDialog) {
            handleShareChoice(which);
        } else if (dialog == nickHintDialog) {
            handleNickHintChoice(which);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reloads from offset 0 and replaces the list.
        loadReplies(true); //下拉刷新
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up requests the next page at the current reply count and appends it.
        loadReplies(false); //上拉加载
    }

    /**
     * Nothing to prepare when a task starts. Progress is shown before each request is created.
     */
    @Override
    public void onStart2(int taskCode) {
    }

    @Override
    public void onResult(int taskCode, MsResponse response) {
        switch (taskCode) {

            /*
             * 获取回复
             */
            case 4096:
                // Task 4096 returns one page of replies, whose size is then compared with the
                // configured page size.
                if (MsResponse.isSuccess(response) && response.data != null) {
                    List<CfReply> replies = (List<CfReply>) response.data;
                    if (isRefreshing) {
                        replyAdapter.replaceReplies(replies);
                    } else {
                        replyAdapter.addReplies(replies);
                    }
                    // onRefreshComplete runs on both success and failure, so the pull indicator
                    // never stays stuck.
                    postListView.onRefreshComplete();
                    // 如果返回的回复数量小于请求的数量，则表示没有更多的回复可以获取
                    postListView.setMode(replies.size() < settings.getPageSize()
                            ? PullToRefreshBase.Mode.PULL_FROM_START
                            : PullToRefreshBase.Mode.BOTH);
                } else {
                    postListView.onRefreshComplete();
                    showToastMessage(MsResponse.buildErrorMessage(this, R.string.cf_failed_to_get_reply, response.code));
                }
                getTitleBar().hideProgress();
                break;

            /*
             * 点赞/取消点赞
             */
            case 8192:
                if (MsResponse.isSuccess(response) && response.data != null) {
                    // Toggles the returned record's like state locally. For example, liked false
                    // with 3 likes becomes liked true with 4. The reply rows are refreshed through
                    // the adapter and the header through bindLikeButton below.
                    CfRecord record = (CfRecord) response.data;
                    record.liked = !record.liked;
                    if (record.liked) {
                        record.likeCount++;
                    } else {
                        record.likeCount--;
                    }
                    replyAdapter.notifyDataSetChanged();
                } else {
                    showToastMessage(MsResponse.buildErrorMessage(this, R.string.cf_like_failed, response.code));
                }
                getTitleBar().hideProgress();
                // Cleared after every like result, success or failure, so the like button works
                // again.
                post.liking = false;
                bindLikeButton();
                // The result is stored as changed (1) after every like attempt.
                finishWithResult(1);
                break;

            /*
             * 回复
             */
            case 12288:
                if (MsResponse.isSuccess(response) && response.data != null) {
                    // The new reply goes to the top of the list, and replyCount rises so the reply
                    // button shows the new total.
                    replyAdapter.insert((CfReply) response.data, 0);
                    ((ListView) postListView.getRefreshableView()).setSelection(0);
                    post.replyCount++;
                } else {
                    showToastMessage(MsResponse.buildErrorMessage(this, R.string.cf_reply_failed, response.code));
                }
                getTitleBar().hideProgress();
                // Clears the flag set in onActivityResult and rebinds, which ends the button's
                // loading state.
                post.replying = false;
                bindReplyButton();
                // Runs after every reply result, success or failure.
                scrollToReplies();
                finishWithResult(1);
                break;

            /*
             * 删除帖子/回复
             */
            case 16384:
                // One task code serves both deletes. The type of the returned data decides whether
                // the post or a reply was removed.
                if (MsResponse.isSuccess(response)) {
                    if (response.data instanceof CfPost) {
                        // Result 2 tells the caller the post is gone, and the page closes because
                        // there is nothing left to show.
                        finishWithResult(2);
                        finish();
                    } else if (response.data instanceof CfReply) {
                        replyAdapter.remove((CfReply) response.data);
                        // The reply count drops together with the adapter entry so the reply
                        // button stays consistent.
                        post.replyCount--;
                        bindReplyButton();
                    }
                } else {
                    showToastMessage(MsResponse.buildErrorMessage(this, R.string.cf_delete_failed, response.code));
                }
                getTitleBar().hideProgress();
                // Both progress indicators are dismissed for success and failure alike.
                getLoadingDialog().dismiss();
                break;
        }
    }

    private void handlePostMenuChoice(int which) {
        // Menu item ids are R.integer resource ids, used only as identifiers.
        switch (postMenu.getItem(which).id) {
            case R.integer.mi_cf_share:
                if (post.isPrivate()) {
                    showToast(R.string.fp_share_tst_failed_privacy);
                    break;
                }
                showShareMenu();
                break;
            case R.integer.mi_cf_delete:
                ConfirmDialogs.showConfirm(this, R.string.cf_delete_post_confirm,
                        new ForumPostDetailsRunnable(this));
                break;
            case R.integer.mi_cf_reply:
                startReply();
                break;
            case R.integer.mi_cf_view_posts:
                // For a forum of type -1, CourseForumActivity opens for this forum. For any other
                // type the page finishes, returning to the previous screen.
                if (forum.type == -1) {
                    Intent intent = new Intent(ForumPostDetailsActivity.this,
                            CourseForumActivity.class);
                    intent.putExtra("forum", forum);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.integer.mi_cf_report:
                // Reports the post by its threadId.
                ReportHelper.submitType2(this, post.threadId);
                break;
        }
    }

    private void handleReplyMenuChoice(int which) {
        // `reply` was set by the row button that opened this menu, so every choice acts on that
        // reply.
        switch (replyMenu.getItem(which).id) {
            case R.integer.mi_cf_like:
                toggleLike();
                break;
            case R.integer.mi_cf_delete:
                ConfirmDialogs.showConfirm(this, R.string.cf_delete_reply_confirm,
                        new PostDetailsLoader(this));
                break;
            case R.integer.mi_cf_reply:
                startReply();
                break;
            case R.integer.mi_cf_report:
                // Reports the reply by its replyId.
                ReportHelper.submitType3(this, reply.replyId);
                break;
        }
    }

    private void handleShareChoice(int which) {
        // `which` is the index into the cf_share_menu array. 0 opens ForumPostShareActivity and 1
        // hands the post to ShareHelper.
        switch (which) {
            case 0:
                Intent intent = new Intent(this, ForumPostShareActivity.class);
                intent.putExtra("cf_post", post);
                startActivity(intent);
                break;
            case 1:
                shareHelper.share(this, post);
                break;
        }
    }

    private void handleNickHintChoice(int which) {
        switch (which) {
            // Declining turns the hint off for good and goes straight to the editor. Accepting
            // opens the profile editor, whose RESULT_OK later opens the editor through
            // onActivityResult.
            case DialogInterface.BUTTON_NEGATIVE:
                settings.setNickHintEnabled(false);
                openReplyEditor();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(ForumPostDetailsActivity.this,
                        EditProfileActivity.class);
                intent.putExtra("extra_full_user_info", currentUser);
                startActivityForResult(intent, getUniqueId());
                break;
        }
    }

    /**
     * Only sets the result and never finishes. The caller receives the latest post state, with 1
     * meaning changed and 2 meaning deleted.
     */
    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("cf_post", post);
        setResult(resultCode, data);
    }

    // 绑定记录头部（用户：头像和昵称，最后发布的时间）
    private void bindRecordHeader(View view, CfRecord record) {
        /*
         * 设置头像和姓名
         */
        ProImageView avatar = (ProImageView) view.findViewById(R.id.av_avatar);
        // The avatar and name share the record as their tag and this activity as their listener,
        // so onClick can open the user's profile.
        avatar.setOnClickListener(this);
        avatar.setTag(record);
        avatar.loadImage(record.user.avatar, record.user.getDefaultAvatar());

        View nameLayout = view.findViewById(R.id.fl_user_name);
        nameLayout.setOnClickListener(this);
        nameLayout.setTag(record);

        NameView nameView = (NameView) view.findViewById(R.id.tv_user_name);
        nameView.setText(record.user.getDisplayName(this));

        // Sets the user's primary badge on the name. The time below is createdTime in seconds
        // times 1000L. The long literal keeps the product from overflowing int, as 1,500,000,000 ×
        // 1000 would.
        nameView.setMedal(record.user.primaryBadgeImage);

        /*
         * 设置发帖时间
         */
        Logger.setViewText(view, R.id.tv_extra_info,
                getString(R.string.news_published_on, Logger.formatTime(
                        record.createdTime * 1000L)));
    }

    /*
     * Header View
     */

    // 绑定帖子头部
    private void bindHeaderView() {
        // Binds the author, content and both action buttons from the current post. The vote view
        // is bound only when the post has a vote.
        bindRecordHeader(headerView, post);
        bindPostContent();
        bindLikeButton();
        bindReplyButton();
        if (post.hasVote()) {
            VoteView voteView = (VoteView) headerView.findViewById(R.id.vv_vote);
            voteView.setActivity(this);
            voteView.bindPost(post);
        }
    }

    // 获取回复
    private void loadReplies(boolean isRefreshing) {
        // The offset is 0 on refresh, or the number of replies already loaded. With 20 replies
        // shown, a pull-up asks for offset 20.
        getTitleBar().showProgress();
        this.isRefreshing = isRefreshing;
        int offset = isRefreshing ? 0 : replyAdapter.getCount();
        new ForumApiRequest(this, 4096)
                .setPost(post)
                .setOffset(offset)
                .setCallback(this)
                .executeTask();
    }

    // 点赞按钮被点击
    private void toggleLike() {
        // A post like shows progress on its own button and blocks repeats through post.liking. A
        // reply like shows the title-bar spinner instead.
        if (reply == null) {
            post.liking = true; // 对整个帖子点赞
            bindLikeButton();
        } else {
            getTitleBar().showProgress();
        }
        new ForumApiRequest(this, 8192)
                .setPost(post)
                .setReply(reply)
                .setCallback(this)
                .executeTask();
    }

    // 回复按钮被点击
    private void startReply() {
        // The nick hint appears only if it is still enabled and the signed-in user has an empty
        // nick. Otherwise the editor opens directly.
        if (settings.isNickHintEnabled() && currentUser != null
                && TextUtils.isEmpty(currentUser.nick)) {
            showNickHint();
        } else {
            openReplyEditor();
        }
    }

    // 绑定帖子内容
    private void bindPostContent() {
        // Description
        TextView desc = (TextView) headerView.findViewById(R.id.tv_desc);
        // An empty content string hides the description entirely. Otherwise ref patterns are
        // highlighted in the ref_friend color.
        desc.setVisibility(TextUtils.isEmpty(post.content) ? View.GONE : View.VISIBLE);
        desc.setText(Logger.highlightPattern(post.content, Logger.REF_PATTERN,
                getResources().getColor(R.color.ref_friend)));

        // Title
        TextView title = (TextView) headerView.findViewById(R.id.tv_title);
        title.setText(post.title);
        // The post's type icon is shown as a left drawable on the title.
        title.setCompoundDrawablesWithIntrinsicBounds(post.getTypeIcon(), 0, 0, 0);

        // Photos
        int imageCount = post.getImageCount();
        ProImageView singleImage = (ProImageView) headerView.findViewById(R.id.piv_image);
        singleImage.setOnClickListener(this);
        // The image count picks the view: 0 hides both, 1 shows the single image, and 2 or more
        // shows the grid.
        singleImage.setVisibility(imageCount == 1 ? View.VISIBLE : View.GONE);
        GridView imageGrid = (GridView) headerView.findViewById(R.id.egv_images);
        imageGrid.setVisibility(imageCount > 1 ? View.VISIBLE : View.GONE);
        imageGrid.setOnItemClickListener(this);

        if (imageCount == 1) {
            singleImage.loadImage(post.getImageUrl(0), R.drawable.bg_img_loading);
        } else if (imageCount > 1) {
            // The adapter reads the post field on every call, so reusing it after the post is
            // replaced still shows the current images.
            if (imageAdapter == null) {
                imageAdapter = new ImageGridAdapter();
            }
            imageGrid.setAdapter(imageAdapter);
        }

        // Event
        if (post.hasEvent()) { //活动日程
            // The event view is bound only for posts that have an event.
            EventView eventView = (EventView) headerView.findViewById(R.id.ev_event);
            eventView.setActivity(this);
            eventView.bindPost(post);
        }
    }

    // 绑定点赞按钮
    private void bindLikeButton() {
        ProgressButton likeButton = (ProgressButton) headerView.findViewById(R.id.pb_like);
        // When the like count is 0, the cf_up label is shown instead of a number. Color and icon
        // follow post.liked.
        likeButton.setLoading(post.liking)
                .setTextColor(post.liked ? markedColor : markColor)
                .setText(post.likeCount == 0 ? getString(R.string.cf_up) : String.valueOf(post.likeCount));
        likeButton.getTextView().setCompoundDrawablesWithIntrinsicBounds(post.liked ? R.drawable.ic_liked
                : R.drawable.ic_like, 0, 0, 0);
    }

    // 绑定回复按钮
    private void bindReplyButton() {
        ProgressButton replyButton = (ProgressButton) headerView.findViewById(R.id.pb_reply);
        // The loading state follows post.replying. The text is the count when above 0, otherwise
        // the reply label.
        replyButton.setLoading(post.replying).setText(post.replyCount > 0 ? String.valueOf(post.replyCount)
                : getString(R.string.reply));
    }

    // 滚动到第一条回复
    private void scrollToReplies() {
        final ListView listView = postListView.getRefreshableView();
        // Positions in a ListView include its header views, so position 2 is past the header rows
        // that come before the replies.
        listView.setSelection(2);
    }

    // 显示弹出菜单
    private void showReplyMenu() {
        // The menu and dialog are built once. On every show, the like item's label and the delete
        // item's enabled state are refreshed from the current reply.
        if (replyMenuDialog == null) {
            replyMenu = new SelectionManager(this, R.array.fpd_reply_menu);
            replyMenuDialog = new ChoiceDialog(this)
                    .withTitle(R.string.please_choose);
            replyMenuDialog.setItems(replyMenu.getActiveItems(), this);
        }

        replyMenu.setItemName(R.integer.mi_cf_like, getString(reply.liked ? R.string.cancel_like
                : R.string.like));
        replyMenu.setItemEnabled(R.integer.mi_cf_delete,
                reply.deletable);
        replyMenuDialog.show();
    }

    // 显示目录菜单
    private void showPostMenu() {
        // Delete is enabled from post.deletable only when the menu is first built.
        if (postMenuDialog == null) {
            postMenu = new SelectionManager(this, R.array.fpd_menu);
            postMenu.setItemEnabled(R.integer.mi_cf_delete, post.deletable);
            postMenuDialog = new ChoiceDialog(this).withTitle(R.string.please_choose)
                    .setItems(postMenu.getActiveItems(), this);
        }
        postMenuDialog.show();
    }

    // 显示回复框
    private void openReplyEditor() {
        // The text comes back as "extra_result" in onActivityResult.
        Intent intent = new Intent(this, ReplyActivity.class);
        startActivityForResult(intent, REPLY_REQUEST_CODE);
    }

    // 显示分享框
    private void showShareMenu() {
        // Items come from cf_share_menu, and handleShareChoice maps their indexes.
        if (shareDialog == null) { //分享
            shareDialog = new ChoiceDialog(this);
            shareDialog.setTitle(R.string.please_choose);
            shareDialog.setItemsArray(R.array.cf_share_menu, this);
        }
        shareDialog.show();
    }

    // 显示昵称设置弹出框
    private void showNickHint() {
        // Both buttons report to onClick(DialogInterface, int), which forwards to
        // handleNickHintChoice.
        if (nickHintDialog == null) {
            nickHintDialog = new ChoiceDialog(this);
            nickHintDialog.setTitle(R.string.setting_nick_hint);
            nickHintDialog.withMessage(R.string.setting_nick_hint_msg)
                    .withNegativeButton(R.string.setting_no_hint, this)
                    .withPositiveButton(R.string.setting_set_now, this);
        }
        nickHintDialog.show();
    }

    /*
     * Grid Photo View
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid position doubles as the starting image index in the viewer.
        openImageViewer(position);
    }

    private void openImageViewer(int position) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("extra_file_index", position);
        // Passes the URL list from the image set for this position, with the clicked index as the
        // starting file.
        intent.putExtra("extra_file_urls", post.getImageSet(position).getImageUrls());
        startActivity(intent);
    }

    /**
     * 图片
     */
    private class ImageGridAdapter extends BaseAdapter {
        /**
         * Count and items are read from the post field on each call, so a rebind after the post is
         * replaced shows the new images.
         */
        @Override
        public int getCount() {
            return post.getImageCount();
        }

        @Override
        public Object getItem(int position) {
            return post.images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used, so every item returns 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as is. Otherwise a grid_item_photo view is inflated.
            ProImageView imageView = convertView != null ?
                    (ProImageView) convertView :
                    (ProImageView) getLayoutInflater().inflate(
                            R.layout.grid_item_photo, parent, false);

            // 0 is passed as the placeholder resource for grid images.
            imageView.loadImage(post.getImageUrl(position), 0);

            return imageView;
        }
    }

    /*
     * Reply Adapter
     */
    private class ReplyAdapter extends ArrayAdapter<CfReply> {
        /**
         * Resolved once per adapter: bottomPadding for each reply card, replyColor for
         * highlighting a reply's target name.
         */
        private final int bottomPadding;
        private final int replyColor;

        public ReplyAdapter() {
            // Built on the application context with resource 0. getView inflates its own rows, so
            // the resource id is not used.
            super(ForumPostDetailsActivity.this.getApplicationContext(), 0);
            Resources resources = ForumPostDetailsActivity.this.getResources();
            bottomPadding = resources.getDimensionPixelSize(R.dimen.cf_reply_padding_bottom);
            replyColor = resources.getColor(R.color.news_cmt_reply);
        }

        public void addReplies(List<CfReply> replies) {
            // Appending through addAll notifies the list automatically while notify-on-change is
            // on.
            super.addAll(replies);
        }

        public void replaceReplies(List<CfReply> replies) {
            // Notifications are muted so the clear and the add cause only one redraw.
            // ArrayAdapter.notifyDataSetChanged turns notify-on-change back on afterwards.
            setNotifyOnChange(false);
            clear();
            addReplies(replies);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_cf_reply, parent, false);
            }

            // This local reply shadows the activity's `reply` field. The field is only set when
            // the row's button is clicked.
            CfReply reply = getItem(position);
            bindRecordHeader(convertView, reply);

            View replyButton = convertView.findViewById(R.id.top_right_item);
            // The tag lets onClick's top_right_item case know which reply's menu to show.
            replyButton.setTag(reply);
            replyButton.setOnClickListener(ForumPostDetailsActivity.this);

            // Reply Content
            CharSequence replyText = reply.content;
            TextView desc = (TextView) convertView.findViewById(R.id.tv_desc);
            // A positive targetId marks a reply to another user. Its text is wrapped in the
            // news_comment_content format, with the target's name highlighted in replyColor.
            if (reply.targetId > 0) {
                replyText = Logger.highlightText(getString(R.string.news_comment_content,
                        reply.targetName, replyText), reply.targetName, replyColor, false);
            }
            desc.setText(Logger.highlightPattern(replyText, Logger.REF_PATTERN,
                    getResources().getColor(R.color.ref_friend)));

            // Likes Count
            TextView likeCount = (TextView) convertView.findViewById(R.id.tv_like);
            // Shows the like count in the liked or not-liked color, as the header button does.
            likeCount.setText(getString(R.string.news_liked_count, reply.likeCount));
            likeCount.setTextColor(reply.liked ? markedColor : markColor);

            // Background depends on position, so it must be reapplied on every bind of a recycled
            // row.
            applyCardBackground(convertView, position);

            return convertView;
        }

        // 设置回复卡片显示的背景
        private void applyCardBackground(View view, int position) {
            // With a single reply, the full card is used. With 3 replies, position 0 gets the head
            // card, 1 the middle and 2 the bottom. Since getCount is read per call, the shapes
            // follow inserts and removals.
            int bgRes;
            final int size = getCount();
            final int last = size - 1;
            if (size == 1) {
                bgRes = R.drawable.bg_card;
            } else if (position == 0) {
                bgRes = R.drawable.bg_card_head;
            } else if (position == last) {
                bgRes = R.drawable.bg_card_bottom;
            } else {
                bgRes = R.drawable.bg_card_middle;
            }

            view.setBackgroundResource(bgRes);
            // Padding is set after the background, since applying a background drawable can
            // replace a view's padding.
            view.setPadding(0, 0, 0, bottomPadding);
        }
    }

}
