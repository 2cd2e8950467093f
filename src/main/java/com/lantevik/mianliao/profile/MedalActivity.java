/*
 * Lists the medals of the user passed in EXTRA_USER_INFO and lets the viewer share a medal or
 * toggle it as the user's primary badge. The share and pick views carry their Medal in the view
 * tag. A pick opens a reused confirm dialog whose positive button is given to a
 * MedalDialogClickListener. SetPrimaryTask posts "set_primary_badge" and, on success, updates
 * userInfo, caches it through ContactManager2, sets RESULT_OK and refreshes the adapter.
 * ShareHelper receives activity results and back presses and is dismissed in onDestroy, and the
 * title bar's right button opens AllMedalsActivity.
 */
package com.lantevik.mianliao.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.Medal;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ShareHelper;

import java.util.ArrayList;

public class MedalActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_USER_INFO = "extra_user_info";

    UserInfo userInfo;
    /**
     * The medal that the most recent pick opened the confirm dialog for.
     */
    Medal selectedMedal;
    ArrayList<Medal> medals;
    /**
     * Whether the shown user is the current user, worked out once in onCreate.
     */
    boolean isSelf;
    private ShareHelper shareHelper;

    /**
     * Non-null while a set-primary request runs; pick clicks are ignored meanwhile.
     */
    private SetPrimaryTask currentTask;

    private ChoiceDialog dialog;

    private BaseAdapter adapter = new MedalAdapter2(this);

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_medal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.userInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        // A missing user or an empty medal list ends the screen early. The return skips the setup
        // below, so shareHelper stays null in that case.
        if (userInfo == null || userInfo.getMedalCount() == 0) {
            showToast(R.string.mdl_no_medal);
            finish();
            return;
        }

        this.medals = userInfo.getMedals();
        this.isSelf = userInfo.isSelf(this);
        this.shareHelper = ShareHelper.getInstance();

        getTitleBar().setTitleText(userInfo.getDisplayName(getApplicationContext()), null);
        getTitleBar().setRightButton(R.drawable.btn_title_bar_badges, this);
        ListView lv = (ListView) findViewById(R.id.lv_medals);
        // Empty header and footer views are added before setAdapter. ListView item positions
        // therefore include the header.
        lv.addHeaderView(new View(this));
        lv.addFooterView(new View(this));
        lv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Needed because the early finish in onCreate leaves shareHelper unset.
        if (this.shareHelper != null)
            this.shareHelper.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share view, and only leaves the screen when none is showing.
        if (this.shareHelper.isShowing())
            this.shareHelper.dismiss();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                if (v.getTag() == null || !(v.getTag() instanceof Medal))
                    break;
                Medal shareMedal = (Medal) v.getTag();
                shareHelper.shareMedal(this, shareMedal);
                break;

            case R.id.iv_pick:
                if (v.getTag() == null || !(v.getTag() instanceof Medal))
                    break;
                // While a request is running a pick is ignored, so at most one set-primary call
                // runs at a time.
                if (currentTask != null)
                    break;
                selectedMedal = (Medal) v.getTag();
                ChoiceDialog confirmDialog = getConfirmDialog();
                confirmDialog.setTitle(selectedMedal.name);
                // Picking the current primary badge asks to unset it; any other medal asks to set
                // it.
                confirmDialog.setMessage(
                        userInfo.primaryBadge == selectedMedal.id ?
                                R.string.mdl_unset_primary_medal : R.string.mdl_set_primary_medal);
                confirmDialog.show();
                break;

            case R.id.btn_right:
                startActivity(new Intent(this, AllMedalsActivity.class));
                break;


        }

    }

    /**
     * Built on first use and then reused. Each pick overwrites its title and message.
     */
    private ChoiceDialog getConfirmDialog() {
        if (dialog != null)
            return dialog;
        else {
            dialog = new ChoiceDialog(this);
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.setPositiveButton(android.R.string.ok, new MedalDialogClickListener(this));
            return dialog;
        }
    }

    class SetPrimaryTask extends BaseAsyncTask<Void, Void, MsResponse> {

        /**
         * A fresh Medal whose id and image are sent and stored when the primary badge is being
         * cleared.
         */
        private final Medal placeholderMedal = new Medal();
        private static final String BADGE_PATH = "api/badge";
        private static final String SET_PRIMARY_ACTION = "set_primary_badge";

        private Medal targetMedal;

        SetPrimaryTask(Medal targetMedal) {
            // choosing the current primary medal again clears it
            this.targetMedal = userInfo.primaryBadge == targetMedal.id ?
                    placeholderMedal : targetMedal;
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
            currentTask = this;
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return requestSetPrimary(params);
        }

        @Override
        protected void onPostExecute(MsResponse msr) {
            handleResponse(msr);
        }

        protected MsResponse requestSetPrimary(Void... params) {
            // Posts "badge_id=" plus the target id, using the activity as the context.
            return ApiClient.post(MedalActivity.this,
                    BADGE_PATH, SET_PRIMARY_ACTION, "badge_id=" + targetMedal.id);
        }

        protected void handleResponse(MsResponse msr) {

            getTitleBar().hideProgress();
            currentTask = null;
            if (MsResponse.isSuccess(msr)) {
                // Copies both the id and the image, so the placeholder clears both fields.
                userInfo.primaryBadge = targetMedal.id;
                userInfo.primaryBadgeImage = targetMedal.image;
                ContactManager2.getInstance(getApplicationContext()).updateUserInfo(userInfo);
                // RESULT_OK with no data tells the caller that the primary badge changed.
                setResult(RESULT_OK, null);
                // Redraws the list so it reflects the new primaryBadge.
                adapter.notifyDataSetChanged();
            } else {
                showToast(MsResponse.buildErrorMessage(MedalActivity.this,
                        R.string.mdl_set_primary_medal_failed, msr.code));
            }

        }

    }

}
