/*
 * Shows the insured members of a policy, one row per name, and reuses a recycled row view when the
 * list passes one in.
 */
package com.evronia.sport.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;

/**
 * Lists the insured members of a policy order by name, one row each.
 */
public class PolityMemberAdapter extends ListBaseAdapter<String> {

    public PolityMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to reuse. Passing parent with false keeps
        // its layout parameters without attaching the row twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_simple_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("被保人");
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(getItem(position));
        return convertView;
    }
}
