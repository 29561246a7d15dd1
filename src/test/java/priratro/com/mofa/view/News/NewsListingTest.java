/*
 * Robolectric tests of the news list and the article screen. Headlines live in static News state,
 * which is cleared before each test; an HttpServer from stubs/server feeds the list. openNews
 * opens the list from main's cell 5 and polls, idling the main looper, until the list holds the
 * expected count. The tests check the rows, the article a tap opens, and that reading the feed
 * again, or from an unreadable address, leaves the list unchanged.
 */
package priratro.com.mofa.view.News;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telerik.widget.list.RadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import priratro.com.mofa.Globals;
import priratro.com.mofa.MainActivity;
import priratro.com.mofa.R;
import priratro.com.mofa.TestSupport;
import priratro.com.mofa.model.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListingTest {
    private HttpServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Cleared before the app starts, so headlines loaded by an earlier test do not count
        // toward the totals asserted here.
        News.clearNews();
        server = TestSupport.start("stubs/server");
        main = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls through TestSupport.waitFor and idles the main looper on each check, so results posted
     * there from the background load can reach the adapter.
     */
    private NewsListingActivity openNews(final int expected) throws Exception {
        final NewsListingActivity news = TestSupport.open(main, 5, NewsListingActivity.class);
        final RadListView list = (RadListView) news.findViewById(R.id.list_view);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return list.getAdapter().getItemCount() == expected;
            }
        });
        return news;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedIsListedAndATappedItemShowsTheWholeArticle() throws Exception {
        NewsListingActivity news = openNews(3);
        RadListView list = (RadListView) news.findViewById(R.id.list_view);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Minister receives visiting delegation", text(first, R.id.news_title_view));
        // The date is shown as day/month/year.
        assertEquals("14/12/2026", text(first, R.id.news_date_view));
        // The first item has an image, so its image view is visible; the second has none, so its
        // image view is GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.article_image).getVisibility());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.article_image).getVisibility());

        // The tap stores the tapped headline in the static News.selectedItem, and the details
        // screen is built from the intent the list started.
        TestSupport.tap(list, 2);
        assertSame(News.getAllHeadLines().get(2), News.selectedItem);
        Intent intent = shadowOf(news).getNextStartedActivity();
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        assertEquals("Travel advice for the winter holidays", text(details.getWindow().getDecorView(), R.id.news_title_view));
        assertEquals("Citizens travelling abroad are asked to register with the nearest mission.",
                text(details.getWindow().getDecorView(), R.id.news_body_view));
        // This third article has no image, so the details screen hides the image view.
        assertEquals(View.GONE, details.findViewById(R.id.article_image).getVisibility());

        // Recreated after the process was killed: nothing is selected, so the screen closes.
        News.selectedItem = null;
        assertTrue(Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup(new Bundle()).get().isFinishing());
    }

    @Test
    public void aSecondReadAddsNothingAndAnUnreadableFeedKeepsTheList() throws Exception {
        openNews(3);
        // The counter is reset, then polled until at least one request is counted, which shows
        // that the second open reads the feed again.
        TestSupport.requests = 0;
        openNews(3);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.requests >= 1;
            }
        });
        // Gives the background read time to finish and post its results before the looper is
        // idled; the count staying at three shows that re-read items are not appended.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, News.getAllHeadLines().size());

        // Appending a path makes the next feed read fail, and the list must keep its three
        // headlines.
        Globals.siteURL += "/missing";
        openNews(3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, News.getAllHeadLines().size());
    }
}
