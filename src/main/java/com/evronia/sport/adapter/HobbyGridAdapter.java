/*
 * Shows the names of the chosen hobbies in a grid. HobbyPagerAdapter fills it with the chosen
 * map's values each time a hobby is tapped.
 */
package com.evronia.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;
import com.evronia.sport.model.HobbyInfo;

/**
 * The names of the hobbies chosen so far, in a grid.
 */
public class HobbyGridAdapter extends ListBaseAdapter<HobbyInfo> {

	public HobbyGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no view holder, so the name view is looked up on every bind. This is cheap
			// for the small number of chosen hobbies.
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_hobby, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_hobby_name)).setText(getItem(position).getName());
		return convertView;
	}
}
