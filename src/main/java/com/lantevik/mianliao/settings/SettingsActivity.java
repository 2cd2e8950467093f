/*
 * Builds the general settings screen by binding each layout row to a title and then to a
 * preference key, a choice dialog or an activity to launch. Checkbox rows only get their key here.
 * The default-tab row is a DialogSetting whose callbacks come back to this activity.
 * onDialogCreated fills its dialog from the available_tabs array. onButtonClick refreshes the row
 * summary and stores the chosen index. The help row opens the in-app browser on a page under the
 * server URL returned by Logger.
 */
package com.lantevik.mianliao.settings;

import android.os.Bundle;

import com.lantevik.mianliao.BrowserActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CheckBoxSetting;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.DialogSetting;
import com.lantevik.mianliao.component.IntentSetting;
import com.lantevik.mianliao.feedback.FeedbackActivity;
import com.lantevik.mianliao.net.Logger;

public class SettingsActivity extends com.lantevik.mianliao.BaseActivity implements DialogSetting.DialogListener {
    private static final String HELP_MENU_PATH = "assets/pages/help_menu.html";

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getTitleBar().setTitleText(R.string.setting_title, null);
        CheckBoxSetting newMessageSoundSetting = (CheckBoxSetting)this.findViewById(R.id.setting_new_message_sound);
        newMessageSoundSetting.setTitle(R.string.setting_new_message_sound);
        newMessageSoundSetting.setKey("new_message_sound");
        CheckBoxSetting newMessageVibrateSetting = (CheckBoxSetting)this.findViewById(R.id.setting_new_message_vibrate);
        newMessageVibrateSetting.setTitle(R.string.setting_new_message_vibrate);
        newMessageVibrateSetting.setKey("new_message_vibrate");
        CheckBoxSetting nightModeSetting = (CheckBoxSetting)this.findViewById(R.id.setting_night_mode);
        nightModeSetting.setTitle(R.string.setting_night_mode);
        nightModeSetting.setKey("night_mode");
        CheckBoxSetting downloadPicturesSetting = (CheckBoxSetting)this.findViewById(R.id.setting_download_pictures_with_wifi);
        downloadPicturesSetting.setTitle(R.string.setting_only_download_pictures_with_wifi);
        downloadPicturesSetting.setKey("only_download_pictures_with_wifi");
        CheckBoxSetting enterSendMessageSetting = (CheckBoxSetting)this.findViewById(R.id.setting_enter_send_message);
        enterSendMessageSetting.setTitle(R.string.setting_enter_send_message);
        enterSendMessageSetting.setKey("enter_send_message");
        DialogSetting defaultTabSetting = (DialogSetting)this.findViewById(R.id.setting_default_tab);
        defaultTabSetting.setListener(this);
        defaultTabSetting.setTitle(R.string.setting_default_tab);
        defaultTabSetting.setKey("default_tab");
        // Shows the stored tab's label before any dialog is opened; an out-of-range stored index
        // leaves the summary unset.
        this.updateDefaultTabSummary(defaultTabSetting, this.settings.getDefaultTab());
        IntentSetting privacySetting = (IntentSetting)this.findViewById(R.id.setting_privacy);
        privacySetting.setTitle(R.string.setting_privacy);
        privacySetting.setClass(PrivacySettingsActivity.class);
        IntentSetting helpSetting = (IntentSetting)this.findViewById(R.id.setting_help);
        helpSetting.setTitle(R.string.help);
        helpSetting.setClass(BrowserActivity.class);
        // Plain concatenation with a path that has no leading slash, so getServerUrl() must end in
        // a slash for the URL to join correctly.
        helpSetting.getIntent().putExtra("url", Logger.getServerUrl() + "assets/pages/help_menu.html");
        helpSetting.getIntent().putExtra("title", this.getString(R.string.help));
        IntentSetting aboutSetting = (IntentSetting)this.findViewById(R.id.setting_about);
        aboutSetting.setTitle(R.string.setting_about);
        aboutSetting.setClass(AboutActivity.class);
        IntentSetting feedbackSetting = (IntentSetting)this.findViewById(R.id.setting_feedback);
        feedbackSetting.setTitle(R.string.fbk_title);
        feedbackSetting.setClass(FeedbackActivity.class);
    }

    @Override
    public void onDialogCreated(DialogSetting setting, ChoiceDialog dialog) {
        // Dispatches on the row id so one listener can serve several dialog rows; only the
        // default-tab row is handled, and other ids do nothing.
        switch(setting.getId()) {
            case R.id.setting_default_tab:
                // The dialog items come from the same array that updateDefaultTabSummary indexes,
                // so a picked position maps to the same label in both places.
                dialog.setItems(R.array.available_tabs, setting);
            default:
        }
    }

    @Override
    public void onDialogShow(DialogSetting setting, ChoiceDialog dialog) {
    }

    @Override
    public void onButtonClick(DialogSetting setting, int index) {
        switch(setting.getId()) {
            case R.id.setting_default_tab:
                // The index is a position in available_tabs: picking 1 shows the second tab name
                // as the summary and stores 1 as the default tab.
                this.updateDefaultTabSummary(setting, index);
                this.settings.setDefaultTab(index);
            default:
        }
    }

    /**
     * Looks up the label for index; with three tabs, index 2 shows the third label, while 3 or -1
     * leaves the previous summary unchanged.
     */
    private void updateDefaultTabSummary(DialogSetting setting, int index) {
        String[] tabs = this.getResources().getStringArray(R.array.available_tabs);
        if(index >= 0 && index < tabs.length) {
            setting.setSummary(tabs[index]);
        }

    }
}
