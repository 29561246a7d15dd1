/*
 * Binds Warning records into rows showing each warning's date, reason and type. onCreateViewHolder
 * inflates a warning row and keeps its three text views in a WarningViewHolder. onBindViewHolder
 * casts the item at the position to Warning and copies the three fields over.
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
import priratro.com.mofa.model.Warning;

public class WarningsAdapter extends ListViewAdapter {
        public WarningsAdapter(List items) {
                super(items);
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warnings_item_layout, parent, false);
                return new WarningViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder only creates WarningViewHolder
                // instances.
                WarningViewHolder warningViewHolder = (WarningViewHolder) holder;
                // Items must be non-null Warning objects; any other type fails this cast.
                Warning warning = (Warning) getItems().get(position);
                warningViewHolder.warningDate.setText(warning.getDate());
                warningViewHolder.warningReason.setText(warning.getReason());
                warningViewHolder.warningType.setText(warning.getType());
        }

        /**
         * Finds the three text views once per inflated row, so binding only sets text.
         */
        public static class WarningViewHolder extends ListViewHolder{
                TextView warningDate;
                TextView warningReason;
                TextView warningType;

                public WarningViewHolder(View itemView) {
                        super(itemView);
                        this.warningDate = (TextView) itemView.findViewById(R.id.warning_date);
                        this.warningReason = (TextView) itemView.findViewById(R.id.warning_reason);
                        this.warningType = (TextView) itemView.findViewById(R.id.warning_type);
                }
        }
}
