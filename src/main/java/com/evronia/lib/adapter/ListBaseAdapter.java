package com.evronia.lib.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for list adapters that show a list of T. The adapter keeps its own copy of the items;
 * getItems hands out that live list. None of the changing methods notify the list view: callers
 * call notifyDataSetChanged themselves.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items = new ArrayList<T>();

	public ListBaseAdapter(Context context) {
		this.context = context;
	}

	public ListBaseAdapter(Context context, List<T> items) {
		this.context = context;
		// Copied, so later changes to the caller's list do not show here.
		setItems(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Replaces the items with a copy of the given list; null leaves the adapter empty.
	 */
	public void setItems(List<T> list) {
		// A new list, so one taken earlier from getItems no longer follows the adapter.
		items = new ArrayList<T>();
		if (list != null) {
			items.addAll(list);
		}
	}

	public void addItem(T item) {
		items.add(item);
	}

	public void addItemFirst(T item) {
		items.add(0, item);
	}

	public void addAll(List<T> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public void addAllAtStart(List<T> list) {
		if (list != null) {
			items.addAll(0, list);
		}
	}

	public void remove(T item) {
		// Removes only the first equal item; an item not present is not an error.
		items.remove(item);
	}

	public void removeAt(int position) {
		// Positions out of range are ignored, whereas getItem throws for them.
		if (position >= 0 && position < items.size()) {
			items.remove(position);
		}
	}

	public void clearItems() {
		items.clear();
	}
}
