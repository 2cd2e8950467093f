/*
 * Shows the privacy settings screen and sends each changed choice to a server as soon as the
 * preference is stored. onCreate binds a blacklist row that opens another activity, plus two
 * checkbox rows keyed "temporary_chat" and "contact_privacy", and then registers this activity for
 * preference changes until onDestroy. onSharedPreferenceChanged picks an upload task by key.
 */
package com.lantevik.mianliao.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CheckBoxSetting;
import com.lantevik.mianliao.component.IntentSetting;
import com.lantevik.mianliao.contact.ContactsBlacklistActivity;

public class PrivacySettingsActivity extends com.lantevik.mianliao.BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept as a field because UploadPrivacyTask disables it during an upload and clicks it to
     * revert a failed change.
     */
    CheckBoxSetting hideContactInfoSetting;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getTitleBar().setTitleText(R.string.setting_privacy, null);
        IntentSetting contactsBlacklistSetting = (IntentSetting)findViewById(R.id.setting_contacts_blacklist);
        contactsBlacklistSetting.setTitle(R.string.setting_contacts_blacklist);
        contactsBlacklistSetting.setClass(ContactsBlacklistActivity.class);
        CheckBoxSetting temporaryChatSetting = (CheckBoxSetting)findViewById(R.id.setting_temporary_chat);
        temporaryChatSetting.setTitle(R.string.setting_temporary_chat);
        temporaryChatSetting.setKey("temporary_chat");
        // Only the temporary chat row gets an initial checked state in this method.
        temporaryChatSetting.setChecked(this.settings.isTemporaryChatEnabled());
        this.hideContactInfoSetting = (CheckBoxSetting)findViewById(R.id.setting_hide_contact_info);
        this.hideContactInfoSetting.setTitle(R.string.setting_hide_contact_info);
        this.hideContactInfoSetting.setKey("contact_privacy");
        // From here until onDestroy, every stored change to either key starts an upload task.
        this.settings.registerListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.settings.unregisterListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The contact privacy goes to the API server, the temporary chat choice to the IM server.
        if ("contact_privacy".equals(key)) {
            // UploadPrivacyTask briefly removes this listener while it reverts a failed upload, so
            // the revert does not arrive here.
            new UploadPrivacyTask(this).executeTask(new Void[0]);
        } else if ("temporary_chat".equals(key)) {
            new TemporaryChatTask(this.settings).executeTask();
        }
    }
}
