/*
 * Shows one event group passed as "groupinfo", together with its event under "eventinfo": sign-up
 * count, fee, birth-date and sex limits, and prizes ordered by placing. Both objects are passed on
 * when the user joins, to the personal screen for group type 1 or to the team screen otherwise.
 * The event is also used for sharing.
 */
package com.evronia.sport.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.adapter.SimpleItemAdapter;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.SimpleItem;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.model.event.EventReward;
import com.evronia.sport.util.ShareUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 小组奖励
 * 
 */
public class GroupBonusActivity extends BaseActivity {

	@ViewInject(R.id.scrollview) ScrollView scrollView;
	@ViewInject(R.id.tv_head) private TextView headTitleView;
	@ViewInject(R.id.tv_group_name) private TextView groupNameView;
	@ViewInject(R.id.group_type) private ImageView groupTypeIcon;
	@ViewInject(R.id.tv_group_range) private TextView groupRangeView;
	@ViewInject(R.id.lv_bonus) private ListView bonusListView;
	@ViewInject(R.id.tv_upmumbers) private TextView upCountView;
	@ViewInject(R.id.tv_fee) private TextView feeView;
	@ViewInject(R.id.btn_back) private Button backButton;
	
	private EventGroup group;
	
	private EventInfo eventInfo;
	/**
	 * Created in initView and cleared in onDestroy.
	 */
	private UMSocialService shareService;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_tournament_group_bonus;
	}
	
	@Override
	public void initView() {
		shareService = ShareUtil.createShareService(getActivity());
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void loadData() {
		if (!getIntent().hasExtra("groupinfo")) {
			Toast.makeText(context, "组数据没有传递......", Toast.LENGTH_SHORT).show();
			// finish() does not return, so stop here; without "groupinfo" there is nothing to show.
			finish();
			return;
		}
		
		group = (EventGroup) getIntent().getSerializableExtra("groupinfo");
		
		// The event extra may be absent; getSerializableExtra then returns null and that null is
		// passed on when sharing or joining.
		eventInfo = (EventInfo) getIntent().getSerializableExtra("eventinfo");
		
		// Group type 1 counts people and other types count teams: 12 sign-ups of 20 in a personal
		// group show "12/20人".
		upCountView.setText(group.getGrouptype()==1?(group.getSignupcount()+"/"+group.getTeamnum()+"人")
				:(group.getSignupcount()+"/"+group.getTeamnum()+"队"));
		feeView.setText(group.getPrice()+"元/人");
		groupNameView.setText(group.getGroupname());
		
		String startday = group.getStartday();
		if (DateUtil.isDateTime(startday)) {
			startday = DateUtil.formatDate(DateUtil.parseDate(startday));
		}
		String endday = group.getEndday();
		if (DateUtil.isDateTime(endday)) {
			endday = DateUtil.formatDate(DateUtil.parseDate(endday));
		}
		
		String rangestr = "";
		if (!StringUtils.isEmpty(startday)&&!StringUtils.isEmpty(endday)) {
			// Birth-date limits are worded by which ends are set: both give a range, only the
			// start gives "after", only the end gives "before".
			rangestr += ("限"+startday+"至"+endday+"之间出生");
		} else if (!StringUtils.isEmpty(startday)&&StringUtils.isEmpty(endday)) {
			rangestr += ("限"+startday+"之后出生");
		} else if (StringUtils.isEmpty(startday)&&!StringUtils.isEmpty(endday)) {
			rangestr += ("限"+endday+"之前出生");
		} 
		
		// Sex 1 or 2 is appended to the birth-date text or starts it on its own. A start A alone
		// with sex 2 gives "限A之后出生的女性", no dates with sex 1 gives "限男性", and any other sex value
		// adds nothing.
		if (group.getSex()==1) {
			if (rangestr.length()>0) {
				rangestr += "的男性";
			} else {
				rangestr += "限男性";
			}
		} else if (group.getSex()==2) {
			if (rangestr.length()>0) {
				rangestr += "的女性";
			} else {
				rangestr += "限女性";
			}
		}
		
		// The limit text is appended after the label already in the view; with no limits the whole
		// row is hidden.
		if (rangestr.length()>0) {
			groupRangeView.setText(groupRangeView.getText()+rangestr);
		} else {
			((LinearLayout)groupRangeView.getParent()).setVisibility(View.GONE);
		}
		
		headTitleView.setText(group.getGroupname());
		
		// Only type 2 swaps in the team icon; other types keep the layout's icon.
		if (group.getGrouptype()==2) {
			groupTypeIcon.setBackgroundResource(R.drawable.icon_tounament_group_team);
		}
		
		if (group.getRewardlist()!=null&&group.getRewardlist().size()>0) {
			List<EventReward> bonusList = group.getRewardlist();
			// Prizes are sorted ascending by placing using its compareTo, then each becomes a list
			// item of placing and description; with no prizes the list gets no adapter.
			Collections.sort(bonusList, new Comparator<EventReward>() {
				@Override
				public int compare(EventReward p1, EventReward p2) {
					return p1.getPlacing().compareTo(p2.getPlacing());
				}
			});
			
			List<SimpleItem> items = new ArrayList<SimpleItem>();
			SimpleItem item = null;
			for (int i = 0; i < bonusList.size(); i++) {
				EventReward bonus = bonusList.get(i);
				item = new SimpleItem(bonus.getPlacing(),bonus.getRewardsdesc());
				
				items.add(item);
			}
			bonusListView.setAdapter(new SimpleItemAdapter(context,items));
		}
		
		// The reset to the top runs 300 ms later, after the list has been filled.
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
				scrollView.smoothScrollTo(0, 0);
			}
		}, 300L);
	}
	
	@OnClick({R.id.btn_back, R.id.tv_share, R.id.btn_join})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_share:
			shareEvent();
			break;
		case R.id.btn_join:
			joinEvent();
			break;
		}
	}
	
	private void shareEvent() {
		ShareUtil.shareEvent(context, shareService, eventInfo);
	}
	
	private void joinEvent() {
		Intent intent = null;
		if (group.getGrouptype()==1) {
			//个人报名
			intent = new Intent(context,PersonalJoinActivity.class);
		} else {
			//团体报名
			intent = new Intent(context,TeamJoinActivity.class);
		}
		Bundle bd = new Bundle();
		bd.putSerializable("eventinfo", eventInfo);
		bd.putSerializable("groupinfo", group);
		intent.putExtras(bd);
		// The join screen is started for a result with request code 9997.
		startActivityForResult(intent, 9997);
		animateBack();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		shareService.getConfig().cleanListeners();
	}
}
