/*
 * Draws settings-style rows from ListViewItem entries. A divider item gets its own layout and
 * cannot be tapped. Any other item shows its left text at its own size with its icon, and its
 * right text.
 */
package com.evronia.sport.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;
import com.evronia.sport.vo.list.ListViewItem;

import java.util.List;

/**
 * Shows settings-style rows: left text (with its icon) and right text, or a divider, which cannot
 * be tapped.
 */
public class ItemAdapter extends ListBaseAdapter<ListViewItem> {

	public ItemAdapter(Context context, List<ListViewItem> items) {
		super(context, items);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Dividers get view type 1, so a recycled setting row is never handed to a divider and the
		// reverse.
		return getItem(position).isDivider() ? 1 : 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Taps on divider rows are ignored by the ListView.
		return !getItem(position).isDivider();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item = getItem(position);
		if (item.isDivider()) {
			// A divider shows no data, so a recycled divider view is returned as is.
			return convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.list_item_divider, parent, false);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_setting, parent, false);
		}
		TextView left = (TextView) convertView.findViewById(R.id.tv_left);
		left.setText(item.getLeft().getText());
		// The left text size is taken in sp, so it follows the user's font scale.
		left.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getLeft().getTextSize());
		// An icon value of 0 shows no drawable.
		left.setCompoundDrawablesWithIntrinsicBounds(item.getLeft().getIcon(), 0, 0, 0);
		((TextView) convertView.findViewById(R.id.tv_right)).setText(item.getRight().getText());
		return convertView;
	}
}
