/*
 * Skips the scan dialog for user codes and opens the profile screen directly.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.profile.ProfileActivity;
import com.lantevik.mianliao.scan.Scanner;

public class ProfileResultHandler extends ResultHandler {
    
    public ProfileResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        super(activity, callback, result);
    }

    @Override
    public void show() {
        Intent i = new Intent(activity, ProfileActivity.class);
        // Removing "ml:u:" turns "ml:u:42" into the user guid "42", which is passed under the
        // "extra_user_guid" key.
        i.putExtra("extra_user_guid", result.getDisplayResult().replace("ml:u:", ""));
        activity.startActivity(i);
    }
}
