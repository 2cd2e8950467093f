/*
 * Orders course schedule entries by ascending start period, so a day's lessons can be listed
 * earliest first; entries starting in the same period compare as equal.
 */
package com.lantevik.mianliao.curriculum.widget;

import com.lantevik.mianliao.data.Course;

import java.util.Comparator;

/**
 * 课程时间比较器
 */
class CourseLessonComparator implements Comparator<Course.CourseSchedule> {
    final CourseWidgetHelper owner;

    CourseLessonComparator(CourseWidgetHelper owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Course.CourseSchedule lhs, Course.CourseSchedule rhs) {
        if (lhs.startPeriod == rhs.startPeriod) {
            return 0;
        }

        return (lhs.startPeriod > rhs.startPeriod ? 1 : -1);
    }
}
