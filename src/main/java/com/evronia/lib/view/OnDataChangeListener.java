package com.evronia.lib.view;

/**
 * ObjectCallback told when an adapter's data (for example its selection) changes; whichever
 * callback name the adapter uses arrives at onDataChange.
 */
public abstract class OnDataChangeListener extends ObjectCallback {

	public abstract void onDataChange(Object data);

	@Override
	public void call(Object object) {
		onDataChange(object);
	}
}
