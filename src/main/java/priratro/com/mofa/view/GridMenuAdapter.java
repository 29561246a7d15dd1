/*
 * Fills a grid of menu tiles, each with an icon and a name, from a list of GridMenuItem. A newly
 * inflated tile gets a height of one seventh of the display height. A recycled tile reuses the
 * views cached in its tag and keeps the height it already has.
 */
package priratro.com.mofa.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import priratro.com.mofa.R;
import priratro.com.mofa.model.GridMenuItem;

public class GridMenuAdapter extends ArrayAdapter<GridMenuItem> {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<GridMenuItem> mGridData = new ArrayList<GridMenuItem>();

    public GridMenuAdapter(Context mContext, int layoutResourceId, ArrayList<GridMenuItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, because both the inflater and the window manager
            // are reached through this cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);

            row = inflater.inflate(R.layout.grid_menu_item, parent, false);
            Log.d("pixels","pixels:" + displayMetrics.heightPixels);
            // Integer division: a 1920-pixel-high display gives tiles 274 pixels high. This is set
            // only when a tile is first inflated.
            row.getLayoutParams().height = displayMetrics.heightPixels/7;
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.nameView);
            holder.imageView = (ImageView) row.findViewById(R.id.flag_view);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Reads from the list given to the constructor, which is the same list the base adapter
        // counts, so positions line up.
        GridMenuItem item = mGridData.get(position);
        holder.titleTextView.setText(item.getName());
        holder.imageView.setImageDrawable(item.getIcon());
        return row;
    }

    /**
     * Caches a tile's name and icon views in the row tag for reuse.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
