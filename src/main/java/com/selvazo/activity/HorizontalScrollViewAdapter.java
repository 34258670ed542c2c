/*
 * Supplies the strip's items: getCount gives how many drawable ids there are, and getView builds
 * an image for one of them.
 */
package com.selvazo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The pictures of the player's view-mode strip, one image per drawable id.
 */
public class HorizontalScrollViewAdapter {

	private final Context mContext;
	private final List<Integer> mDatas;

	public HorizontalScrollViewAdapter(Context context, List<Integer> datas) {
		mContext = context;
		mDatas = datas;
	}

	public int getCount() {
		return mDatas.size();
	}

	/**
	 * A new view is made on every call and parent is unused; position must be below getCount().
	 */
	public View getView(int position, ViewGroup parent) {
		ImageView image = new ImageView(mContext);
		image.setImageResource(mDatas.get(position));
		return image;
	}
}
