/*
 * Adapts a list of Service objects to rows that show each service's ar_title. getView reuses a
 * recycled row when one is offered. Otherwise it inflates service_list_item and keeps the row's
 * TextView in a ViewHolder stored as the row's tag.
 */
package priratro.com.mofa.view.ServicesListing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import priratro.com.mofa.R;
import priratro.com.mofa.model.Service;

public class GridServicesAdapter extends ArrayAdapter<Service> {
    /**
     * Must be an Activity, because getView casts it to get a layout inflater.
     */
    private Context mContext;
    private ArrayList<Service>values = new ArrayList<>();

    public GridServicesAdapter(Context mContext, int layoutResourceId,
                               ArrayList<Service> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        // Holds the same list that was given to the superclass; getView reads items from it by
        // position.
        this.values = mGridData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // No row to reuse, so inflate a new one from the layout file.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(R.layout.service_list_item, parent, false);
            // Locate the TextView in service_list_item.xml
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.nameView);

            // The tag carries the holder, so a reused row skips findViewById.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Service item = values.get(position);

        // Show the service's Arabic title
        holder.titleTextView.setText(item.ar_title);
        return row;
    }

    static class ViewHolder {
        TextView titleTextView;
    }
}
