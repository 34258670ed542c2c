package com.evronia.sport.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.evronia.sport.AppContext;
import com.evronia.sport.model.HobbyInfo;

/**
 * In edit mode, tapping a hobby of the member's grid takes it out of the interests; the grid and
 * the count are shown again. The server gets the new list when edit mode ends.
 */
class CodeTextWatcher implements AdapterView.OnItemClickListener {

	private final MyInterestsActivity activity;

	CodeTextWatcher(MyInterestsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Outside edit mode, taps do nothing.
		if (!activity.editMode) {
			return;
		}
		HobbyInfo hobby = activity.adapter.getItem(position);
		// 0 marks the hobby as not an interest. It is saved locally, and then the app's hobbies
		// and the grid reload.
		hobby.setInterest(0);
		activity.helper.save(hobby);
		AppContext.getInstance().refreshHobbies();
		activity.loadData();
	}
}
