package com.evronia.lib.view.pulltorefresh.extras;

import android.content.Context;
import android.view.View;

import com.evronia.lib.view.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;

/**
 * Holds the sound (a raw resource) to play for each pull state of a PullToRefreshBase.
 */
public class SoundPullEventListener<V extends View> {

	/**
	 * Maps each pull state to a raw resource id; the context is kept for loading those resources.
	 */
	private final Context context;
	private final HashMap<PullToRefreshBase.State, Integer> soundMap = new HashMap<PullToRefreshBase.State, Integer>();

	public SoundPullEventListener(Context context) {
		this.context = context;
	}

	/**
	 * A later call for the same state replaces the earlier resource id.
	 */
	public void addSoundEvent(PullToRefreshBase.State event, int resId) {
		soundMap.put(event, resId);
	}
}
