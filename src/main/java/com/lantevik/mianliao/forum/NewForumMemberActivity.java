package com.lantevik.mianliao.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiUrls;

/**
 * The users who asked to join the members-only forum in "forum", for its admin: agree makes the
 * user a member, reject drops the request; either way the row goes.
 */
public class NewForumMemberActivity extends BaseActivity implements View.OnClickListener {
    private Forum forum;
    private NewMemberAdapter adapter;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_forum_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forum = getIntent().getParcelableExtra("forum");
        if (forum == null) {
            showToast(R.string.cf_forum_not_exist);
            finish();
            return;
        }
        getTitleBar().showTitleText(R.string.forum_new_request_title, null);
        TextView desc = (TextView) findViewById(R.id.tv_desc);
        desc.setText(R.string.forum_new_request_desc);
        desc.setVisibility(View.VISIBLE);
        adapter = new NewMemberAdapter(this, this, R.layout.list_item_forum_request);
        ((ListView) findViewById(R.id.lv_members)).setAdapter(adapter);
        new ForumMemberActivity.UsersTask(this, ApiUrls.FORUM_REQUESTS, forum, adapter,
                R.string.forum_member_tst_requests_failed).executeTask();
    }

    /**
     * btn_agree or btn_reject of a row, tagged with the row's user.
     */
    @Override
    public void onClick(View v) {
        new ForumMemberActivity.UserTask(this, v.getId() == R.id.btn_agree ? ApiUrls.FORUM_AGREE_REQUEST
                : ApiUrls.FORUM_REJECT_REQUEST, forum, adapter, (UserInfo) v.getTag(),
                R.string.forum_new_request_tst_failed).executeTask();
    }
}
