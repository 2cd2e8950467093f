/*
 * Shows a form for a forum's name, introduction and privacy, and sends it to the server when the
 * title bar's right button is tapped. onCreate reads the forum from the intent; an id of zero or
 * less puts the screen in create mode, which leaves the fields blank, and only an existing forum
 * gets working links to its members and join requests. The privacy row opens a choice dialog whose
 * picked index becomes the privacy value, both shown and sent. save checks for a running SaveTask
 * and a blank name; SaveTask records itself in onPreExecute and clears itself in onResult, so a
 * tap while a save runs only shows a toast.
 */
package com.lantevik.mianliao.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

/**
 * Creates a forum of the given forum's type (a forum without id: the "add more" entry of a
 * tab), or edits the given one: name, introduction, who may read and post, and opens its members
 * and the requests to join it. The forum as the server saved it comes back with RESULT_OK in
 * "forum".
 */
public class EditForumActivity extends BaseActivity implements View.OnClickListener,
        DialogInterface.OnClickListener {
    /**
     * The forum from the intent; in create mode only its type is sent, and its id is replaced by
     * 0.
     */
    private Forum forum;
    /**
     * Chooses the title, the button text, the toasts and the forum_id sent.
     */
    private boolean creating;
    /**
     * Index into forum_privacy_choices, used both for the label and as the value sent; it stays 0
     * for a new forum until the user picks.
     */
    private int privacy;
    private EditText nameInput;
    private EditText introInput;
    private ChoiceDialog privacyDialog;
    /**
     * The running save or null, set in onPreExecute and cleared in onResult.
     */
    private SaveTask saveTask;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_edit_forum;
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
        // Any id of 0 or less counts as a new forum, as with the "add more" entry of a tab.
        creating = forum.id <= 0;
        getTitleBar().showTitleText(creating ? R.string.ef_create_forum : R.string.ef_title, null);
        getTitleBar().showRightButton(creating ? R.string.create : R.string.ef_save, this);

        nameInput = (EditText) findViewById(R.id.et_name);
        introInput = (EditText) findViewById(R.id.et_intro);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // Member and request screens need a real forum id, so only an existing forum fills the
        // fields and wires those links.
        if (!creating) {
            nameInput.setText(forum.name);
            introInput.setText(forum.intro);
            privacy = forum.privacy;
            findViewById(R.id.ll_members).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_members).setOnClickListener(this);
            findViewById(R.id.tv_new_member_requests).setOnClickListener(this);
        }
        // Runs in both modes, so a new forum shows the label for index 0.
        showPrivacy();
    }

    private void showPrivacy() {
        ((TextView) findViewById(R.id.tv_privacy)).setText(
                getResources().getStringArray(R.array.forum_privacy_choices)[privacy]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy:
                // Built on the first tap and reused afterwards.
                if (privacyDialog == null) {
                    privacyDialog = new ChoiceDialog(this).withTitle(R.string.ef_privacy)
                            .setItems(R.array.forum_privacy_choices, this);
                }
                privacyDialog.show();
                break;
            case R.id.tv_right:
                save();
                break;
            case R.id.tv_members:
                startActivity(new Intent(this, ForumMemberActivity.class).putExtra("forum", forum));
                break;
            case R.id.tv_new_member_requests:
                startActivity(new Intent(this, NewForumMemberActivity.class).putExtra("forum", forum));
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the privacy dialog has this activity as its item listener, so which is always a
        // privacy index.
        privacy = which;
        showPrivacy();
    }

    private void save() {
        if (saveTask != null) {
            showToast(R.string.handling_last_task);
            return;
        }
        // The name is trimmed first, so a name of only spaces is refused with a toast and nothing
        // is sent.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.ef_name_invalid);
            return;
        }
        new SaveTask(name, introInput.getText().toString().trim()).executeTask();
    }

    private class SaveTask extends RequestTask {
        private final String name;
        private final String intro;

        SaveTask(String name, String intro) {
            super(getApplicationContext(), ApiUrls.FORUM_SAVE);
            this.name = name;
            this.intro = intro;
        }

        @Override
        protected String buildParams() {
            // A new forum sends forum_id 0 whatever its own id; the free-text name and intro are
            // URL-encoded, while the numbers go as they are.
            return "forum_id=" + (creating ? 0 : forum.id) + "&type=" + forum.type
                    + "&name=" + Logger.urlEncode(name) + "&intro=" + Logger.urlEncode(intro)
                    + "&privacy=" + privacy;
        }

        @Override
        protected void onPreExecute() {
            saveTask = this;
            getTitleBar().showProgress();
        }

        @Override
        protected void onResult(MsResponse response) {
            saveTask = null;
            getTitleBar().hideProgress();
            // A success whose body Forum.fromJson can't parse still fails, reported as
            // PARSE_FAILED instead of the server code.
            Forum saved = MsResponse.isSuccess(response) ? Forum.fromJson(response.getResponseJson()) : null;
            if (saved == null) {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        creating ? R.string.ef_create_forum_failed : R.string.ef_edit_forum_failed,
                        MsResponse.isSuccess(response) ? MsResponse.PARSE_FAILED : response.code));
                return;
            }
            showToast(creating ? R.string.ef_create_forum_success : R.string.ef_edit_forum_success);
            // The forum as the server returned it is handed back, not the local edits.
            setResult(RESULT_OK, new Intent().putExtra("forum", saved));
            finish();
        }
    }
}
