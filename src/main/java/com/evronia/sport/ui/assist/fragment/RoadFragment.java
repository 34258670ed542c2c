/*
 * Shows a two-page pager of roadbook and elevation content for the current sport type and lets the
 * user pick a roadbook near their location. initView builds both holders, attaches them to the
 * pager and starts a location request, and the first non-null fix runs update. update resets the
 * display and fetches two lists keyed by latitude, longitude and sport type, which fill the two
 * sections of a RoadBookDialog. Picking an entry fetches that roadbook's detail and feeds its
 * points, image and coordinates to the holders, while tab alpha and the pager page are kept in
 * step from both clicks and swipes.
 */
package com.evronia.sport.ui.assist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.bean.RoadBookInfo;
import com.evronia.sport.ui.assist.holder.BaseHolder;
import com.evronia.sport.ui.assist.holder.ElevationHolder;
import com.evronia.sport.ui.assist.holder.RoadbookHolder;
import com.evronia.sport.ui.assist.widget.RoadBookDialog;
import com.evronia.sport.ui.assist.widget.SettingClickView;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.util.PreferenceHelper;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class RoadFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	@Bind(R.id.lines)
	View bottpm_lines;
	@Bind(R.id.fl_road_selcet)
	SettingClickView flRoadSelecet;
	@Bind(R.id.tv_desc)
	TextView desc;
	@Bind(R.id.vp_content)
	ViewPager vpContent;
	@Bind(R.id.tv_alt_change)
	LinearLayout tv_alt_change;
	@Bind(R.id.tv_road_book)
	LinearLayout tv_road_book;
	/**
	 * Pager pages in order: index 0 is the roadbook page and 1 the elevation page, matching the
	 * tab handling in onClick and onPageSelected.
	 */
	List<BaseHolder> holders = new ArrayList<BaseHolder>();

	private RoadbookHolder roadbookHolder;
	private ElevationHolder elevationHolder;

	private AMapLocation location;
	/**
	 * Both lists stay null until their requests succeed; the picker's position is used as a direct
	 * index into them.
	 */
	private List<MyRoadbookListInfo> roadbookList;
	private List<MyRoadbookListInfo> altRoadbookList;

	private RoadBookDialog picker;

	private Bundle savedState;

	String[] sportTypes = { "步行", "跑步", "骑行", "徒步" };

	@Override
	public int getLayoutId() {

		return R.layout.assist_road;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		savedState = savedInstanceState;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View v) {

		// Clearing first keeps exactly two holders if the view is built again, so the adapter
		// count stays 2 and the page indices stay 0 and 1.
		holders.clear();

		roadbookHolder = new RoadbookHolder(context);
		holders.add(roadbookHolder);

		elevationHolder = new ElevationHolder(context);
		holders.add(elevationHolder);

		RoadPagerAdapter adapter = new RoadPagerAdapter();
		vpContent.setAdapter(adapter);
		vpContent.addOnPageChangeListener(this);

		
		bottpm_lines.setBackgroundColor(Color.BLACK);
		bottpm_lines.setAlpha(0.3f);
		
		// Page 0 with the roadbook tab opaque and the altitude tab at 0.3 alpha is the starting
		// state; onClick and onPageSelected reuse the same pairing.
		vpContent.setCurrentItem(0);
		tv_road_book.setAlpha(1);
		tv_alt_change.setAlpha(0.3f);
		picker = new RoadBookDialog(getActivity());

		// Only a non-null result is used, and location updates are then stopped, so the lists are
		// loaded from this first fix.
		startLocation(new ObjectCallback() {

			@Override
			public void onResult(Object data) {
				if (data != null) {
					location = (AMapLocation) data;
					applyLocation(location);
					stopLocation();
				}
			}

		});
	}
	

	@Override
	public void loadData() {

	}

	@OnClick({ R.id.fl_road_selcet, R.id.tv_road_book, R.id.tv_alt_change })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_road_selcet:
			showRoadPicker();
			break;
		case R.id.tv_road_book:
			tv_road_book.setAlpha(1);
			tv_alt_change.setAlpha(0.3f);
			vpContent.setCurrentItem(0);
			break;
		case R.id.tv_alt_change:
			tv_alt_change.setAlpha(1);
			tv_road_book.setAlpha(0.3f);
			vpContent.setCurrentItem(1);
			break;
		default:
			break;
		}
	}


	private void showRoadPicker() {
		picker.show();
		picker.setOnRoadBookSelectedListener(new RoadBookDialog.OnRoadBookSelectListener() {
			@Override
			public void onRoadBookSelected(int position, RoadBookInfo item, int path) {
				MyRoadbookListInfo roadbook = null;
				// path 1 picks from the roadbook list, anything else from the altitude list
				if(1 == path){
					roadbook = roadbookList.get(position);
				}else{
					roadbook = altRoadbookList.get(position);
				}
				
				// The detail response is parsed as a single MyRoadbookListInfo; the early return
				// on isUnavailable keeps the holders from being touched when it reports true.
				ApiFactory.createRoadbookService().getRoadbookDetail(roadbook.id, new ActivityCallback((BaseActivity) getActivity()) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						if (isUnavailable())
							return;

						Gson gson = new Gson();
						MyRoadbookListInfo myListInfo = gson.fromJson(t, MyRoadbookListInfo.class);
						roadbookHolder.setData(myListInfo.poslist);
						roadbookHolder.loadImage(myListInfo.rbpic);
						elevationHolder.setData(myListInfo.coordlist);
					}

				});
				
				// The selected id and name are applied right away, before the detail request
				// returns.
				AppContext.getInstance().setUserId(roadbook.id);
				String roadbookName = item.getRoadbookname();
				desc.setText(roadbookName);
			}
		});
	}

	class RoadPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Returns the holder count, 0 for a null or empty list.
			return holders == null || holders.size() == 0 ? 0 : holders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the holder's content view itself, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = holders.get(position).getContentView();
			container.addView(view);
			return view;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Runs after swipes as well as after setCurrentItem from onClick, so tab alpha matches the
		// page either way; with two holders no other position arises.
		switch (position) {
		case 0:
			tv_road_book.setAlpha(1);
			tv_alt_change.setAlpha(0.3f);	
			break;
		case 1:
			tv_alt_change.setAlpha(1);
			tv_road_book.setAlpha(0.3f);
			break;
		}
	}

	private void applyLocation(AMapLocation aMapLocation) {
		this.location = aMapLocation;
		// Reads the stored sport type, passing 1 as the default.
		update(PreferenceHelper.getInt3(context, "sport_type", 1));
	}

	/**
	 * Also runs when an event tagged sport_type is posted on the event bus, with the new sport
	 * type as its argument.
	 */
	@Subscriber(tag = "sport_type")
	private void update(int sportType) {
		// Resets the label, stored id, roadbook image and elevation view before new lists arrive,
		// so an earlier selection isn't shown for the new sport type.
		desc.setText("选择路书");
		AppContext.getInstance().setUserId("");
		roadbookHolder.loadImage(null);
		elevationHolder.showPlaceholder();
		
		// Without a location fix or a network connection nothing is fetched and both lists keep
		// their earlier contents.
		if (location != null && NetworkUtils.isNetworkAvailable(getActivity())) {
			// The sport type is sent as a decimal string; the two requests are independent and
			// each fills its own picker section when it returns.
			ApiFactory.createRoadbookService().getMyRoadbookList(location.getLatitude(), location.getLongitude(), sportType + "", null, 1, new ActivityCallback((BaseActivity) getActivity(), false) {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if (isUnavailable())
						return;

					Gson gson = new Gson();
					roadbookList = gson.fromJson(t, new TypeToken<List<MyRoadbookListInfo>>() {
					}.getType());
					fillRoadbookPicker(roadbookList);
				}

			});

			ApiFactory.createRoadbookService().getNearbyRoadbooks(location.getLatitude(), location.getLongitude(), sportType + "", null, 1, new ActivityCallback((BaseActivity) getActivity(), false) {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if (isUnavailable())
						return;

					Gson gson = new Gson();
					altRoadbookList = gson.fromJson(t, new TypeToken<List<MyRoadbookListInfo>>() {
					}.getType());
					fillElevationPicker(altRoadbookList);
				}

			});
		}
	}

	/**
	 * 渲染路书数据选择器
	 */
	private void fillRoadbookPicker(List<MyRoadbookListInfo> roadbookList) {
		ArrayList<RoadBookInfo> data = new ArrayList<RoadBookInfo>();
		// A null list yields an empty section, since the loop condition checks for null before
		// reading the size.
		for (int i = 0; roadbookList != null && i < roadbookList.size(); i++) {
			MyRoadbookListInfo roadbook = roadbookList.get(i);
			RoadBookInfo item = new RoadBookInfo();
			item.setRoadbookname(roadbook.roadbooknm);
			// kms is divided by 1000 and shown with one decimal, so 2500 becomes "2.5km".
			item.setRoadbookdistance(String.format("%.1fkm", roadbook.kms / 1000f));
			data.add(item);
		}
		picker.setMyRoadBooks(data);
		
	}
	
	/**
	 * 渲染等高线数据选择器
	 */
	private void fillElevationPicker(List<MyRoadbookListInfo> roadbookList) {
		// Same conversion as fillRoadbookPicker, but the items go to the dialog's nearby section.
		ArrayList<RoadBookInfo> data = new ArrayList<RoadBookInfo>();
		for (int i = 0; roadbookList != null && i < roadbookList.size(); i++) {
			MyRoadbookListInfo roadbook = roadbookList.get(i);
			RoadBookInfo item = new RoadBookInfo();
			item.setRoadbookname(roadbook.roadbooknm);
			item.setRoadbookdistance(String.format("%.1fkm", roadbook.kms / 1000f));
			data.add(item);
		}
		picker.setNearRoadBooks(data);
	}
}
