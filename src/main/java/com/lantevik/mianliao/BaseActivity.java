package com.lantevik.mianliao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevik.mianliao.component.TitleBar;
import com.lantevik.mianliao.net.PageTracker;
import com.lantevik.mianliao.settings.SettingsManager;

/**
 * Base of the app's screens: a title bar above the subclass's content layout, which takes the
 * place of the ViewStub vs_content in the base layout.
 */
public abstract class BaseActivity extends Activity {

    public SettingsManager settings;
    public LayoutInflater inflater;
    private TitleBar titleBar;
    private ProgressDialog loadingDialog;

    /**
     * The screen's content below the title bar, or 0 when getBaseLayoutResId gives the whole
     * screen.
     */
    protected abstract int getContentLayoutResId();

    protected int getBaseLayoutResId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsManager.getInstance(this);
        inflater = getLayoutInflater();
        setContentView(getBaseLayoutResId());
        int contentLayout = getContentLayoutResId();
        ViewStub stub = (ViewStub) findViewById(R.id.vs_content);
        if (contentLayout != 0 && stub != null) {
            stub.setLayoutResource(contentLayout);
            stub.inflate();
        }
        titleBar = (TitleBar) findViewById(R.id.rl_title_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * A spinner over the screen that the user can't dismiss, for a task that must finish first;
     * whoever shows it dismisses it.
     */
    public ProgressDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    public ProgressDialog getProgress() {
        return getLoadingDialog();
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    /**
     * A request code of this screen's own, for startActivityForResult and onActivityResult.
     */
    public int getUniqueId() {
        return getClass().getName().hashCode() & 0xffff;
    }

    public int getRequestCode() {
        return getUniqueId();
    }

    /**
     * The tag this screen logs under.
     */
    public String getClassName() {
        return getClass().getSimpleName();
    }

    public String getLogTag() {
        return getClassName();
    }

    public void setTextById(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }
}
