/*
 * Tab page listing a country's local missions. It reads the country code from its arguments, looks
 * the country up, and feeds its localMissions to a MissionsAdapter on the list view. The code in
 * the arguments must resolve to a country.
 */
package priratro.com.mofa.view.CountriesListing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telerik.widget.list.RadListView;

import java.util.ArrayList;

import priratro.com.mofa.R;
import priratro.com.mofa.model.Country;

public class LocalMissionFragment extends Fragment {


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.fragment_local_mission, container, false);
                RadListView listView = (RadListView) view.findViewById(R.id.missions_listview);
                String code = getArguments().getString("code");
                Country country = Country.getCountry(code);
                // The adapter is given a new ArrayList built from the country's collection, not
                // that collection itself.
                MissionsAdapter adapter = new MissionsAdapter(new ArrayList(country.localMissions));
                listView.setAdapter(adapter);

                return view;
        }

}
