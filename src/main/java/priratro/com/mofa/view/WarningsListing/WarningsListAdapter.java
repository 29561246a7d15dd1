/*
 * Adapts a list of Warning items, grouped under Country headers, to a Telerik list view. The
 * Telerik adapter calls the create methods to inflate one layout for warning rows and another for
 * country headers, and wraps each layout in a holder that caches its child views. It then calls
 * the bind methods to fill those views from a Warning or a Country.
 */
package priratro.com.mofa.view.WarningsListing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telerik.widget.list.ListViewDataSourceAdapter;
import com.telerik.widget.list.ListViewHolder;

import java.util.HashMap;
import java.util.List;

import priratro.com.mofa.R;
import priratro.com.mofa.model.Country;
import priratro.com.mofa.model.Warning;

public class WarningsListAdapter extends ListViewDataSourceAdapter {

    HashMap<String, Boolean> countriesAdded = new HashMap<>();

    public WarningsListAdapter(List data) {
        super(data);
    }

    @Override
    public ListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warning_listing_item_layout, parent, false);
        return new WarningListViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ListViewHolder viewHolder, Object item) {
        // The cast holds because onCreateItemViewHolder only ever returns WarningListViewHolder.
        WarningListViewHolder holder = (WarningListViewHolder)viewHolder;
        Warning warning = (Warning)item;

        holder.warningDate.setText(warning.getDate());
        holder.warningReason.setText(warning.getReason());
        holder.warningType.setText(warning.getType());
    }

    @Override
    public ListViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warning_group_header, parent, false);
        return new WarningHeaderViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(ListViewHolder viewHolder, Object group) {
        // The group is the key that the data source grouped items by, so grouping must be done by
        // Country objects or this cast throws.
        Country country = (Country)group;

        ((WarningHeaderViewHolder)viewHolder).warningCountry.setText(country.getName());
        ((WarningHeaderViewHolder)viewHolder).flagView.setImageDrawable(country.getFlag());
    }

    public static class WarningListViewHolder extends ListViewHolder {

        /**
         * The views are looked up once per holder, so binding a recycled row does no findViewById
         * calls.
         */
        TextView warningCountry, warningDate, warningReason, warningType;

        public WarningListViewHolder(View itemView) {
            super(itemView);

            warningCountry = (TextView)itemView.findViewById(R.id.warning_country);
            warningDate = (TextView)itemView.findViewById(R.id.warning_date);
            warningReason = (TextView)itemView.findViewById(R.id.warning_reason);
            warningType = (TextView)itemView.findViewById(R.id.warning_type);
        }
    }

    public static class WarningHeaderViewHolder extends ListViewHolder {

        TextView warningCountry;
        ImageView flagView;

        public WarningHeaderViewHolder(View itemView) {
            super(itemView);

            flagView = (ImageView)itemView.findViewById(R.id.flag_view);
            warningCountry = (TextView)itemView.findViewById(R.id.warning_country);
        }
    }
}
