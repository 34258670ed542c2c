package com.evronia.sport.activity.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.evronia.sport.R;
import com.evronia.sport.model.HobbyInfo;

/**
 * Checking a sport of the hobby grid adds it to the chosen hobbies of the screen's
 * InterestSelectFragment (R.id.interestselect), unchecking removes it; the box's tag is its
 * position in the grid's adapter.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final BaseAdapter adapter;

	CheckChangeListener(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag must hold an Integer position within this adapter.
		HobbyInfo hobby = (HobbyInfo) adapter.getItem((Integer) buttonView.getTag());
		InterestSelectFragment fragment = (InterestSelectFragment) ((FragmentActivity) buttonView.getContext())
				.getSupportFragmentManager().findFragmentById(R.id.interestselect);
		if (isChecked) {
			// Keyed by code, so checking twice keeps one entry, and unchecking an absent code
			// leaves the map as it is.
			fragment.getSelectedHobbies().put(hobby.getCode(), hobby);
		} else {
			fragment.getSelectedHobbies().remove(hobby.getCode());
		}
	}
}
