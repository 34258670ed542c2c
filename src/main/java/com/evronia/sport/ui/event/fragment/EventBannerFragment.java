/*
 * Shows a paged list of events with an image banner as the list header. initAdapter builds the
 * adapter and inflates the banner into the list. initView shows the empty placeholder and requests
 * banners, whose response fills both the BannerView image URLs and the banners list in the same
 * order. A banner tap indexes banners by position, and a row tap reads the item through the list
 * adapter; both open EventDetailsActivity with the event id. loadData requests the event list for
 * the area code resolved from the current location.
 */
package com.evronia.sport.ui.event.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.EventListInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.event.adapter.EventItemAdapter;
import com.evronia.sport.ui.event.model.EventBanner;
import com.evronia.sport.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

public class EventBannerFragment extends RefreshListFragment<EventListInfo> {

	private BannerView bannerView;
	/**
	 * Kept in the same order as the URLs given to bannerView, so a position reported by the banner
	 * callback picks the matching entry.
	 */
	private List<EventBanner> banners;

	@Override
	public void initAdapter() {
		adapter = new EventItemAdapter(context);
		loadOnCreate = false;
		// setupBanner dereferences listView, so the inherited list view must already exist when
		// initAdapter runs.
		setupBanner();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// Empty text, so the placeholder shows only the drawable.
		showEmpty(R.drawable.icon_emtry_event, "");
		loadBanners();
		banners = new ArrayList<EventBanner>();
	}

	private void setupBanner() {
		View header = LayoutInflater.from(context).inflate(
				R.layout.event_list_banner, null);
		bannerView = (BannerView) header.findViewById(R.id.bannerview);
		// Adding a header shifts row positions by one in the list's own adapter, which
		// onListItemClick accounts for by reading items through parent.getAdapter().
		listView.addHeaderView(header);
		bannerView.setCallback(new ObjectCallback() {
			@Override
			public void onResult(Object obj) {
				int position = (Integer) obj;
				// Only non-negative positions index banners; negative values are ignored.
				if (position > -1) {
					EventBanner item = banners.get(position);
					Intent i = new Intent(getActivity(), EventDetailsActivity.class);
					i.putExtra("id", item.getEventid());
					startActivity(i);
					animateEnter();
				}
			}
		});
	}

	@Override
	public void loadData() {
		// Stays empty when there is no location or CityDao finds no city for its ad code, so the
		// request is then sent without an area filter value.
		String areaCode = "";
		if (AppContext.getInstance().getLocation() != null) {
			CityDao dao = new CityDao();
			CityInfo city = dao.findByCode(AppContext.getInstance().getLocation().getAdCode());
			areaCode = city != null ? city.getCode() : "";
		}
		// page and callback come from RefreshListFragment, which receives and shows the parsed
		// results.
		ApiFactory.createEventService().getEventList("", areaCode, "", page, callback);
	}

	private void loadBanners() {
		ApiFactory.createEventService().getEventBanners(
				new JsonHttpCallback<List<EventBanner>>() {

					@Override
					@SuppressWarnings("unchecked")
					public void onDataParsed(List<EventBanner> obj) {
						showBanners((List<EventBanner>) obj);
					}

					@Override
					public void onFailure(String message) {
						// A banner failure only hides the banner; the event list loads on its own.
						bannerView.setVisibility(View.GONE);
					}
					
					@Override
					public void onError(String code, String message) {
						bannerView.setVisibility(View.GONE);
					}

					public void showBanners(List<EventBanner> list) {
						// A null or empty response hides the banner instead of showing an empty
						// one.
						if (list != null && list.size() > 0) {
							List<String> urls = new ArrayList<String>();
							for (int i = 0; i < list.size(); i++) {
								EventBanner item = list.get(i);
								urls.add(item.getBanner());
							}
							bannerView.setImageUrls(urls);
							banners.addAll(list);
						}else {
							bannerView.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With a header, the list wraps the adapter, and getItem returns null for the header's
		// position, so the null check skips header taps.
		EventListInfo item = (EventListInfo) parent.getAdapter().getItem(position);
		if (item != null) {
			Intent i = new Intent(getActivity(), EventDetailsActivity.class);
			i.putExtra("id", item.getId());
			getActivity().startActivity(i);
			animateEnter();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Stops the banner's auto-scroll before the base class tears down the view.
		bannerView.stopAutoScroll();
		super.onDestroyView();
	}
}
