/*
 * Shows a list of image paths as swipeable pages. Each page inflates an item layout, has Glide
 * load its path into the ImageView with a placeholder and an error image, and is added to the
 * ViewPager. destroyItem removes that same view, and isViewFromObject compares by identity because
 * the inflated view itself is the page key.
 */
package com.evronia.sport.ui.common.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evronia.sport.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public ImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.layout_imageshow_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.full_image);


        Glide.with(context).load(imagePaths.get(position).replace("file://", "")).placeholder(R.drawable.event_blank)
                .error(R.drawable.ic_full_image_failed).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(img);

        ViewPager vp = (ViewPager) container;
        vp.addView(view);

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
}
