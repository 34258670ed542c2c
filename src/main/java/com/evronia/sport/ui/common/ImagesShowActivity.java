/*
 * Full-screen pager over image URLs taken from the infos extra, opened at an optional index.
 * initViews reads the extras, then sets the click and page listeners and the adapter. The header
 * shows the position as current/total, and a click on the pager closes the screen.
 */
package com.evronia.sport.ui.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.common.image.ImagePagerAdapter;
import com.evronia.sport.widget.imageshow.ImageShowViewPager;

import java.util.ArrayList;

public class ImagesShowActivity extends BaseActivity{
	@Bind(R.id.image_pager)
	ImageShowViewPager mIsPager;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private ImagePagerAdapter pagerAdapter;
	private int startIndex = 0;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_details_imageshow;
	}

	@Override
	public void initViews() {
		// An absent infos extra leaves imageUrls null, and showImages then sets no adapter.
		imageUrls = getIntent().getStringArrayListExtra("infos");
		if (getIntent().hasExtra("index")) {
			startIndex = getIntent().getIntExtra("index", 0);
		}
		setPagerListeners();
		showImages();
	}
	public void setPagerListeners() {
		mIsPager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissAndFinish();
			}
		});
		mIsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the first page of 5 reads 1/5.
				setHeadTitle((position+1)+"/"+imageUrls.size());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	public void showImages() {
		if (imageUrls != null && imageUrls.size() != 0) {
			setHeadTitle("1/"+imageUrls.size());
			pagerAdapter = new ImagePagerAdapter(context, imageUrls);
			mIsPager.setAdapter(pagerAdapter);
		}
		// 判断是否需滑动到默认位置
		if (startIndex > 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mIsPager.setCurrentItem(startIndex);
				}
			}, 100);
		}
	}

	@Override
	public void loadData() {
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		}
}
