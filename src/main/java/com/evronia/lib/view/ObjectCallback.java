package com.evronia.lib.view;

/**
 * Callback that hands one object back: a location fix, a tapped row's data, an upload result.
 */
public abstract class ObjectCallback {

	/**
	 * The object's type depends on whoever calls; the receiver must know what that caller passes.
	 */
	public abstract void onResult(Object object);
}
