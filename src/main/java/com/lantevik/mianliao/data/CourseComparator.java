/*
 * Orders Course.CourseSchedule entries: compare casts both raw arguments and hands them to
 * compareKeys, which sorts ascending by week, then weekday, start period and end period.
 */
package com.lantevik.mianliao.data;

import java.util.Comparator;

class CourseComparator implements Comparator {
    final Course course;

    CourseComparator(Course course) {
        this.course = course;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be CourseSchedule instances; anything else fails the cast with
        // ClassCastException.
        return compareKeys((Course.CourseSchedule) lhs, (Course.CourseSchedule) rhs);
    }

    // Orders by the four keys in turn; the first differing key decides.
    public int compareKeys(Course.CourseSchedule lhs, Course.CourseSchedule rhs) {
        int ret;

        // Each branch yields only -1, 0 or 1; e.g. equal weeks with weekdays 2 and 4 gives -1.
        if (lhs.week != rhs.week) {
            ret = lhs.week > rhs.week ? 1 : -1;
        } else if (lhs.weekday != rhs.weekday) {
            ret = lhs.weekday > rhs.weekday ? 1 : -1;
        } else if (lhs.startPeriod != rhs.startPeriod) {
            ret = lhs.startPeriod > rhs.startPeriod ? 1 : -1;
        } else if (lhs.endPeriod != rhs.endPeriod) {
            ret = lhs.endPeriod > rhs.endPeriod ? 1 : -1;
        } else {
            ret = 0;
        }

        return ret;
    }
}
