/*
 * Sorts forum-tab event items so that the lower group comes first, then the later createdTime
 * first.
 */
package com.lantevik.mianliao.forum;

import java.util.Comparator;

// Orders by group, then newest post first.
class FeedItemComparator implements Comparator {
    final ForumListTabFragment owner;

    FeedItemComparator(ForumListTabFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareItems((FeedItem)first, (FeedItem)second);
    }

    public int compareItems(FeedItem first, FeedItem second) {
        // E.g. groups 0 and 3 give -3. With equal groups and times 100 and 200, the 200 item comes
        // first.
        return first.group != second.group?first.group - second.group:Long.compare(second.post.createdTime, first.post.createdTime);
    }
}
