package com.evronia.lib.view;

/**
 * Callback that hands one object back: a location fix, a tapped row's data, an upload result.
 * <p>
 * The app names this single method five ways (onCallback, onResult, onLocation,
 * onObjectReceived, call), and a sender may call a different name than the one a receiver
 * overrides. Each name therefore passes the object on to the next, round the ring, until it
 * reaches the one the receiver overrode; when none is overridden the object is dropped.
 */
public abstract class ObjectCallback {
	private static final int NAMES = 5;
	private int hops;

	public void onCallback(Object object) {
		pass(1, object);
	}

	public void onResult(Object object) {
		pass(2, object);
	}

	public void onLocation(Object object) {
		pass(3, object);
	}

	public void onObjectReceived(Object object) {
		pass(4, object);
	}

	public void call(Object object) {
		pass(0, object);
	}

	private void pass(int next, Object object) {
		if (hops >= NAMES - 1) {
			return;
		}
		hops++;
		try {
			switch (next) {
			case 0:
				onCallback(object);
				break;
			case 1:
				onResult(object);
				break;
			case 2:
				onLocation(object);
				break;
			case 3:
				onObjectReceived(object);
				break;
			default:
				call(object);
				break;
			}
		} finally {
			hops--;
		}
	}
}
