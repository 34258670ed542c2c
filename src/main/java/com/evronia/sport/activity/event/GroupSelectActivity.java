/*
 * Lets the user pick one event group from the EventInfo passed in the launching intent under
 * "eventinfo", then opens the personal or team sign-up screen for that group. initView reads the
 * extra and attaches a GroupSelectAdapter, and loadData fills the adapter from the event's group
 * list. The next button reads the adapter's selection. The adapter renders each group's name, fee,
 * sign-up count, type icon and birth-date and sex limits, and keeps the selection in a SparseArray
 * keyed by list position that its row and checkbox listeners share with this screen.
 */
package com.evronia.sport.activity.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @description 选择赛事组
 */
public class GroupSelectActivity extends BaseActivity {

	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.lv_tounament_group_select)
	private ListView groupListView;
	
	/**
	 * Set only from the intent extra; loadData reads its group list, and the same object is put
	 * into the next screen's extras.
	 */
	private EventInfo eventInfo;
	private GroupSelectAdapter adapter;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_group_select;
	}

	@Override
	public void initView() {
		// Without the extra, a toast is shown and closeActivity is called, but the adapter below
		// is still created.
		if(getIntent() != null && getIntent().hasExtra("eventinfo")){
			eventInfo = (EventInfo) getIntent().getSerializableExtra("eventinfo");
		} else {
			Toast.makeText(context,"赛事信息对象为空，请传递参数", Toast.LENGTH_LONG).show();
			closeActivity();
		}
		adapter = new GroupSelectAdapter(context);
		groupListView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		
	}

	/**
	 * Replaces the adapter's data with the event's groups and refreshes the list, so selection
	 * keys refer to positions in this list order.
	 */
	@Override
	public void loadData() {
		// 加载赛事组
		adapter.setData(eventInfo.getGrouplist());
		adapter.notifyDataSetChanged();
	}
	
	@OnClick({R.id.btn_back,R.id.btn_next})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_next:
			if((adapter.getSelectedGroups().size() > 0)){
				// keyAt(0) of a SparseArray returns its smallest key, so if several positions are
				// selected, the group highest in the list is used.
				int key = adapter.getSelectedGroups().keyAt(0);
				EventGroup groupInfo = adapter.getSelectedGroups().get(key);
				// 跳转到团体报名、个人报名页面
				Intent intent;
				// Group type 1 goes to personal sign-up and any other value to team sign-up; both
				// screens get the event and the chosen group as serializable extras.
				if(groupInfo.getGrouptype() == 1){
					intent = new Intent(context, PersonalJoinActivity.class);
				} else {
					intent = new Intent(context, TeamJoinActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("eventinfo", eventInfo);
				bundle.putSerializable("groupinfo", groupInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, 9997);
				animateBack();
			} else {
				Toast.makeText(context, "请选择一个赛事组", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	class GroupSelectAdapter extends BaseListAdapter<EventGroup>{
		
		/**
		 * Selected groups keyed by row position, so a position stays marked when its row view is
		 * recycled for another group.
		 */
		SparseArray<EventGroup> selectedGroups = new SparseArray<EventGroup>();

		public GroupSelectAdapter(Context context,List<EventGroup> list) {
			super(context,list);
		}
		public GroupSelectAdapter(Context context) {
			super(context);
		}

		public SparseArray<EventGroup> getSelectedGroups() {
			return selectedGroups;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_tournament_group_select, parent, false);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_group_select);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_name);
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_group_type);
				holder.upNumView = (TextView) convertView.findViewById(R.id.tv_group_upnum);
				holder.amountView = (TextView) convertView.findViewById(R.id.tv_group_amount);
				holder.rangeView= (TextView) convertView.findViewById(R.id.tv_group_range);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			EventGroup group = getData().get(position);
			// 组名
			holder.nameView.setText(group.getGroupname());
			// 费用
			if(group.getChargetype() == 1){
				holder.amountView.setText(group.getPrice()+"/人");
			}else{
				holder.amountView.setText(group.getPrice()+"/队");
			}
			// 类型
			String typeUnit = "人";
			// Type 2 counts teams and shows one icon, while every other type counts people and
			// shows the other icon.
			if(group.getGrouptype() == 2){
				typeUnit = "队伍";
				ImageLoader.getInstance().displayImage("drawable://2130837693", holder.typeIcon);
			}else{
				ImageLoader.getInstance().displayImage("drawable://2130837692", holder.typeIcon);
			}
			// 人数/队伍数
			holder.upNumView.setText(
					group.getSignupcount() + "/" + group.getTeamnum() + typeUnit);
			holder.checkBox.setTag(Integer.valueOf(position));
			// 判断赛事组是否已报满
			if(group.getSignupcount() == group.getTeamnum()){
				holder.checkBox.setBackgroundResource(R.drawable.chbox_full);
				LinearLayout viewGroup = (LinearLayout) holder.checkBox.getParent().getParent();
				viewGroup.setClickable(false);
			} else {
				LinearLayout viewGroup = (LinearLayout) holder.checkBox.getParent().getParent();
				viewGroup.setClickable(true);
				if(selectedGroups.indexOfKey(position) > -1){
					holder.checkBox.setBackgroundResource(R.drawable.chbox_select);
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.chbox_unselect);
				}
			}
			
			// 组别性别范围
			String start = group.getStartday();
			if(DateUtil.isDate(start)){
				start = DateUtil.format(DateUtil.parse(start));
			}
			String end = group.getEndday();
			if(DateUtil.isDate(end)){
				end = DateUtil.format(DateUtil.parse(end));
			}
			
			String range = "";
			// 出生日期范围
			if(!StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)){
				range += "限"+start+"至"+end+"之间出生";
			} else if(!StringUtils.isEmpty(start) && StringUtils.isEmpty(end)){
				range += "限"+start+"之后出生";
			} else if(StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)){
				range += "限"+end+"之前出生";
			}
			
			if(group.getSex() == 1){
				if(range.length() > 0){
					range += "的男性";
				}else{
					range += "限男性";
				}
			}else if(group.getSex() == 2){
				if(range.length() > 0){
					range += "的女性";
				}else{
					range += "限女性";
				}
			}
			// The range row's parent is hidden when there are no limits, so a recycled row does
			// not show a stale range.
			if(range.length() > 0){
				holder.rangeView.setText(range);
				((RelativeLayout) holder.rangeView.getParent()).setVisibility(View.VISIBLE);
			}else{
				RelativeLayout viewGroup = (RelativeLayout) holder.rangeView.getParent();
				viewGroup.setVisibility(View.GONE);
			}
			
			// New listeners bound to this adapter are attached every time a row is bound.
			holder.checkBox.setOnCheckedChangeListener(new GroupCheckedChangeListener(this));
			LinearLayout linearLayout = ((LinearLayout)holder.checkBox.getParent().getParent());
			linearLayout.setOnClickListener(new GroupItemClickListener(this));
			// 设置选中状态
			if(group.getSignupcount() != group.getTeamnum() && group.getTeamnum() > 0){
				if(selectedGroups.indexOfKey(position) > -1){
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
			return convertView;
		}
		
		/**
		 * Holds the row's child views in the row's tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		private class ViewHolder {
		    public CheckBox checkBox;
		    public TextView nameView;
		    public ImageView typeIcon;
		    public TextView upNumView;
		    public TextView amountView;
		    public TextView rangeView;
		}
	}
	
}
