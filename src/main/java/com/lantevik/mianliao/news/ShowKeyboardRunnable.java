package com.lantevik.mianliao.news;

/**
 * Shows the soft keyboard for the comment input of a {@link NewsCommentActivity}.
 */
class ShowKeyboardRunnable implements Runnable {
    final NewsCommentActivity activity;

    ShowKeyboardRunnable(NewsCommentActivity inst) {
        activity = inst;
    }

    @Override
    public void run() {
        // Flags 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        activity.inputMethodManager.showSoftInput(activity.commentInput, 0);
    }

}
