package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.curriculum.cell.CellLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A course of the timetable with its weekly schedules. Some values are read under two names
 * (id/courseId, teacher/teacherName); both are set together when a course is made, parsed or
 * unparcelled.
 */
public class Course implements Parcelable {
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new CourseCreator();

    public int id;
    public int courseId;
    /**
     * Year * 100 + term, e.g. 201201.
     */
    public int semester;
    public String name;
    public String teacher;
    public String teacherName;
    public boolean authed;
    public boolean authUser;
    /**
     * Number of users who have joined the course.
     */
    public int classmates;
    /**
     * Set while a join or leave request for this course runs; not parcelled.
     */
    public boolean inProgress;
    /**
     * The schedules, in CourseComparator order.
     */
    public final ArrayList<CourseSchedule> entries = new ArrayList<CourseSchedule>();

    private Course() {
    }

    Course(Parcel in) {
        setId(in.readInt());
        semester = in.readInt();
        name = in.readString();
        setTeacher(in.readString());
        authed = in.readInt() == 1;
        authUser = in.readInt() == 1;
        classmates = in.readInt();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            CourseSchedule schedule = new CourseSchedule(in.readString(), in.readInt(),
                    in.readInt(), in.readInt(), in.readInt());
            schedule.period = in.readInt();
            addSchedule(schedule);
        }
    }

    /**
     * A new course with one blank schedule.
     */
    public Course(int semester) {
        this(semester, 0, 0, 0);
    }

    /**
     * A new course with one schedule at the given time, as a search condition.
     */
    public Course(int semester, int weekday, int periodStart, int periodEnd) {
        this.semester = semester;
        addSchedule(new CourseSchedule(null, 0, weekday, periodStart, periodEnd));
    }

    /**
     * A course with its first schedule, as stored in the course table.
     */
    public Course(int courseId, int semester, String name, String teacher, String classroom,
            int weekday, int periodStart, int periodEnd, int weeks) {
        setId(courseId);
        this.semester = semester;
        this.name = name;
        setTeacher(teacher);
        addSchedule(new CourseSchedule(classroom, weeks, weekday, periodStart, periodEnd));
    }

    private void setId(int id) {
        this.id = id;
        this.courseId = id;
    }

    private void setTeacher(String teacher) {
        this.teacher = teacher;
        this.teacherName = teacher;
    }

    public ArrayList<CourseSchedule> getSchedules() {
        return entries;
    }

    public ArrayList<CourseSchedule> getEntries() {
        return entries;
    }

    /**
     * Adds a schedule of this course; it takes the course's name.
     */
    @SuppressWarnings("unchecked")
    public void addSchedule(CourseSchedule schedule) {
        schedule.course = this;
        schedule.name = name;
        entries.add(schedule);
        Collections.sort(entries, new CourseComparator(this));
    }

    /**
     * A course from the server's JSON: {"id", "semester", "name", "teacher", "authed",
     * "auth_user", "classmates", "schedules": [{"classroom", "weeks", "weekday", "period_start",
     * "period_end"}, ...]}; null for null.
     */
    public static Course fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Course course = new Course();
        course.setId(json.optInt("id"));
        course.semester = json.optInt("semester");
        course.name = json.optString("name");
        course.setTeacher(json.optString("teacher"));
        course.authed = json.optBoolean("authed");
        course.authUser = json.optBoolean("auth_user");
        course.classmates = json.optInt("classmates");
        JSONArray schedules = json.optJSONArray("schedules");
        if (schedules != null) {
            for (int i = 0; i < schedules.length(); i++) {
                JSONObject item = schedules.optJSONObject(i);
                if (item != null) {
                    course.addSchedule(new CourseSchedule(item.optString("classroom"),
                            item.optInt("weeks"), item.optInt("weekday"),
                            item.optInt("period_start"), item.optInt("period_end")));
                }
            }
        }
        return course;
    }

    /**
     * A copy that shares nothing with course, schedules included.
     */
    public static Course copyOf(Course course) {
        Parcel parcel = Parcel.obtain();
        try {
            course.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new Course(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(semester);
        dest.writeString(name);
        dest.writeString(teacher);
        dest.writeInt(authed ? 1 : 0);
        dest.writeInt(authUser ? 1 : 0);
        dest.writeInt(classmates);
        dest.writeInt(entries.size());
        for (CourseSchedule schedule : entries) {
            dest.writeString(schedule.classroom);
            dest.writeInt(schedule.weeks);
            dest.writeInt(schedule.weekday);
            dest.writeInt(schedule.periodStart);
            dest.writeInt(schedule.periodEnd);
            dest.writeInt(schedule.period);
        }
    }

    /**
     * One weekly time of a course: the weekday, the periods from start to end, and the weeks
     * (bit n-1 set for week n). Some values are read under two names (classroom/location,
     * weeks/week, periodStart/startPeriod, periodEnd/endPeriod); both are set by the
     * constructor.
     */
    public static class CourseSchedule {
        public String classroom;
        public String location;
        public int weeks;
        public int week;
        /**
         * 1 Monday to 7 Sunday, 0 for none.
         */
        public int weekday;
        public int periodStart;
        public int startPeriod;
        public int periodEnd;
        public int endPeriod;
        /**
         * The period a course search is limited to, 0 for any; starts as periodStart.
         */
        public int period;
        /**
         * The course's name.
         */
        public String name;

        private Course course;

        public CourseSchedule(String classroom, int weeks, int weekday, int periodStart,
                int periodEnd) {
            this.classroom = classroom;
            this.location = classroom;
            this.weeks = weeks;
            this.week = weeks;
            this.weekday = weekday;
            this.periodStart = periodStart;
            this.startPeriod = periodStart;
            this.periodEnd = periodEnd;
            this.endPeriod = periodEnd;
            this.period = periodStart;
        }

        public Course getCourse() {
            return course;
        }

        public String getName() {
            return name;
        }

        /**
         * Whether this schedule shares a cell with span: the same weekday and overlapping
         * periods.
         */
        public boolean matches(CellLayout.CellSpan span) {
            return span.column == weekday && startPeriod <= span.endRow
                    && endPeriod >= span.startRow;
        }
    }
}
