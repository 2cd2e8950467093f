/*
 * Lists the members of the forum passed in "forum": UsersTask loads them into a
 * ForumMemberAdapter, and tapping a row opens that member's profile. hasMenu is the rule for which
 * rows get a menu; tapping the menu records the row's member in selected and shows a ChoiceDialog,
 * and any choice there starts a UserTask that removes that member and drops the row on success.
 * Both tasks are static and take the activity, URL, forum, adapter and failure text as arguments
 * rather than reading this activity's fields, and both show the title bar's progress while
 * running.
 */
package com.lantevik.mianliao.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.json.JSONArray;

/**
 * The members of the forum in "forum". A row opens the member's profile; the forum's admin has a
 * menu on every other member's row (iv_menu, whose android:onClick is onMenuClick) that removes
 * the member from the forum.
 */
public class ForumMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {
    /**
     * Used for the admin check and for the forum_id sent by both tasks.
     */
    private Forum forum;
    private ListView listView;
    private ForumMemberAdapter adapter;
    /** The member whose menu is open. */
    private UserInfo selected;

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
        getTitleBar().showTitleText(R.string.forum_member_title, null);
        listView = (ListView) findViewById(R.id.lv_members);
        adapter = new ForumMemberAdapter(this, this, R.layout.list_item_forum_member);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The list starts empty and fills when the task returns; on failure it stays empty and a
        // toast names the error.
        new UsersTask(this, ApiUrls.FORUM_MEMBERS, forum, adapter, R.string.forum_member_tst_members_failed)
                .executeTask();
    }

    /**
     * The admin manages everyone but themself.
     */
    boolean hasMenu(UserInfo info) {
        // True only when the logged-in user is the admin and the row is not the admin's own, so
        // the admin never gets a menu to remove themself.
        return forum.isAdmin(this) && info.uid != forum.adminId;
    }

    public void onMenuClick(View v) {
        // The position is found from the tapped button, so selected is the member of the row that
        // holds it.
        selected = (UserInfo) listView.getItemAtPosition(listView.getPositionForView(v));
        new ChoiceDialog(this).setItems(R.array.forum_member_menu, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Items are not told apart: any choice removes selected. UserTask keeps its own reference,
        // so a menu opened later on another row doesn't change who this task removes.
        new UserTask(this, ApiUrls.FORUM_REMOVE_MEMBER, forum, adapter, selected,
                R.string.forum_member_tst_remove_failed).executeTask();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("extra_user_info", (UserInfo) parent.getItemAtPosition(position));
        startActivity(intent);
    }

    /**
     * Loads the forum's users of a list (its members, the requests to join it) into the adapter.
     */
    static class UsersTask extends RequestTask {
        private final BaseActivity activity;
        private final Forum forum;
        private final ArrayAdapter<UserInfo> adapter;
        private final int failedRes;

        UsersTask(BaseActivity activity, ApiUrls url, Forum forum, ArrayAdapter<UserInfo> adapter, int failedRes) {
            super(activity.getApplicationContext(), url);
            this.activity = activity;
            this.forum = forum;
            this.adapter = adapter;
            this.failedRes = failedRes;
        }

        @Override
        protected String buildParams() {
            // Only the forum id is sent; the URL chosen by the caller decides which list comes
            // back.
            return "forum_id=" + forum.id;
        }

        @Override
        protected void onPreExecute() {
            activity.getTitleBar().showProgress();
        }

        @Override
        protected void onResult(MsResponse response) {
            activity.getTitleBar().hideProgress();
            // A success without an array in the body counts as failure and is reported as
            // PARSE_FAILED.
            JSONArray users = MsResponse.isSuccess(response) ? response.getResponseArray() : null;
            if (users == null) {
                activity.showToast(MsResponse.buildErrorMessage(activity.getApplicationContext(), failedRes,
                        MsResponse.isSuccess(response) ? MsResponse.PARSE_FAILED : response.code));
                return;
            }
            // The whole list is replaced, so loading again doesn't duplicate rows.
            adapter.clear();
            adapter.addAll(JsonUtils.parseObjectArray(users, UserInfo::fromJson));
        }
    }

    /**
     * Does this with one user of the forum (remove a member, agree to or reject a request); the
     * user's row goes once it is done.
     */
    static class UserTask extends RequestTask {
        private final BaseActivity activity;
        private final Forum forum;
        private final ArrayAdapter<UserInfo> adapter;
        private final UserInfo user;
        private final int failedRes;

        UserTask(BaseActivity activity, ApiUrls url, Forum forum, ArrayAdapter<UserInfo> adapter, UserInfo user,
                 int failedRes) {
            super(activity.getApplicationContext(), url);
            this.activity = activity;
            this.forum = forum;
            this.adapter = adapter;
            this.user = user;
            this.failedRes = failedRes;
        }

        @Override
        protected String buildParams() {
            // Sends the forum and the one user the action applies to; the URL decides the action.
            return "forum_id=" + forum.id + "&uid=" + user.uid;
        }

        @Override
        protected void onPreExecute() {
            activity.getTitleBar().showProgress();
        }

        @Override
        protected void onResult(MsResponse response) {
            activity.getTitleBar().hideProgress();
            // The row goes only on success, found by the same UserInfo object the adapter holds;
            // on failure the list is left as it was.
            if (MsResponse.isSuccess(response)) {
                adapter.remove(user);
            } else {
                activity.showToast(MsResponse.buildErrorMessage(activity.getApplicationContext(), failedRes,
                        response.code));
            }
        }
    }
}
