/*
 * Pages through a list of image paths or URLs, one full-screen image per page. instantiateItem
 * inflates a page, loads its image with Glide, adds it to the pager and returns the page view as
 * its key, and destroyItem removes that view again. setPrimaryItem hands the custom pager the
 * image view of the page being shown.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evronia.sport.R;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.imageshow.ImageShowViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
* @ClassName: ImageShowAdapter 
* @Description: 跳转到大图界面的时候
*
*/
@SuppressWarnings("deprecation")
public class ImageShowAdapter extends PagerAdapter {

	private ArrayList<String> images = new ArrayList<String>();
	private Context context;
	/**
	 * Overwritten on every instantiateItem call, so it holds the most recently created page's
	 * image, which is not necessarily the visible one.
	 */
	private ImageView currentImage;

	public ImageShowAdapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The container must be an ImageShowViewPager, or this cast throws.
		ImageShowViewPager pager = (ImageShowViewPager) container;
		pager.currentImageView =(ImageView)((View)object).findViewById(R.id.full_image);
	}
	
	@Override
	public int getCount() {
		
		// A null list gives zero pages.
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		
		// The inherited result keeps existing pages in place when notifyDataSetChanged is called.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View view = View.inflate(UiUtil.getAppContext(), R.layout.details_imageshow_item, null);
		currentImage=(ImageView) view.findViewById(R.id.full_image);

		Glide.with(context)
				.load(images.get(position).replace("file://", ""))
				.placeholder(R.drawable.event_blank)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)			// 缓存原始尺寸
				.into(currentImage);
		ViewPager pager = (ViewPager) container;
		pager.addView(view);
		// Returning the view itself is what the identity check in isViewFromObject relies on.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		ViewPager pager = (ViewPager) container;
		pager.removeView((View) object);
	}
}
