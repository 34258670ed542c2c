/*
 * Shows a two-level hobby picker: a ListView of top-level hobbies from AppContext, where each row
 * holds a GridView of that hobby's sub-hobbies, fetched from the app's sub-hobby map by the
 * parent's code. Each sub-hobby is a CheckBox whose checked state is drawn from selectedHobbies, a
 * map keyed by hobby code that the fragment owns and hands out through getSelectedHobbies. Row
 * views are recycled through holder objects stored as view tags.
 */
package com.evronia.sport.activity.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.model.HobbyInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class InterestSelectFragment extends BaseFragment {
	
	@ViewInject(R.id.listview)
	private ListView hobbyList;

	private FirstHobbyAdapter firstAdapter;
	/**
	 * Keyed by hobby code; the sub-hobby grid reads it to decide each checkbox's state, so one
	 * entry per code and a repeated code replaces the earlier entry.
	 */
	HashMap<String, HobbyInfo> selectedHobbies = new HashMap<String, HobbyInfo>();
	
	public InterestSelectFragment(){}

	@Override
	public int getLayoutId() {
		return R.layout.grid_soprt_interest;
	}

	@Override
	public void initView(View parent) {
		// The adapter is built only after the injected ListView exists. It shares the list object
		// returned by AppContext, so changes to that list show up on the next redraw.
		firstAdapter = new FirstHobbyAdapter(context,AppContext.getInstance().getHobbyList());
		hobbyList.setAdapter(firstAdapter);
		firstAdapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void loadContent() {
		
	}

	/**
	 * Adapter for the top-level rows; each row pairs a title with a nested grid of sub-hobbies.
	 */
	class FirstHobbyAdapter extends ListBaseAdapter<HobbyInfo> {

		public FirstHobbyAdapter(Context context) {
			super(context);
		}
		
		public FirstHobbyAdapter(Context context, List<HobbyInfo> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			FirstHobbyHolder holder = null;
			// A null convertView means a new row: inflate it and cache its child views in a holder
			// on the tag; otherwise reuse the cached holder.
			if (convertView == null) {
				holder = new FirstHobbyHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_filter_hobby, parent, false);

				holder.titleView = (TextView) convertView.findViewById(R.id.tv_firsthobby);
				holder.gridView = (GridView) convertView.findViewById(R.id.gridview_secondhobby);
				convertView.setTag(holder);
			} else {
				holder = (FirstHobbyHolder) convertView.getTag();
			}

			HobbyInfo item = this.getItem(position);
			// An empty name leaves the TextView untouched, so a recycled row keeps whatever text
			// it showed before.
			if (!StringUtils.isEmpty(item.getName())) {
				holder.titleView.setText(item.getName());
			}
			
			// A fresh grid adapter is built each time the row is bound, filled with the sub-hobby
			// list stored under this hobby's code in AppContext's sub-hobby map.
			holder.gridView.setAdapter(new SecondHobbyAdapter(context, (List<HobbyInfo>)AppContext.getInstance().getSubHobbyMap().get(item.getCode())));
			
			return convertView;
		}
		
		private class FirstHobbyHolder {
			public TextView titleView;
			public GridView gridView;
		}
	}
	
	/**
	 * Adapter for the sub-hobby grid inside one top-level row; it renders each sub-hobby as a
	 * CheckBox bound to selectedHobbies.
	 */
	class SecondHobbyAdapter extends ListBaseAdapter<HobbyInfo> {

		public SecondHobbyAdapter(Context context) {
			super(context);
		}
		
		public SecondHobbyAdapter(Context context, List<HobbyInfo> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SecondHobbyHolder holder = null;
			if (convertView == null) {
				holder = new SecondHobbyHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_search_hobby, parent, false);

				holder.checkBox = (CheckBox) convertView.findViewById(R.id.gridview_text);
				convertView.setTag(holder);
			} else {
				holder = (SecondHobbyHolder) convertView.getTag();
			}

			HobbyInfo item = this.getItem(position);
			if (!StringUtils.isEmpty(item.getName())) {
				holder.checkBox.setText(item.getName());
			}
			
			// The old listener is removed before setChecked, so restoring the state of a recycled
			// box does not fire the listener left by the item it showed before.
			holder.checkBox.setOnCheckedChangeListener(null);
			// Checked state comes only from selectedHobbies, keyed by code, so a selection
			// survives the box being recycled or the grid adapter being rebuilt.
			if (selectedHobbies.containsKey(item.getCode())) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			// Stores the item's position in this grid on the box itself, so code holding only the
			// CheckBox can find out which item it belongs to.
			holder.checkBox.setTag(position);
			
			holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
			
			return convertView;
		}
		
		private class SecondHobbyHolder {
			public CheckBox checkBox;
		}
	}
	
	/**
	 * Returns the live map, not a copy, so callers see later changes and any change they make
	 * shows up in the grid.
	 */
	public HashMap<String, HobbyInfo> getSelectedHobbies() {
		return selectedHobbies;
	}
}
