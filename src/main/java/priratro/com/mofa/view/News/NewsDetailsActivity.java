/*
 * onCreate reads the static selection, then sets the title and body text. The image view is laid
 * out only when the item has an image URL, and Picasso loads the picture into it. The item must be
 * stored before this screen starts, because nothing is read from the intent.
 */
package priratro.com.mofa.view.News;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;
import priratro.com.mofa.model.News;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the article held in News.selectedItem, and closes when none is.
 */
public class NewsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_news_details);
        Globals.setFonts();

        News news = News.selectedItem;
        // After the process was killed and this screen recreated, no item is selected any more.
        if (news == null) {
            finish();
            return;
        }
        ImageView articleImage = (ImageView) findViewById(R.id.article_image);

        // Without an image URL the view is set to GONE, so it takes up no space in the layout.
        if ( news.hasImageURL() ) {
            Log.d("mofa", "url: " + news.getImageURL());
            articleImage.setVisibility(View.VISIBLE);
            // Picasso loads the image in the background and sets it on the view once it is ready.
            Picasso.with(this)
                    .load(news.getImageURL())
                    .into(articleImage);
        } else {
            articleImage.setVisibility(View.GONE);
        }


        TextView newsTitle  = (TextView) findViewById(R.id.news_title_view);
        TextView newsBody   = (TextView) findViewById(R.id.news_body_view);

        Log.d("mofa", news.getTitle());
        newsTitle.setText(news.getTitle());
        newsBody.setText(news.getContent());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that Calligraphy can apply custom fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
