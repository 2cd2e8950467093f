package com.lantevik.mianliao.forum;

import com.lantevik.mianliao.R;

/**
 * An event row of the forum home: the event's thread and why it is shown (group 0 suggested,
 * 1 registered, 2 own, 3 new), which also orders the rows.
 */
class FeedItem {
    final CfPost post;
    final int group;

    FeedItem(CfPost post, int group) {
        this.post = post;
        this.group = group;
    }

    int getIconRes() {
        switch (group) {
            case 0:
                return R.drawable.ic_event_hot;
            case 1:
                return R.drawable.ic_event_attended;
            case 2:
                return R.drawable.ic_event_owned;
            default:
                return R.drawable.ic_event_new;
        }
    }
}
