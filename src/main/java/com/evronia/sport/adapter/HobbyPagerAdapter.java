package com.evronia.sport.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.model.HobbyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages of two hobbies each, one of the left list above one of the right list at the same index
 * (a blank hobby, one without code, shows nothing). Tapping a hobby chooses it or lets it go: the
 * chosen map (by code) is updated, the grid below lists the chosen hobbies and is shown once one
 * is chosen, and the handler is told how many are chosen (arg1).
 */
public class HobbyPagerAdapter extends PagerAdapter {

	private final Context context;
	private final GridView hobbyGrid;
	private final HobbyGridAdapter gridAdapter;
	private final List<HobbyInfo> leftHobbies;
	private final List<HobbyInfo> rightHobbies;
	private final HashMap<String, HobbyInfo> selectedHobbies;
	private final Handler handler;

	public HobbyPagerAdapter(Context context, GridView hobbyGrid, HobbyGridAdapter gridAdapter,
			List<HobbyInfo> leftHobbies, List<HobbyInfo> rightHobbies,
			HashMap<String, HobbyInfo> selectedHobbies, Handler handler) {
		this.context = context;
		this.hobbyGrid = hobbyGrid;
		this.gridAdapter = gridAdapter;
		this.leftHobbies = leftHobbies;
		this.rightHobbies = rightHobbies;
		this.selectedHobbies = selectedHobbies;
		this.handler = handler;
		// Shows the grid for hobbies chosen before the pager was built. With none chosen, it stays
		// hidden.
		showSelected();
	}

	@Override
	public int getCount() {
		// Pages follow the left list, so the right list must be at least as long or
		// instantiateItem throws.
		return leftHobbies.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.pager_item_hobby, container, false);
		bind((TextView) page.findViewById(R.id.tv_hobby_top), leftHobbies.get(position));
		bind((TextView) page.findViewById(R.id.tv_hobby_bottom), rightHobbies.get(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void bind(final TextView view, final HobbyInfo hobby) {
		// A blank slot keeps its place, so the other hobby on the page does not move.
		if (TextUtils.isEmpty(hobby.getCode())) {
			view.setVisibility(View.INVISIBLE);
			return;
		}
		view.setText(hobby.getName());
		view.setSelected(selectedHobbies.containsKey(hobby.getCode()));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map is the caller's own, so each choice is seen there at once.
				if (selectedHobbies.containsKey(hobby.getCode())) {
					selectedHobbies.remove(hobby.getCode());
				} else {
					selectedHobbies.put(hobby.getCode(), hobby);
				}
				view.setSelected(selectedHobbies.containsKey(hobby.getCode()));
				showSelected();
				// what is 0 and arg1 is the number chosen. For example, a tap that makes the third
				// choice sends arg1 3.
				handler.obtainMessage(0, selectedHobbies.size(), 0).sendToTarget();
			}
		});
	}

	private void showSelected() {
		// The grid follows the HashMap's order, not the order of the taps.
		gridAdapter.setItems(new ArrayList<HobbyInfo>(selectedHobbies.values()));
		gridAdapter.notifyDataSetChanged();
		hobbyGrid.setVisibility(selectedHobbies.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
