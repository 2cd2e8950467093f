/*
 * Dialog button listener that, whichever button is pressed, passes the prompt's context and target
 * to Logger.log with a fixed flag value.
 */
package com.lantevik.mianliao.dialog;

import android.content.DialogInterface;

import com.lantevik.mianliao.net.Logger;

class LaunchClickListener implements DialogInterface.OnClickListener {

    final LaunchPrompt prompt;

    LaunchClickListener(LaunchPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.log(prompt.context, prompt.target, null, 268435456);
    }
}
