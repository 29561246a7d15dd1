/*
 * Backs a list of countries, each row showing a name and a flag, and narrows it by a text query.
 * The adapter keeps two lists: values, the full list that queries search, and filteredList, the
 * rows actually shown. getCount, getItem, getItemId and getView all read filteredList. A query
 * runs through CountryFilter: performFiltering builds a match list from values off the UI thread,
 * then publishResults swaps it into filteredList and asks the view to redraw.
 */
package priratro.com.mofa.view.CountriesListing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import priratro.com.mofa.R;
import priratro.com.mofa.model.Country;

public class CountriesGridAdapter extends ArrayAdapter<Country> implements Filterable {
    private Context mContext;
    private int layoutResourceId;
    private CountryFilter countryFilter;
    /**
     * Full, unfiltered list that every filter pass searches; the constructor and setGridData set
     * it.
     */
    private ArrayList<Country> values = new ArrayList<Country>();
    /**
     * Starts as the very same list object as values, so before any query, and after an empty one,
     * every country is shown.
     */
    private List<Country> filteredList;
    public CountriesGridAdapter(Context context, int layoutResourceId, ArrayList<Country> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.values = data;
        filteredList = values;
    }


    /**
     * Replaces the list that later filter passes search and notifies the view.
     */
    public void setGridData(ArrayList<Country> countries){
        this.values = countries;
        notifyDataSetChanged();
    }

    public List<Country> getFilteredList()
    {
        return filteredList;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Country getItem(int position) {
        return filteredList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids come from the country's hashCode for positions inside filteredList; any other
        // position gives -1, e.g. position 5 in a 5-item list.
        if(position >= 0 && position < filteredList.size())
            return filteredList.get(position).hashCode();
        else
            return -1;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a row
        // is first inflated.
        if (row == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(R.layout.country_list_item, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.nameView);
            holder.imageView = (ImageView) row.findViewById(R.id.flag_view);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Country item = filteredList.get(position);
        holder.titleTextView.setText(item.getName());
        // A flag resource that can't be found is logged with the country code and skipped, so the
        // row still shows its name.
        try {
            holder.imageView.setImageDrawable(item.getFlag());
        }catch (Resources.NotFoundException e){
            Log.d("mofa", "can't find flag for country code: " + item.getCode());
        }

        return row;
    }

    @Override
    public Filter getFilter() {
        // Built on first use and then reused for every query.
        if(countryFilter == null)
            countryFilter = new CountryFilter();
        return countryFilter;
    }

    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }

    private class CountryFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query gives back values itself. Otherwise a country matches when its
            // name or its code contains the query, ignoring case. For example, "ge" matches
            // "Germany" by name, and also any country whose code contains "ge".
            if(chars != null && chars.length()>0){
                ArrayList<Country> tempList= new ArrayList<Country>();

                for(Country c :values){
                    if(c.getName().toLowerCase().contains(chars.toString().toLowerCase()))
                        tempList.add(c);
                    else if (c.getName().toLowerCase().contains(chars.toString().toLowerCase()))
                        tempList.add(c);
                    else if (c.getCode().toLowerCase().contains(chars.toString().toLowerCase()))
                        tempList.add(c);
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList ;
            }else {
                filterResults.count = values.size();
                filterResults.values = values;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering. The cast holds because both
                // branches store an ArrayList.
                filteredList = (ArrayList<Country>) filterResults.values;
                notifyDataSetChanged();

        }
    }

}
