/*
 * Shows the basic details of one event handed over as a serialized EventInfo under the "data"
 * extra: the sign-up and event periods, address, organisers and hobby tags. initView reads the
 * object, loadData fills the views from it, and the address row opens the map screen with the
 * event's address and coordinates.
 */
package com.evronia.sport.activity.event;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.model.event.EventInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EventDetailBaseActivity extends BaseActivity {

	EventInfo eventInfo;
	
	@ViewInject(R.id.tv_sign_time)
	private TextView signTimeView;
	@ViewInject(R.id.tv_event_time) 
	private TextView eventTimeView;
	@ViewInject(R.id.tv_address)
	private TextView addressView;
	@ViewInject(R.id.tv_hobby)
	private TextView hobbyView;
	@ViewInject(R.id.tv_sponsor)
	private TextView sponsorView;
	@ViewInject(R.id.tv_coorganizer)
	private TextView coorganizerView;
	@ViewInject(R.id.tv_contractor)
	private TextView contractorView;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_event_detail_base;
	}

	/**
	 * The listener goes on the address row, the parent of addressView, so the whole row is
	 * tappable; it reads eventInfo only at click time.
	 */
	@Override
	public void initListener() {
		((RelativeLayout)addressView.getParent()).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bd = new Bundle();
				bd.putString("address",eventInfo.getAddress());
				bd.putDouble("latitude", eventInfo.getLatitude());
				bd.putDouble("longitude", eventInfo.getLongitude());
				ActivityNavigator.startActivityWithBundle(context, AddressMapActivity.class, bd);
				animateBack();
			}
		});
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText("基本信息");
		}
		if (getIntent() != null && getIntent().hasExtra("data")) {
			eventInfo = (EventInfo) getIntent().getSerializableExtra("data");
		} else {
			// finish() does not stop later calls, so loadData returns while eventInfo is null.
			Toast.makeText(context, "赛事详情对象为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void loadData() {
		// Returns early in the case initView leaves behind, when the "data" extra was missing and
		// eventInfo stayed null.
		if (eventInfo == null) return;
		String signstart = eventInfo.getSignstart();
		// Each date string is reformatted only when DateUtil accepts it as a date-time; anything
		// else is shown as received.
		if (DateUtil.isDateTime(signstart)) {
			signstart = DateUtil.formatDate(DateUtil.parseDate(signstart));
		}
		String signend = eventInfo.getSignend();
		if (DateUtil.isDateTime(signend)) {
			signend = DateUtil.formatDate(DateUtil.parseDate(signend));
		}
		String eventstart = eventInfo.getEventstart();
		if (DateUtil.isDateTime(eventstart)) {
			eventstart = DateUtil.formatDate(DateUtil.parseDate(eventstart));
		}
		String eventend = eventInfo.getEventend();
		if (DateUtil.isDateTime(eventend)) {
			eventend = DateUtil.formatDate(DateUtil.parseDate(eventend));
		}

		// The two ends of each period are joined with a dash, so an unparsed end still appears in
		// its raw form.
		signTimeView.setText(signstart+"—"+signend);
		eventTimeView.setText(eventstart+"—"+eventend);
		addressView.setText(eventInfo.getAddress());
		// Sponsor, co-organizer and contractor names arrive as one comma-separated string and are
		// shown one per line: "A,B" becomes two lines.
		sponsorView.setText(eventInfo.getSponsor() == null ? "" : eventInfo.getSponsor().replace(",", "\n"));
		coorganizerView.setText(eventInfo.getCoorganizer().replace(",", "\n"));
		contractorView.setText(eventInfo.getContractor().replace(",", "\n"));
		
		// With no interests the hobby view keeps whatever text the layout gives it.
		if (StringUtils.isEmpty(eventInfo.getInterests())) {
			return;
		}
		
		// Interest ids are joined by underscores; each id found in the app-wide hobby map adds its
		// name plus "、", and unknown ids are skipped. For "3_7" with both known as A and B, result
		// becomes "A、B、".
		String[] interests = eventInfo.getInterests().split("_");
		if (interests == null || interests.length<=0) {
			return;
		}

		String result = "";
		for (String interest : interests) {
			if (AppContext.getInstance().getHobbyMap().containsKey(interest)) {
				HobbyInfo hobbyInfo = (HobbyInfo) AppContext.getInstance().getHobbyMap().get(interest);
				result += hobbyInfo.getName()+"、";
			}
		}

		// The trailing "、" is cut off, giving "A、B"; if no id matched, the hobby view is left
		// untouched.
		if (result.length()>0) {
			hobbyView.setText(result.substring(0,result.length()-1));
		}
	}
}
