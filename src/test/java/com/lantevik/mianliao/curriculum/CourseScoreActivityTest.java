/*
 * Robolectric tests of the score screen. The screen queries a user's scores from the test server
 * and lists them newest semester first in a pull-to-refresh list, with each score coloured by
 * grade band. A header sums the number of courses, the credits and a credit-weighted average.
 * Pulling down queries again. When the query fails, a toast reports it and the summary keeps its
 * earlier text.
 */
package com.lantevik.mianliao.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CourseScoreActivityTest extends ChatTestCase {

    /**
     * The summary text stays empty until the first query has answered, so a non-empty summary
     * means the list is ready.
     */
    private CourseScoreActivity open(String account) {
        logIn(account);
        CourseScoreActivity screen = Robolectric.buildActivity(CourseScoreActivity.class).setup().get();
        waitFor(() -> !textOf(screen, R.id.tv_info).isEmpty());
        return screen;
    }

    /** The score rows as the list shows them. */
    private static List<View> rows(CourseScoreActivity screen) {
        // Builds each row through the adapter, as the list itself would, and skips any position
        // whose item is not a JSONObject.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_score)).getRefreshableView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof JSONObject) {
                rows.add(list.getAdapter().getView(i, null, list));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int scoreColour(View row) {
        return ((TextView) row.findViewById(R.id.tv_score)).getCurrentTextColor();
    }

    @Test
    public void scoresShowLatestSemesterFirstColouredByGradeAndPullingQueriesAgain() throws Exception {
        CourseScoreActivity screen = open("alice");
        // The summary shows the number of courses, the credits with one decimal and the weighted
        // average with one decimal.
        assertEquals("4 courses, 14.0 credits, weighted average 80.1", textOf(screen, R.id.tv_info));
        List<View> rows = rows(screen);
        assertEquals("Calculus", text(rows.get(0), R.id.tv_course_name));
        assertEquals("Prof. Zhang  2024–2025 term 2", text(rows.get(0), R.id.tv_teacher));
        assertEquals("92", text(rows.get(0), R.id.tv_score));
        assertEquals("5.0 credits", text(rows.get(0), R.id.tv_credit));
        assertEquals("General Physics", text(rows.get(3), R.id.tv_course_name));
        // 92, 74, 85, 58: one colour per grade.
        assertEquals(app.getColor(R.color.course_score_1), scoreColour(rows.get(0)));
        // The colour index rises as the grade falls: 92 uses course_score_1, 85 uses
        // course_score_2, 74 uses course_score_3 and 58 uses course_score_4.
        assertEquals(app.getColor(R.color.course_score_3), scoreColour(rows.get(1)));
        assertEquals(app.getColor(R.color.course_score_2), scoreColour(rows.get(2)));
        assertEquals(app.getColor(R.color.course_score_4), scoreColour(rows.get(3)));

        // The new score is written straight into the server's store, so it appears only after the
        // next query.
        server.store().user("alice").getJSONArray("scores").put(new JSONObject(
                "{\"semester\":202501,\"name\":\"Art History\",\"teacher\":\"Ms. Brown\",\"score\":88,\"credit\":2}"));
        pullDown(screen.findViewById(R.id.ptrlv_score));
        // Art History, from semester 202501, becomes the first row because the newest semester is
        // listed first.
        waitFor(() -> rows(screen).size() == 5);
        assertEquals("Art History", text(rows(screen).get(0), R.id.tv_course_name));
        // Worked example: (80.1 × 14 + 88 × 2) / 16 = 1297.4 / 16 ≈ 81.09, which shows as 81.1.
        assertEquals("5 courses, 16.0 credits, weighted average 81.1", textOf(screen, R.id.tv_info));
    }

    @Test
    public void noScoresGiveAnEmptySummaryAndAFailedQueryIsReported() {
        CourseScoreActivity screen = open("carol");
        // With no scores and zero credits, the average still shows as 0.0.
        assertEquals("0 courses, 0.0 credits, weighted average 0.0", textOf(screen, R.id.tv_info));

        // Stopping the server makes the pull-down query fail.
        server.stop();
        pullDown(screen.findViewById(R.id.ptrlv_score));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // startsWith allows for more text after the fixed failure message, and the summary must
        // keep its earlier value.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.course_query_score_failed)));
        assertEquals("0 courses, 0.0 credits, weighted average 0.0", textOf(screen, R.id.tv_info));
    }
}
