/*
 * Lists the user's event sign-ups and routes action taps to payment or result screens by status.
 * The adapter's listener gets the tapped View, and its tag holds the sign-up. Status 5 opens fee
 * payment when a total sign-up fee is due, or the insurance policy screen when only insurance is
 * due. Status 3 opens the result screen and status 11 opens the policy screen. Policy launches and
 * row taps use request code 9997. showPayPopup offers payment methods and hands the choice to the
 * hosting PayBaseActivity.
 */
package com.evronia.sport.ui.event.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.ui.base.PayBaseActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.event.EventSigupPayInfoActivity;
import com.evronia.sport.ui.event.EventSigupPayInfoPolicyActivity;
import com.evronia.sport.ui.event.EventSigupResultActivity;
import com.evronia.sport.ui.event.adapter.MyEventItemAdapter;
import com.evronia.sport.ui.event.model.EventMySignupInfo;
import com.evronia.sport.widget.dialog.PayPopupWindow;

/**
 * 我的报名
 * 
 */
public class MySignupFragment extends RefreshListFragment<EventMySignupInfo> {

	@Override
	public void initAdapter() {
		adapter = new MyEventItemAdapter(context);
		((MyEventItemAdapter)adapter).setListener(new ObjectCallback() {
			
			@Override
			public void onResult(Object object) {
				if (object != null) {
					// The object is cast to View and its tag to EventMySignupInfo, so the adapter
					// must pass the clicked view with the item set as its tag.
					EventMySignupInfo item = (EventMySignupInfo) ((View)object).getTag();
					if (item.getMystatus() == 5) {
						// Example: fee 0 and insurance 20 opens the policy screen; fee 0 and
						// insurance 0 does nothing.
						if (item.getAllsignupfee() > 0) {
							startSignupPayInfo(item);
						}else if (item.getAllinsurance() > 0){
							Intent i = new Intent(context, EventSigupPayInfoPolicyActivity.class);
							i.putExtra("id", item.getId());
							// Same request code as the other policy launch and the row tap, so a
							// returning screen cannot be told apart by code.
							startActivityForResult(i, 9997);
						}						
					}else if (item.getMystatus() == 3) {
						Intent i = new Intent(getActivity(), EventSigupResultActivity.class);
						i.putExtra("id", item.getId());
						startActivity(i);
					}
					else if (item.getMystatus() == 11) {
						Intent i = new Intent(context, EventSigupPayInfoPolicyActivity.class);
						i.putExtra("id", item.getId());
						startActivityForResult(i, 9997);
					}
				}
			}
		});
	}

	/**
	 * Copies the sign-up's group type, charge type, names, fees, member count, order number and id
	 * into extras for the payment screen.
	 */
	private void startSignupPayInfo(EventMySignupInfo item) {
		Intent i = new Intent(context,
				EventSigupPayInfoActivity.class);
		i.putExtra("group_type",
				item.getObjecttype());
		i.putExtra("charge_type",
				item.getChargetype());
		i.putExtra("group_name",
				item.getGroupname());
		i.putExtra("need_insurance",
				item.getNeedinsurance());
		i.putExtra("event_signupfee",
				item.getSignupfee());
		i.putExtra("event_all_signupfee",
				item.getAllsignupfee());
		i.putExtra("members",
				item.getNum());
		i.putExtra("order_no",
				item.getOrderno());
		i.putExtra("sigup_id",
				item.getId());
		String name = "";
		// Object type 1 uses the member's name; any other value, such as 2, uses the team name.
		if (item.getObjecttype() == 1) {
			name = item.getMembername();
		}else {
			name = item.getTeamnm();
		}
		i.putExtra("allname", name);
		// Started without a request code, unlike the policy screen.
		startActivity(i);
	}
	
	
	/**
	 * patent is the anchor view for the popup at the bottom centre; the host activity must be a
	 * PayBaseActivity or the cast in onClick fails.
	 */
	public void showPayPopup(View patent, final String name, final double amount) {
		PayPopupWindow ppw = new PayPopupWindow(context, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each payment option view must carry an Integer tag naming its payment type.
				int payType = (Integer)v.getTag();
				String orderno = "" + name;
				((PayBaseActivity)getActivity()).pay(payType, name, orderno, amount);
			}
		});
		ppw.showAtLocation(patent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		showEmpty(R.drawable.icon_emtry_myevent, "无报名的赛事");
		setListPadding(15);
		loadOnCreate = false;
	}

	@Override
	public void loadData() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			// When offline, the empty view shows and no request is sent.
			emptyView.setVisibility(View.VISIBLE);
		} else {
			ApiFactory.createEventService().getMySignupList(page, callback);				
		}
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventMySignupInfo item = (EventMySignupInfo) parent.getAdapter().getItem(position);
		Intent i = new Intent(getActivity(), EventSigupResultActivity.class);
		i.putExtra("id", item.getId());
		// Row taps always open the result screen, whatever the status.
		startActivityForResult(i, 9997);
	}
}
