package com.evronia.lib.view;

/**
 * ObjectCallback told when an adapter's data (for example its selection) changes.
 */
public abstract class OnDataChangeListener extends ObjectCallback {

	public abstract void onDataChange(Object data);

	@Override
	public void onResult(Object object) {
		// Routes onResult to onDataChange, so code holding it as an ObjectCallback reaches the
		// same handler.
		onDataChange(object);
	}
}
