/*
 * Binds News items to rows of the news feed. onCreateViewHolder inflates a row, records the
 * parent's context and caches the row's views. onBindViewHolder fills in the title, summary and
 * date, and loads the article image with Picasso when there is one.
 */
package priratro.com.mofa.view.News;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telerik.widget.list.ListViewAdapter;
import com.telerik.widget.list.ListViewHolder;

import java.util.List;

import priratro.com.mofa.R;
import priratro.com.mofa.model.News;

public class NewsFeedAdapter extends ListViewAdapter {

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder. Binding needs a holder that this
     * adapter created, so the field is set by the time Picasso uses it.
     */
    private Context context;

    public NewsFeedAdapter(List items) {
        super(items);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = inflater.inflate(R.layout.news_item_layout, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        News news = (News) getItems().get(position);

        viewHolder.newsTitle.setText(news.getTitle());
        viewHolder.newsBody.setText(news.getSummary());
        viewHolder.newsDate.setText(news.getDate());

        // Visibility is set in both branches, so a row never keeps the state left by the item it
        // showed before.
        if ( news.hasImageURL() ) {
            Log.d("mofa", "url: " + news.getImageURL());
            viewHolder.articleImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(news.getImageURL())
                    .into(viewHolder.articleImage);
        } else {
            viewHolder.articleImage.setVisibility(View.GONE);
        }
    }


    public static class NewsViewHolder extends ListViewHolder {
        TextView newsTitle, newsDate, newsBody;
        ImageView articleImage;

        /**
         * Looks up each view once here, so binding never has to search the row again.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);

            newsTitle   = (TextView) itemView.findViewById(R.id.news_title_view);
            newsDate    = (TextView) itemView.findViewById(R.id.news_date_view);
            newsBody    = (TextView) itemView.findViewById(R.id.news_body_view);
            articleImage = (ImageView) itemView.findViewById(R.id.article_image);
        }
    }
}
