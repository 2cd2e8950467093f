/*
 * Tests of news sources: the details screen with follow and unfollow, the about card and its
 * contact actions, the QR card, the source's news list, the list of followed sources, search by
 * name, and a scanned source that is unknown. The open helper reaches Campus Daily through news
 * 101, and row and names read NewsSource items from a list's adapter. Following is checked on the
 * open screens and in the stub store's follower sets, including screens that stay open while
 * another screen changes the follow. The QR card's bitmap is decoded with ZXing to check the code
 * it holds.
 */
package com.lantevik.mianliao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.QrCardActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CardItem;
import com.lantevik.mianliao.data.NewsSource;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.api.NewsApi;

public class NewsSourceDetailsActivityTest extends ChatTestCase {

    @Test
    public void aSourceShowsItsDetailsFollowersAboutCardQrCardAndNews() throws Exception {
        logIn("alice");
        NewsSourceDetailsActivity source = open();
        assertEquals("Campus Daily", textOf(source, R.id.tv_name));
        assertEquals("Verified source", textOf(source, R.id.tv_desc));
        // Alice already follows Campus Daily, hence two followers and an Unfollow button.
        assertEquals("2 followers", textOf(source, R.id.tv_followed));
        assertEquals("Unfollow", textOf(source, R.id.tv_action));
        ListView list = ((PullToRefreshListView) source.findViewById(R.id.ptrlv_news_source)).getRefreshableView();
        waitFor(() -> NewsTabFragmentTest.titles(list).size() == 2);
        assertEquals(Arrays.asList("New library opening hours", "Canteen menu survey"),
                NewsTabFragmentTest.titles(list));

        // Unfollow, then follow again: the button waits for the answer.
        source.findViewById(R.id.ll_action).performClick();
        // The progress indicator shows while the follow request is in flight, and the label
        // changes only after the answer.
        assertEquals(View.VISIBLE, source.findViewById(R.id.pb_action).getVisibility());
        waitFor(() -> "Follow".equals(textOf(source, R.id.tv_action)));
        // The count label has no singular form, so one follower reads "1 followers".
        assertEquals("1 followers", textOf(source, R.id.tv_followed));
        assertFalse(NewsApi.data(server.store()).sources.get(1).followers.contains("alice"));
        source.findViewById(R.id.ll_action).performClick();
        waitFor(() -> "Unfollow".equals(textOf(source, R.id.tv_action)));
        assertEquals("2 followers", textOf(source, R.id.tv_followed));
        assertTrue(NewsApi.data(server.store()).sources.get(1).followers.contains("alice"));

        // The about card: call, mail, web site.
        source.findViewById(R.id.ci_about).performClick();
        NewsSourceAboutActivity about = Robolectric.buildActivity(NewsSourceAboutActivity.class,
                shadowOf(source).getNextStartedActivity()).setup().get();
        assertEquals("Library Building, Room 204", content(about, R.id.ci_address));
        ((CardItem) about.findViewById(R.id.ci_phone)).getButton().performClick();
        // Each about card's button starts an intent with a tel:, mailto: or web URI built from the
        // source's details.
        assertStarted(about, Intent.ACTION_DIAL, "tel:010-62781234");
        ((CardItem) about.findViewById(R.id.ci_email)).getButton().performClick();
        assertStarted(about, Intent.ACTION_SENDTO, "mailto:daily@campus.example.com");
        ((CardItem) about.findViewById(R.id.ci_web)).getButton().performClick();
        assertStarted(about, Intent.ACTION_VIEW, "http://www.campus.example.com");

        // The QR card holds the code that the scanner opens as this source.
        source.findViewById(R.id.ll_qrcard).performClick();
        QrCardActivity card = Robolectric.buildActivity(QrCardActivity.class,
                shadowOf(source).getNextStartedActivity()).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied row by row with a stride of its width, which is the
        // layout RGBLuminanceSource expects for ZXing to decode.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The decoded text is the value the scanner takes as this source.
        assertEquals("ml:ns:ns-campus", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // All its news.
        View footer = null;
        // Footer views take the last getFooterViewsCount adapter positions, so only those
        // positions are searched for the "All news" footer. If it is missing, footer stays null
        // and the visibility check below throws.
        for (int i = list.getAdapter().getCount() - list.getFooterViewsCount(); i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view instanceof TextView && "All news of this source".equals(((TextView) view).getText().toString())) {
                footer = view;
            }
        }
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        NewsSourceNewsActivity all = Robolectric.buildActivity(NewsSourceNewsActivity.class,
                shadowOf(source).getNextStartedActivity()).setup().get();
        ListView allList = ((PullToRefreshListView) all.findViewById(R.id.ptrlv_news)).getRefreshableView();
        // The full news screen lists three items, one more than the details page shows, and the
        // oldest is at index 2.
        waitFor(() -> NewsTabFragmentTest.titles(allList).size() == 3);
        assertEquals("Exam week timetable", NewsTabFragmentTest.titles(allList).get(2));
    }

    @Test
    public void followedSourcesAndSourcesFoundByNameKeepStepWithFollowing() throws Exception {
        logIn("alice");
        NewsSourcesFollowedActivity followed = Robolectric.buildActivity(NewsSourcesFollowedActivity.class)
                .setup().get();
        ListView followedList = ((PullToRefreshListView) followed.findViewById(R.id.ptrlv_news_sources))
                .getRefreshableView();
        // Alice follows one source at the start.
        waitFor(() -> names(followedList).size() == 1);
        assertEquals(Arrays.asList("Campus Daily"), names(followedList));

        followed.findViewById(R.id.btn_right).performClick();
        NewsSourcesSearchActivity search = Robolectric.buildActivity(NewsSourcesSearchActivity.class,
                shadowOf(followed).getNextStartedActivity()).setup().get();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.ptrlv_news_sources)).getRefreshableView();
        // Before any search, all three sources are listed.
        waitFor(() -> names(found).size() == 3);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("SPORT");
        search.findViewById(R.id.iv_news_sources_search).performClick();
        waitFor(() -> names(found).equals(Arrays.asList("Campus Sports Club")));

        View row = row(found, 0);
        assertEquals("Follow", ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        row.findViewById(R.id.tv_action).performClick();
        // Views are rebuilt by getView on each call, so the row is fetched again rather than
        // reusing the earlier view.
        waitFor(() -> "Unfollow".equals(((TextView) row(found, 0).findViewById(R.id.tv_action)).getText().toString()));
        // In search results, tv_desc holds the follower count, which goes from one to two.
        assertEquals("2 followers", ((TextView) row(found, 0).findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(NewsApi.data(server.store()).sources.get(2).followers.contains("alice"));
        // The followed list, still open, now also shows the newly followed source, without being
        // reloaded by the test.
        assertEquals(Arrays.asList("Campus Daily", "Campus Sports Club"), names(followedList));
    }

    @Test
    public void aFollowOfAnotherSourceLeavesTheOpenSourceAsItIs() throws Exception {
        logIn("alice");
        NewsSourceDetailsActivity source = open();
        NewsSourcesSearchActivity search = Robolectric.buildActivity(NewsSourcesSearchActivity.class).setup().get();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.ptrlv_news_sources)).getRefreshableView();
        waitFor(() -> names(found).size() == 3);
        row(found, 1).findViewById(R.id.tv_action).performClick(); // follow the sports club
        waitFor(() -> "Unfollow".equals(((TextView) row(found, 1).findViewById(R.id.tv_action)).getText().toString()));
        assertTrue(NewsApi.data(server.store()).sources.get(2).followers.contains("alice"));
        // Following source 2 from the search screen leaves the open Campus Daily counts and button
        // unchanged.
        assertEquals("2 followers", textOf(source, R.id.tv_followed));
        assertEquals("Unfollow", textOf(source, R.id.tv_action));
    }

    @Test
    public void aScannedSourceThatIsNotThereShowsNoDetails() throws Exception {
        logIn("alice");
        // Only a guid is set, as a scanned code would supply. No such source exists in the store.
        NewsSource scanned = new NewsSource();
        scanned.guid = "ns-gone";
        NewsSourceDetailsActivity source = Robolectric.buildActivity(NewsSourceDetailsActivity.class,
                new Intent(app, NewsSourceDetailsActivity.class).putExtra("NewsSource", scanned)).setup().get();
        View progress = source.findViewById(R.id.pb_progress);
        // Waits for loading to end; for an unknown source, the about section and follower count
        // stay hidden.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, source.findViewById(R.id.ll_about).getVisibility());
        assertEquals(View.GONE, source.findViewById(R.id.tv_followed).getVisibility());
    }

    /** The Campus Daily, opened from one of its news items. */
    private static NewsSourceDetailsActivity open() {
        NewsDetailsActivity details = NewsDetailsActivityTest.open(101);
        details.findViewById(R.id.tv_source).performClick();
        NewsSourceDetailsActivity source = Robolectric.buildActivity(NewsSourceDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // ll_about turning visible is taken as the sign that the details have loaded.
        waitFor(() -> source.findViewById(R.id.ll_about).getVisibility() == View.VISIBLE);
        return source;
    }

    private static View row(ListView list, int index) {
        int seen = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // seen is incremented only for NewsSource items, because of the && short-circuit. With
            // one header at position 0, for example, index 1 returns the view at adapter position
            // 2.
            if (list.getAdapter().getItem(i) instanceof NewsSource && seen++ == index) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + index);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NewsSource) {
                View row = list.getAdapter().getView(i, null, list);
                names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    private static String content(NewsSourceAboutActivity about, int cardId) {
        return ((TextView) about.findViewById(cardId).findViewById(R.id.tv_content)).getText().toString();
    }

    private static void assertStarted(NewsSourceAboutActivity about, String action, String data) {
        // Each call takes the next started intent off the queue, so the three calls check three
        // separate starts in order.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }
}
