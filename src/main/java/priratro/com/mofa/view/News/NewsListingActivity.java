/*
 * Shows the shared News headline list at once, then fetches the RSS feed from Globals.siteURL in a
 * background job and adds the items whose link is not already listed. Tapping a row stores that
 * headline in News.selectedItem for NewsDetailsActivity to read, so the click handler and the
 * adapter index the same News.getAllHeadLines() list.
 */
package priratro.com.mofa.view.News;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;

import com.arasthel.asyncjob.AsyncJob;
import com.telerik.widget.list.RadListView;

import org.mcsoxford.rss.RSSItem;
import org.mcsoxford.rss.RSSReader;

import java.io.IOException;
import java.util.List;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;
import priratro.com.mofa.model.News;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The ministry's news: reads the feed in the background and lists what is new in it.
 */
public class NewsListingActivity extends AppCompatActivity {

    private NewsFeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Globals.setFonts();

        adapter = new NewsFeedAdapter(News.getAllHeadLines());
        RadListView listView = (RadListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.addItemClickListener(new RadListView.ItemClickListener() {
            @Override
            public void onItemClick(int i, MotionEvent motionEvent) {
                News.selectedItem = News.getAllHeadLines().get(i);
                startActivity(new Intent(NewsListingActivity.this, NewsDetailsActivity.class));
            }

            @Override
            public void onItemLongClick(int i, MotionEvent motionEvent) {

            }
        });

        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    // Runs off the UI thread because it is a network read.
                    final List<RSSItem> items = new RSSReader().load(Globals.siteURL + "/rss.xml");
                    // The list is changed on the UI thread, which the adapter reads it from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (RSSItem item : items) {
                                // Items are matched by their link string: reopening the screen
                                // fetches the whole feed again, and this check stops earlier items
                                // from being listed twice.
                                if (!News.isDuplicate(News.getAllHeadLines(), item.getLink().toString())) {
                                    News.addToNews(new News(item));
                                }
                            }
                            // One notification after the loop covers all the added items.
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    // Only an IOException is caught here, and the headlines already listed stay as
                    // they were.
                    Log.d("mofa", "can't read the news feed: " + e);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
