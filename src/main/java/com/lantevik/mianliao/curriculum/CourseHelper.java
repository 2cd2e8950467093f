/*
 * Formats timetable data into display strings and does bit arithmetic on week sets, where bit
 * week-1 of a weeks value marks that week. init must run first, because every formatting method
 * reads resources and colorFor reads lessonColors. weekDesc tries the odd-week and even-week
 * patterns first, then falls back to a list of runs, caching each result by mask in one static
 * SparseArray.
 */
package com.lantevik.mianliao.curriculum;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;
import com.lantevik.mianliao.net.Logger;

import java.util.List;
import java.util.Locale;

/**
 * 课程表有关的帮助方法
 */
public class CourseHelper {
    private CourseHelper() {
    }

    private static Resources resources;
    private static int[] lessonColors;
    private static SparseArray<String> weekDescCache = new SparseArray<String>();

    public static final int MAX_PERIODS = 24;
    /**
     * Sets bits 0, 2, ..., 24, which are weeks 1 to 25 odd; EVEN_WEEKS_MASK sets bits 1, 3, ...,
     * 23, which are weeks 2 to 24 even.
     */
    private static final int ODD_WEEKS_MASK = 0x1555555;
    private static final int EVEN_WEEKS_MASK = 0xaaaaaa;

    /**
     * A null context returns early and keeps any earlier resources and colors; lesson_colors
     * entries that are not colors become 0.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        resources = context.getResources();

        TypedArray lessonColorArr = context.getResources().obtainTypedArray(R.array.lesson_colors);
        lessonColors = new int[lessonColorArr.length()];
        for (int i = 0; i < lessonColors.length; i++) {
            lessonColors[i] = lessonColorArr.getColor(i, 0);
        }
        lessonColorArr.recycle();
    }

    public static boolean isWeekBitSet(int weeksField, int week) {
        // Shift binds looser than subtraction and & looser than shift, so this reads bit week-1:
        // 0b101 with week 3 shifts by 2 and gives true.
        return (weeksField >> week - 1 & 1) == 1;
    }

    public static int setWeekBit(int weeksField, int week) {
        return weeksField | 1 << week - 1;
    }

    public static int clearWeekBit(int weeksField, int week) {
        // XOR with all ones inverts the one-bit mask, so week 2 on 0b111 gives 0b101.
        return weeksField & ((1 << week - 1) ^ 0xffffffff);
    }

    // such as “2012-2013 第一学期”
    public static String semesterDesc(int semester) {
        if (semester == 0) {
            return "";
        } else {
            // The value packs year*100+term; the string gets year, year+1 and term.
            int term = semester % 100;
            int year = semester / 100;
            return resources.getString(
                    R.string.course_semester_desc, year, year + 1, term);
        }
    }

    // such as “第2~6周 (双周)”
    // 有单独的函数处理周次分散的情况
    private static String evenWeekDesc(int weeks) {
        // Keeps only bits in the even mask, and requires every set bit but the lowest to have a
        // set bit two places below, which means an unbroken every-other run. Weeks 2 and 6
        // (0b100010) give 0 against 0b100000 and are rejected.
        if ((weeks & EVEN_WEEKS_MASK) != weeks || (weeks << 2 & weeks) != (weeks - 1 & weeks)) {
            return null;
        }
        int begin = 0;
        int end = 0;
        // For 0b101010 (weeks 2, 4, 6), begin becomes 2, two shifts leave weeks at 2 with end 4,
        // and the break adds 2, giving 2~6. Runs under three weeks leave end-begin at most 2 and
        // return null.
        while (weeks > 0) {
            if (begin == 0) {
                if ((weeks & 2) == 2) {
                    begin = end + 2;
                }
            } else if (weeks == 2) {
                end += 2;
                break;
            }
            weeks = weeks >> 2;
            end += 2;
        }

        if (end - begin > 2) {
            return resources.getString(R.string.course_even_week_desc, begin, end);
        } else {
            return null;
        }
    }

    // such as “第1~5周 (单周)”
    // 有单独的函数处理周次分散的情况
    private static String oddWeekDesc(int weeks) {
        if ((weeks & ODD_WEEKS_MASK) != weeks || (weeks << 2 & weeks) != (weeks - 1 & weeks)) {
            return null;
        }
        int begin = 0;
        int end = 1;
        // Same walk with end starting at 1: 0b10101 sets begin to 1 and breaks when weeks is 1 and
        // end is 5, giving 1~5.
        while (weeks > 0) {
            if (begin == 0) {
                if ((weeks & 1) == 1) {
                    begin = end;
                }
            } else if (weeks == 1) {
                break;
            }
            weeks = weeks >> 2;
            end += 2;
        }

        if (end - begin > 2) {
            return resources.getString(R.string.course_odd_week_desc, begin, end);
        } else {
            return null;
        }
    }

    // such as “第2~6, 8~10, 12~14 周”
    public static String weekDesc(int weeks) {
        if (weeks == 0) {
            return "";
        }

        String desc;
        if (weekDescCache.get(weeks) != null) {
            return weekDescCache.get(weeks);
        } else if ((desc = oddWeekDesc(weeks)) != null) {
            weekDescCache.put(weeks, desc);
            return desc;
        } else if ((desc = evenWeekDesc(weeks)) != null) {
            weekDescCache.put(weeks, desc);
            return desc;
        }

        StringBuilder sb = new StringBuilder();
        int key = weeks;
        int i, j, mask = 1;
        // The loop goes one step past the last week (MAX_WEEK) so that a run ending at it still
        // gets closed.
        for (i = 0, j = 1; i < CurriculumManager.MAX_WEEK + 1; i++) {
            // mask holds j-1 low one bits, so this asks whether the current run extends one more
            // week. A zero before any run is shifted off alone; a zero that ends a run is dropped
            // along with the run by the shift of j.
            if ((weeks & mask) != mask) {
                if (mask == 1) {
                    weeks = weeks >> 1;
                    continue;
                }
                weeks = weeks >> j;
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                // j-1 is the run length: two or more weeks print as a range, one week as its
                // number, so weeks 2, 3, 4 and 6 give "2~4, 6".
                if (j > 2) {
                    sb.append(i - j + 2)
                            .append("~")
                            .append(i);
                } else {
                    for (int k = i - j + 2, l = 0; l < j - 1; l++) {
                        if (l > 0) {
                            sb.append(",");
                        }
                        sb.append(k + l);
                    }
                }
                j = 1;
                mask = 1;
            } else {
                j++;
                mask = (mask << 1) + 1;
            }
        }

        // Past 30 entries keyAt(0) drops the smallest mask, not the oldest; the two pattern
        // branches store without this check.
        if (weekDescCache.size() > 30) {
            weekDescCache.remove(weekDescCache.keyAt(0));
        }
        desc = resources.getString(R.string.course_week_desc, sb.toString());
        weekDescCache.put(key, desc);
        return desc;
    }

    // such as "周三"
    public static String weekdayDesc(int weekday) {
        int resId = 0;
        // 1 to 6 map to Monday to Saturday; 0, 7 and any other value fall to Sunday.
        switch (weekday) {
            case 1:
                resId = R.string.cur_week_mon;
                break;
            case 2:
                resId = R.string.cur_week_tue;
                break;
            case 3:
                resId = R.string.cur_week_wed;
                break;
            case 4:
                resId = R.string.cur_week_thu;
                break;
            case 5:
                resId = R.string.cur_week_fri;
                break;
            case 6:
                resId = R.string.cur_week_sat;
                break;
            default:
                resId = R.string.cur_week_sun;
                break;
        }

        if (resId == 0) {
            return "";
        }
        String weekDay = resources.getString(resId);
        return resources.getString(R.string.course_weekday_desc, weekDay);
    }

    // such as "10~13节"
    public static String periodDesc(int start, int end) {
        StringBuilder sb = new StringBuilder();
        // A start of 0 or less leaves the number empty; an end not past start prints one period,
        // so (10, 13) gives 10~13 and (3, 3) gives 3.
        if (start > 0) {
            sb.append(start);
            if (end > start) {
                sb.append("~").append(end);
            }
        }
        return resources.getString(R.string.course_period_desc, sb.toString());
    }

    //such as “周三 第10~13节”
    public static String timeDesc(CourseSchedule entry) {
        if (entry.weekday == 0 || entry.periodStart == 0 || entry.periodEnd == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(weekdayDesc(entry.weekday)).append(" ")
                .append(periodDesc(entry.periodStart, entry.periodEnd));

        return sb.toString();
    }

    public static String getCourseName(CourseSchedule entry) {
        return entry.name == null ? "" : entry.name;
    }

    //such as “第2~6周 (双周) 周三 第10~13节 设施网络及互联网接入技术”
    public static String entryDesc(CourseSchedule entry) {
        return resources.getString(R.string.course_entry_desc, weekDesc(entry.weeks),
                timeDesc(entry), getCourseName(entry));
    }

    public static String allEntriesDesc(Course course) {
        List<CourseSchedule> entries = course.getSchedules();
        // Needs at least one schedule, since get(0) on an empty list throws; later entries each
        // start a new line.
        StringBuilder sb = new StringBuilder(entryDesc(entries.get(0)));
        for (int i = 1; i < entries.size(); i++) {
            sb.append(Logger.lineSeparator()).append(entryDesc(entries.get(i)));
        }
        return sb.toString();
    }

    public static String slotKey(CourseSchedule entry, int week) {
        // Week 3, weekday 2 and start period 10 give "03210".
        return String.format(Locale.US, "%02d%1d%02d", week, entry.weekday, entry.periodStart);
    }

    public static int colorFor(int courseId) {
        // Java's % keeps the dividend's sign, so abs makes a usable index: with 8 colors, id -13
        // gives -5, then 5.
        return lessonColors[Math.abs(courseId % lessonColors.length)];
    }

    public static boolean allWeeksBefore(int weeks, int week) {
        // True when the highest set week lies below week: weeks 1 to 3 (0b111) against week 4
        // compare 8 > 7.
        return (1 << week - 1) > weeks;
    }
}
