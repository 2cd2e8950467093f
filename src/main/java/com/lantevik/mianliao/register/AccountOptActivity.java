/*
 * Final registration step. The user picks an avatar and a gender, both stored in the shared
 * RegisterForm, and confirms to send the form to the register API. Confirm first goes through
 * checkAvatar; with neither a new nor an existing avatar, a confirmation dialog shows instead.
 * submitRegistration keeps at most one RegisterTask at a time through registerTask. A successful
 * response must carry a token and a user with a non-zero uid. In that case the login is recorded,
 * a connection with contact sync starts, the main screen opens and the task's activities finish.
 * Otherwise a registration error toast shows.
 */
package com.lantevik.mianliao.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.LoginStateHelper;
import com.lantevik.mianliao.MainActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.UserState;
import com.lantevik.mianliao.component.CardItemConf;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONObject;

/**
 * 注册: 填写可选信息<br/>
 * <p>
 * 上一步: 填写帐号基本信息({@link AccountBasicActivity})
 */
public class AccountOptActivity extends BaseActivity {

    private Button confirmButton;// 确认按钮
    ImageView avatarView;// 头像视图
    ImageLoader imageLoader;// 图片加载器
    private ChoiceDialog genderDialog;
    private CardItemConf genderItem;// 性别组件
    private ImagePicker avatarPicker;

    /**
     * Non-null while a registration request is pending. It is set from start's return value and
     * cleared in onRegisterResult.
     */
    private AsyncTask registerTask;// 注册任务
    RegisterForm regInfo = RegisterForm.getInstance();

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_account_opt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();

        getTitleBar().showTitleText(R.string.reg_optional_info, null);

        // 获取组件
        avatarView = (ImageView) findViewById(R.id.av_avatar);
        genderItem = (CardItemConf) findViewById(R.id.cif_gender);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // 初始化组件
        // 上传头像组件
        avatarPicker = new ImagePicker(this,
                getString(R.string.prof_update_avatar),
                ImagePicker.TYPE_AVATAR, new AvatarSaveListener(this));

        refreshViews();
    }

    /**
     * Without an avatar URL the gender's default avatar is shown; with one, that default is passed
     * to the image loader alongside the URL. Gender 0 shows female and any other value shows male.
     */
    final void refreshViews() {
        int resId = UserInfo.getDefaultAvatar(regInfo.gender);
        if (TextUtils.isEmpty(regInfo.avatarUrl)) {
            avatarView.setImageResource(resId);
        } else {
            imageLoader.display(avatarView, regInfo.avatarUrl, resId);
        }
        genderItem.setContent(regInfo.gender == 0 ? R.string.prof_female
                : R.string.prof_male);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // Registration is sent only when an avatar is set; otherwise checkAvatar has shown
                // its dialog.
                if (checkAvatar()) {
                    submitRegistration();
                }
                break;
            }
            case R.id.ll_avatar: {
                avatarPicker.pick();
                break;
            }
            case R.id.cif_gender: {
                showGenderDialog();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker, so a cancelled pick leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            avatarPicker.onResult(requestCode, data);
        }
    }

    final void submitRegistration() {
        // Repeated confirms are ignored while a request is pending.
        if (registerTask == null) {
            registerTask = new RegisterTask(this, regInfo).start(new Void[0]);
        }
    }

    private boolean checkAvatar() {
        // Passes when a new avatar was picked or a URL is already set. Otherwise a dialog offers
        // "set up now", which has no listener, or "finish", which is handled by
        // ConfirmClickListener.
        boolean check = regInfo.avatarChanged || !TextUtils.isEmpty(regInfo.avatarUrl);
        if (!check) {
            ChoiceDialog dialog = new ChoiceDialog(this);
            dialog.setTitle(R.string.reg_avatar);
            dialog.setMessage(R.string.reg_avatar_confirmation);
            dialog.setNegativeButton(R.string.reg_setup_now, null);
            dialog.setPositiveButton(R.string.reg_finish, new ConfirmClickListener(this));
            dialog.show();
        }
        return check;
    }

    private void showGenderDialog() {
        // The gender dialog is built once and reused on later taps.
        if (genderDialog == null) {
            genderDialog = new ChoiceDialog(this);
            genderDialog.setTitle(R.string.prof_gender);
            genderDialog.setItems(R.array.reg_choose_gender_menu,
                    new ChoiceClickListener(this));
        }
        genderDialog.show();
    }

    // 注册任务
    private class RegisterTask extends ApiFormTask {

        public RegisterTask(Context context, RegisterForm profile) {
            // The form fields and the avatar are passed to ApiFormTask as two separate parameter
            // sets.
            super(context, ApiUrls.REGISTER, profile.toParams(),
                    profile.avatarParams());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getTitleBar().showProgress();
            // Confirm stays disabled until onRegisterResult enables it again.
            confirmButton.setEnabled(false);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRegisterResult((MsResponse) result);
        }
        protected void onRegisterResult(MsResponse response) {
            // The base onPostExecute receives the response after onPostExecute above has cast it.
            super.onPostExecute(response);
            registerTask = null;
            getTitleBar().hideProgress();
            confirmButton.setEnabled(true);
            // 只有在代码和逻辑都成功时才会跳到主页面
            if (MsResponse.isSuccess(response)) {
                // Success also needs a "response" object with a non-empty token and a user whose
                // uid is not 0.
                JSONObject data = response.json.optJSONObject("response");
                UserInfo user = UserInfo.fromJson(data);
                if (data != null
                        && !TextUtils.isEmpty(data.optString("token")) && user != null
                        && user.uid != 0) {
                    String token = data.optString("token");
                    Context context = getApplicationContext();
                    // Prior user state is reset before the new login is recorded.
                    UserState.resetState();
                    LoginStateHelper.onLoggedIn(context, regInfo.username,
                            token, user);
                    // 建立连接
                    loadAccountData(context);
                    Intent main = new Intent(getApplicationContext(),
                            MainActivity.class);
                    startActivity(main);
                    // Closes this activity and the activities below it in the task that share its
                    // affinity, leaving only the main screen just started.
                    ActivityCompat.finishAffinity(AccountOptActivity.this);
                } else {
                    // A success status that lacks usable data is reported with the fixed code 22.
                    showToast(MsResponse.buildErrorMessage(
                            getApplicationContext(), R.string.reg_failed,
                            22));
                }
            } else {
                // Other failures report the response's own code.
                showToast(MsResponse.buildErrorMessage(
                        getApplicationContext(), R.string.reg_failed,
                        response.code));
            }
        }
    }

    private void loadAccountData(Context context) {
        // The credentials are read back from the UserSession singleton, not from the form.
        UserSession session = UserSession.getInstance(context);
        ConnectionManager.getInstance(context).connect(session.getUserName(),
                session.getPassword(),
                new ContactSyncCallback(this, context));
    }
}
