/*
 * Backs a photo grid whose first cell is a fixed photo-pick icon and whose other cells show the
 * images list shifted by one, so grid position p maps to images.get(p - 1). Each cell reuses a
 * ViewHolder stored as the view's tag. getView loads the image through Glide and picks the select
 * or unselect marker from the item's isSelected flag. updateSelection redraws only the marker of a
 * cell that is already bound.
 */
package com.evronia.sport.ui.user.multiphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evronia.sport.R;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.ui.user.multiphoto.model.ImageItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private List<ImageItem> images;
	private Context context;

	public ImageGridAdapter(Context context, List<ImageItem> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		if (images == null) {
			// With no list the grid still shows the single pick cell.
			return 0 + 1;
		}
		return images.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The pick cell has no backing item, so callers get null for position 0.
		if (position == 0) {
			return null;
		}
		return images.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.grid_item_image_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.selectedTag = ((ImageView) view
					.findViewById(R.id.selected_tag));
			view.setTag(holder);
		}
		// The marker is hidden on the pick cell because a recycled view may still show one from an
		// image cell.
		if (position == 0) {
			holder.selectedTag.setVisibility(View.INVISIBLE);
			holder.image.setImageDrawable(context.getResources().getDrawable(
					R.drawable.user_icon_photo_select));
		} else {
			ImageItem item = images.get(position - 1);
			Glide.with(UiUtil.getAppContext()).load(item.sourcePath)
					.into(holder.image);
			if (!item.isSelected) {
				holder.selectedTag.setImageDrawable(null);
				holder.selectedTag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.user_icon_unselect));
				holder.selectedTag.setVisibility(View.VISIBLE);
			} else {
				holder.selectedTag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.user_icon_select));
				holder.selectedTag.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	/**
	 * Changes only the marker on the given cell view, not the item's isSelected flag, so the
	 * caller must update the model too or the next getView shows the old state again; a null view
	 * is ignored.
	 */
	public void updateSelection(View view, boolean isSelected) {
		if (view != null) {
			ViewHolder selectedHolder = (ViewHolder) view.getTag();
			if (isSelected) {
				selectedHolder.selectedTag.setImageDrawable(context
						.getResources().getDrawable(
								R.drawable.user_icon_select));
				selectedHolder.selectedTag.setVisibility(View.VISIBLE);
			} else {
				selectedHolder.selectedTag.setVisibility(View.VISIBLE);
				selectedHolder.selectedTag.setImageDrawable(context
						.getResources().getDrawable(
								R.drawable.user_icon_unselect));
			}
		}
	}

	static class ViewHolder {
		private ImageView image;
		private ImageView selectedTag;
	}
}
