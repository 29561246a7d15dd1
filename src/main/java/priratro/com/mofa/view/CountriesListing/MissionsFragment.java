/*
 * Tab page listing a country's foreign missions. It looks up the country code from the fragment
 * arguments and shows the country's foreignMissions through MissionsAdapter. The arguments must
 * carry a code that resolves to a country.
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

public class MissionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_missions, container, false);
        RadListView listView = (RadListView) view.findViewById(R.id.missions_listview);
        String code = getArguments().getString("code");
        Country country = Country.getCountry(code);
        // The adapter gets a new ArrayList built from foreignMissions.
        MissionsAdapter adapter = new MissionsAdapter(new ArrayList(country.foreignMissions));
        listView.setAdapter(adapter);

        return view;
    }


}
