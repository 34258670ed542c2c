/*
 * Pops up a wheel of event group names built from the given signup details, starting at the given
 * index. The wheel's adapter reads names straight from the details list, so wheel index and list
 * index match, and getSelectedDetails returns the entry under the wheel. On each item change, and
 * again when a scroll ends, the rows showing the current name are enlarged and the rest are
 * shrunk.
 */
package com.evronia.sport.ui.event.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventGroupSignupDetails;
import com.evronia.sport.widget.dialog.CommentPopupWindow;
import com.evronia.sport.widget.wheel.adapters.TextWheelAdapter;
import com.evronia.sport.widget.wheel.views.WheelChangedListener;
import com.evronia.sport.widget.wheel.views.WheelScrollListener;
import com.evronia.sport.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class EventGroupPicker extends CommentPopupWindow {

	private List<EventGroupSignupDetails> details;
	private WheelView wheel;
	/**
	 * These sizes are passed to setTextSize, which treats them as scaled pixels.
	 */
	private int selectedTextSize = 24;
	private int normalTextSize = 14;
	private GroupNameAdapter adapter;

	public EventGroupPicker(Context context,
			List<EventGroupSignupDetails> details, int currentItem) {
		super(context, R.layout.edit_select);
		this.details = details;
		// The wheel comes from the inflated edit_select layout, so that layout must contain a
		// WheelView with the id wv.
		wheel = (WheelView) getContentView().findViewById(R.id.wv);
		adapter = new GroupNameAdapter(context, 0, selectedTextSize,
				normalTextSize);
		// Five rows are visible at once.
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(currentItem);
		wheel.addChangingListener(new WheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) adapter.getItemText(wheel
						.getCurrentItem());
				setTextViewSize(currentText,adapter);
			}
		});

		wheel.addScrollingListener(new WheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) adapter.getItemText(wheel
						.getCurrentItem());
				setTextViewSize(currentText,adapter);
			}
		});
		
	}

	public String getSelectedName() {
		return adapter.getItemText(wheel.getCurrentItem()).toString();
	}

	public EventGroupSignupDetails getSelectedDetails(){
		return details.get(wheel.getCurrentItem());
	}
	
	// Enlarges the text of the item matching the current one and shrinks the rest
	public void setTextViewSize(String currentItemText,
			GroupNameAdapter adapter) {
		ArrayList<View> arrayList = adapter.getItemViews();
		int size = arrayList.size();
		TextView textvew = null;
		// Matching is by text, so every listed row that shares the current name is enlarged. The
		// cast assumes each item view is a TextView.
		for (int i = 0; i < size; i++) {
			textvew = (TextView) arrayList.get(i);
			if (currentItemText.equals(textvew.getText().toString())) {
				textvew.setTextSize(selectedTextSize);
			} else {
				textvew.setTextSize(normalTextSize);
			}
		}
	}

	private class GroupNameAdapter extends TextWheelAdapter {

		protected GroupNameAdapter(Context context, int currentItem,
				int selectedTextSize, int normalTextSize) {
			super(context, R.layout.base_select_item, 0, currentItem,
					selectedTextSize, normalTextSize);
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView,
				ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			// The count follows the details list passed to the constructor, which is the same list
			// object the caller holds.
			return details.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// StringBuilder turns a null full name into the text null.
			return new StringBuilder().append(details.get(index).getAllname())
					.toString();
		}
	}
	
}
