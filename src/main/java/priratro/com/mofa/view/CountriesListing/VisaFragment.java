/*
 * Tab page listing a country's visa rules. It looks up the code from the fragment arguments and
 * shows the country's visas through VisasAdapter. The arguments must hold a code that resolves to
 * a country.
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

public class VisaFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.fragment_visa, container, false);
                RadListView listView = (RadListView) view.findViewById(R.id.visa_listview);
                String code = getArguments().getString("code");
                Country country = Country.getCountry(code);
                // The adapter gets a new ArrayList built from the country's visas.
                VisasAdapter adapter = new VisasAdapter(new ArrayList(country.visas));
                listView.setAdapter(adapter);
                return view;
        }

}
