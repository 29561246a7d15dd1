/*
 * Shows one country's warnings as a list. onCreateView inflates the layout, reads the country code
 * from the fragment arguments, looks the country up and binds a copy of its warnings through a
 * WarningsAdapter.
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

public class WarningsFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warnings, container, false);
        RadListView listView = (RadListView) view.findViewById(R.id.warnings_listview);
        // The fragment must be created with an arguments bundle that holds a "code" string.
        String code = getArguments().getString("code");
        Country country = Country.getCountry(code);
        WarningsAdapter adapter = new WarningsAdapter(new ArrayList<>(country.warnings));
        listView.setAdapter(adapter);
        return view;
    }
}
