/*
 * Binds Mission records into rows of the list widget; both the local and the foreign mission tabs
 * use it. onCreateViewHolder inflates a mission row and keeps its eight text views in a
 * MissionViewHolder. onBindViewHolder casts the item at a position to Mission and copies its
 * fields into those views.
 */
package priratro.com.mofa.view.CountriesListing;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telerik.widget.list.ListViewAdapter;
import com.telerik.widget.list.ListViewHolder;

import java.util.List;

import priratro.com.mofa.R;
import priratro.com.mofa.model.Mission;

class MissionsAdapter extends ListViewAdapter {
    public MissionsAdapter(List items) {
        super(items);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_item_layout, parent, false);
        return new MissionViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MissionViewHolder instances.
        MissionViewHolder missionViewHolder = (MissionViewHolder) holder;
        Mission mission = (Mission) getItems().get(position);
        // A null entry is logged, and the row's text views are left as they are.
        if(mission != null) {
            // The heading view shows the mission's type.
            missionViewHolder.nameView.setText(mission.getType());
            missionViewHolder.addressView.setText(mission.getAddress());
            missionViewHolder.phoneView.setText(mission.getPhone());
            missionViewHolder.weekendView.setText(mission.getWeekends());
            missionViewHolder.hoursView.setText(mission.getHours());
            missionViewHolder.faxView.setText(mission.getFax());
            missionViewHolder.emailView.setText(mission.getEmail());
            missionViewHolder.emergencyView.setText(mission.getEmergency());
        }else{
            Log.d("mofa","we got a null mission here!");
        }
    }

    /**
     * Looks up each text view once per inflated row, so binding only sets text.
     */
    public static class MissionViewHolder extends ListViewHolder{

        TextView nameView;
        TextView addressView;
        TextView phoneView;
        TextView hoursView;
        TextView weekendView;
        TextView faxView;
        TextView emailView;
        TextView emergencyView;

        public MissionViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.mission_type_text);
            this.addressView = (TextView) itemView.findViewById(R.id.address_textview);
            this.phoneView = (TextView) itemView.findViewById(R.id.phone_textview);
            this.hoursView = (TextView) itemView.findViewById(R.id.hours_textview);
            this.weekendView = (TextView) itemView.findViewById(R.id.weekend_textview);
            this.faxView = (TextView) itemView.findViewById(R.id.fax_textview);
            this.emailView = (TextView) itemView.findViewById(R.id.email_textview);
            this.emergencyView = (TextView) itemView.findViewById(R.id.emergency_textview);
        }


    }
    }
