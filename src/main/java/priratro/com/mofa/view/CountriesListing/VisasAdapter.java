/*
 * Binds Visa records into rows of the list widget, one row per visa, showing its type and
 * requirement. The view holder keeps both text views from inflation, so binding only copies the
 * two fields.
 */
package priratro.com.mofa.view.CountriesListing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telerik.widget.list.ListViewAdapter;
import com.telerik.widget.list.ListViewHolder;

import java.util.List;

import priratro.com.mofa.R;
import priratro.com.mofa.model.Visa;

public class VisasAdapter extends ListViewAdapter {
        public VisasAdapter(List items) {
                super(items);
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visa_item_layout, parent, false);
                return new VisaViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder only creates VisaViewHolder instances.
                VisaViewHolder visaViewHolder = (VisaViewHolder) holder;
                // Each item must be a non-null Visa, since its fields are read directly.
                Visa visa = (Visa) getItems().get(position);
                visaViewHolder.visaType.setText(visa.type);
                visaViewHolder.visaRequirement.setText(visa.requirement);
        }

        /**
         * Finds the two text views once per inflated row and holds them for every later bind.
         */
        public static class VisaViewHolder extends ListViewHolder{

                TextView visaType;
                TextView visaRequirement;

                public VisaViewHolder(View itemView) {
                        super(itemView);
                        this.visaType = (TextView) itemView.findViewById(R.id.visa_type);
                        this.visaRequirement = (TextView) itemView.findViewById(R.id.visa_requirement);
                }
        }
}
