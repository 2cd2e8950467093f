/*
 * A record that is not a CfPost counts as stick level 0, so replies sort among unstuck threads by
 * time alone. The activity field is not read by compare.
 */
package com.lantevik.mianliao.forum;

import java.util.Comparator;

/**
 * Order of a forum's thread list: stuck threads first (higher level first), then the newest.
 */
class RecordComparator implements Comparator<CfRecord> {
    final CourseForumActivity activity;

    RecordComparator(CourseForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(CfRecord first, CfRecord second) {
        int firstLevel = first instanceof CfPost ? ((CfPost) first).stickLevel : 0;
        int secondLevel = second instanceof CfPost ? ((CfPost) second).stickLevel : 0;
        if (firstLevel != secondLevel) {
            // With levels 2 and 1 this gives 1 - 2 = -1, so the level-2 thread sorts first.
            return secondLevel - firstLevel;
        }
        if (first.createdTime != second.createdTime) {
            return first.createdTime < second.createdTime ? 1 : -1;
        }
        // Equal level and time fall back to the larger id first.
        return second.getId() - first.getId();
    }
}
