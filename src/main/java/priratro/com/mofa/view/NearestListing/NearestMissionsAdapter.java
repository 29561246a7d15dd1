/*
 * Binds Mission objects to rows of the nearest-missions list. onCreateViewHolder inflates a row
 * and caches its views in a MissionViewHolder. onBindViewHolder then fills those views with the
 * mission's country name and flag, its address, its capitalised type and its stored distance. A
 * null item leaves the row's views untouched and only writes a log line.
 */
package priratro.com.mofa.view.NearestListing;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telerik.widget.list.ListViewAdapter;
import com.telerik.widget.list.ListViewHolder;

import java.util.List;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;
import priratro.com.mofa.model.Mission;

public class NearestMissionsAdapter extends ListViewAdapter {
    public NearestMissionsAdapter(List items) {
        super(items);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.nearest_mission_item, parent, false);
        return new MissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        MissionViewHolder viewHolder = (MissionViewHolder) holder;
        // Items are held untyped, so each one is cast to Mission; an item of any other type would
        // throw ClassCastException.
        Mission mission = (Mission) getItems().get(position);

        if ( mission != null) {
            viewHolder.nameView.setText(mission.getCountry().getName());
            viewHolder.imageView.setImageDrawable(mission.getCountry().getFlag());
            viewHolder.addressView.setText(mission.getAddress());

            // Capitalises only the first letter, so "embassy" becomes "Embassy". An empty type is
            // skipped because substring(0, 1) would throw on it, and the text is cleared instead.
            if ( !mission.getType().isEmpty() ) {
                String cap = mission.getType().substring(0, 1).toUpperCase() + mission.getType().substring(1);
                viewHolder.missionTypeView.setText(cap);
            } else {
                viewHolder.missionTypeView.setText("");
            }
            // Reads the distance stored by the caller, formats it with digit grouping through
            // Globals and adds a " km" suffix.
            viewHolder.distanceView.setText(Globals.stringFromNumberWithGrouping(mission.getLocation().getDistanceFromCurrent()) + " km");
        } else {
            Log.d("mofa", "we got a null mission here!");
        }
    }

    public static class MissionViewHolder extends ListViewHolder {
        TextView nameView, missionTypeView, addressView, distanceView;
        ImageView imageView;
        public MissionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.country_name);
            missionTypeView = (TextView) itemView.findViewById(R.id.mission_type);
            addressView = (TextView) itemView.findViewById(R.id.mission_address);
            distanceView = (TextView) itemView.findViewById(R.id.mission_distance);
            imageView = (ImageView) itemView.findViewById(R.id.flag_view);
        }
    }
}
