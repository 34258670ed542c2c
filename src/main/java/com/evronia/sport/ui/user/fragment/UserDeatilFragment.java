package com.evronia.sport.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.assist.activity.AfterSportActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.user.activity.MedalDetailActivity;
import com.evronia.sport.ui.user.activity.UserMedalActivity;
import com.evronia.sport.ui.user.activity.UserRecordActivity;
import com.evronia.sport.ui.user.adapter.UserMedalAdapter;
import com.evronia.sport.ui.user.adapter.UserRecordlAdapter;
import com.evronia.sport.ui.user.bean.MemberInfoVo;
import com.evronia.sport.ui.user.bean.SportBestrecordVo;
import com.evronia.sport.ui.user.bean.UserMedalInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one user's profile summary as the header of a list that has no rows: sport days, formatted
 * distance, and grids of medals and best records. The caller sets memberInfo and userId, and
 * initView fills the header at once if memberInfo is already present. refreshViews fills it only
 * while the dataLoaded flag is unset, then sets the flag. Record taps and the records "more"
 * button only act when the logged-in member is viewing their own profile.
 */
public class UserDeatilFragment extends BaseFragment {

	/**
	 * The only field bound by the view binder. It must be set before initView runs.
	 */
	@Bind(R.id.listivew) ListView lv_home; 
	// 运动天数、里程，勋章，成绩
	private TextView sportDaysView,sportKmView;
	private GridView medalGrid, recordGrid;
	private ImageView medalMoreView, recordMoreView;	
	//数据
	private MemberInfoVo memberInfo;
	private List<UserMedalInfo> medalList = new ArrayList<UserMedalInfo>();
	private List<SportBestrecordVo> recordList = new ArrayList<SportBestrecordVo>();

	/**
	 * Shared with the grids set up in initView; refreshViews appends to these adapters.
	 */
	private ListBaseAdapter medalAdapter, recordAdapter;	
	private String userId;

	public void setMemberInfo(MemberInfoVo memberInfo) {
		this.memberInfo = memberInfo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int getLayoutId() {
		 return R.layout.user_home_vp_fragment_layout;
	}

	@Override
	public void initView(View rootView) {
		View headerview = View.inflate(context, R.layout.user_detail_fragment_layout, null);
	     
		sportDaysView = (TextView) headerview.findViewById(R.id.tv_sport_days);
		sportKmView = (TextView) headerview.findViewById(R.id.tv_sport_km);
		medalGrid = (GridView) headerview.findViewById(R.id.tv_medal_griew);
		recordGrid = (GridView) headerview.findViewById(R.id.tv_record_griew);
	 
		// The header is added before setAdapter because older ListView versions require that
		// order.
		lv_home.addHeaderView(headerview);
		// The adapter has zero rows, so the list shows only its header and can scroll it.
		lv_home.setAdapter(new EmptyAdapter());
		
		medalGrid.setVerticalScrollBarEnabled(false);
		recordGrid.setVerticalScrollBarEnabled(false);
		medalAdapter = new UserMedalAdapter(context, true);
		medalGrid.setAdapter(medalAdapter);
		recordAdapter = new UserRecordlAdapter(context, true);
		recordGrid.setAdapter(recordAdapter);
		
		medalMoreView = (ImageView) headerview.findViewById(R.id.tv_medal_more);
		recordMoreView = (ImageView) headerview.findViewById(R.id.tv_record_more);
		
		medalMoreView.setOnClickListener(moreClickListener);
		recordMoreView.setOnClickListener(moreClickListener);
		
		medalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps beyond the loaded medals are ignored. With two medals, position 2 does
				// nothing.
				if (medalList.size() != 0 && position < medalList.size()) {
					Intent i = new Intent(context, MedalDetailActivity.class);
					i.putExtra("medal", (Serializable) medalList.get(position));
					getActivity().startActivity(i);
				}
			}
		});
		
		recordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				if (AppContext.getInstance().getMember() == null) {
					return;
				}
				if (recordList.size() == 0 || position >= recordList.size()) {
					return;
				}
				// Only the owner can open a record. If the record has no overview id, a toast is
				// shown instead of the detail screen.
				if (userId.equals(AppContext.getInstance().getMember().getUserid())) {
					String id =recordList.get(position).getOverviewid();
					if(id!=null){
						/**接入到详情*/
						Intent intent = new Intent();
						intent.putExtra("id", id);
						intent.setClass(context, AfterSportActivity.class);
						getActivity().startActivity(intent);
					}else{
						ToastUtil.showShortToast(context,"未创造最佳纪录!");
					}
				}
			}
		});
		
		if (memberInfo != null) {
			refreshViews(); 
		}
	}

	@Override
	public void loadData() { 
		
	}
	
	public void refreshViews() {
		// The dataLoaded guard makes a later call a no-op, so the grids do not get the same items
		// twice.
		if (!dataLoaded) {
			if(memberInfo!=null){
				// The day count includes the creation day: an account created today shows 1.
				int days=DateUtil.daysBetween(DateUtil.parseDate(memberInfo.getMemberinfo().getCreatetime()),DateUtil.parseDate(DateUtil.formatDate(new Date())))+1;
				sportDaysView.setText(days+"");
				double km  = memberInfo.getRunningdistance();
				// The distance is divided by 1000, and the format depends on its range. 500 gives
				// "0.50" and 2500 gives "2.50". 1,500,000 gives "1500.0", 20,000,000 rounds to
				// "20000", and 100,000,000 or more shows "99999".
				if (km != 0) {
					String kilo = "";
					DecimalFormat df2 =null;
			        if (km <1000) {
			        	 df2 = new DecimalFormat("0.00");//格式化画00
			        	kilo=String.valueOf(df2.format(km/1000));
					}else if (km < 1000*1000&&km>=1000) {
						 df2 = new DecimalFormat("#.00");//格式化
						 kilo=String.valueOf(df2.format(km/1000)); 
					}else if (km<1000*1000*10&&(km>=1000*1000)) {
						 df2 = new DecimalFormat("#.0");//格式化
						 kilo=String.valueOf(df2.format(km/1000));
					}else if (km<1000*1000*100&&(km>=1000*1000*10)) { 
						kilo= String.valueOf(Math.round(km/1000));
					}else{
						kilo="99999";
					}
					 sportKmView.setText(kilo);
				}else{
					sportKmView.setText("0.00");
				}
				
				medalList = memberInfo.getMedallist();
				// At most the first three medals go into the grid.
				if (medalList.size() > 3) {
					medalList = medalList.subList(0, 3);
				}
				recordList = memberInfo.getRecordlist();
				if (recordList.size() > 3) {
					recordList = recordList.subList(0, 3);
				}
				recordList = memberInfo.getRecordlist();
				medalAdapter.addAll(medalList);
				medalAdapter.notifyDataSetChanged();
				recordAdapter.addAll(recordList);
				recordAdapter.notifyDataSetChanged();
				// The records "more" button stays visible only when the logged-in member owns this
				// profile.
				if (AppContext.getInstance().getMember() == null || !AppContext.getInstance().getMember().getUserid().equals(userId)) {
					recordMoreView.setVisibility(View.GONE);
				}

				dataLoaded = true;
			}
		}
	}

	/**
	 * Placeholder adapter: getView is never asked for a row because getCount is 0.
	 */
	class EmptyAdapter  extends BaseAdapter{

		@Override
		public int getCount() {
			return 0;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null; 
		}
		
	}
	
	private boolean checkLogin() {
		if (AppContext.getInstance().getMember() == null) {
			// 未登陆跳转登陆界面
			DeviceUtil.startActivityForResult2(context, LoginActivity.class, 1028);
			animateSlideUp();
			return false;
		}
		return true;
	}

	
	/**
	 * Shared by both "more" buttons and told apart by view id. Medals open for any non-null
	 * userId, while records need login and ownership.
	 */
	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_medal_more:			
				if (userId != null) {
					Bundle bundle = new Bundle();
					bundle.putString("user_id", userId);
					Intent intent = new Intent(context,UserMedalActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				break;
			case R.id.tv_record_more:			
				if (AppContext.getInstance().getMember() == null) {
					return;
				}
				if (userId != null && userId.equals(AppContext.getInstance().getMember().getUserid())) {
					Bundle bundle = new Bundle();
					bundle.putString("user_id", userId);
					Intent intent = new Intent(context,UserRecordActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				break;
			}			
		}
	};
}
