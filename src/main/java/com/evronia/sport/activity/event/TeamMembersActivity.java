/*
 * Shows a read-only list of team members that the caller passes as a serialized list under the
 * "data" extra. initView reads that list and attaches the adapter. loadData then hands the list to
 * the adapter and refreshes it. Each row shows name, sex, card number and phone, and recycled row
 * views are reused through a holder.
 */
package com.evronia.sport.activity.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.event.TeamMemberInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 队员信息列表页面
 */
public class TeamMembersActivity extends BaseActivity {

	@ViewInject(R.id.listview) private ListView listView;
	protected BaseListAdapter adapter;
	private List<TeamMemberInfo> members;

	@Override
	public int getLayoutId() {
		return R.layout.layout_event_team_members;
	}

	@Override
	public void initView() {
	    if(headTitle != null)headTitle.setText("队员信息");

		// This cast is unchecked. Elements are cast to TeamMemberInfo only when rows are bound in
		// getView.
		members = (List<TeamMemberInfo>)getIntent().getSerializableExtra("data");

		adapter = new MemberAdapter(context);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
		// This depends on members already having been read in initView.
		adapter.setList(members);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds each TeamMemberInfo to a row. Every field is reassigned on each call, so a recycled
	 * row never keeps a previous member's values.
	 */
	private class MemberAdapter extends BaseListAdapter<TeamMemberInfo> {
		public MemberAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no view to recycle. Its TextViews are
			// looked up once and kept in the tag.
			if(convertView==null){
				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_team_members,parent, false);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
				holder.sexText = (TextView)convertView.findViewById(R.id.tv_sex);
				holder.cardNumText = (TextView)convertView.findViewById(R.id.tv_cardnum);
				holder.phoneText = (TextView)convertView.findViewById(R.id.tv_phone);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			// The item comes from whatever list loadData last passed to setList.
			TeamMemberInfo memberEntity = (TeamMemberInfo)getItem(position);

			// Empty names, card numbers or phones clear the TextView, since the row may be
			// recycled.
			if (!StringUtils.isEmpty(memberEntity.getAllname())) {
				holder.nameText.setText(memberEntity.getAllname());
			} else {
				holder.nameText.setText("");
			}

			if (!StringUtils.isEmpty(memberEntity.getCardnum())) {
				holder.cardNumText.setText(memberEntity.getCardnum());
			} else {
				holder.cardNumText.setText("");
			}

			if (!StringUtils.isEmpty(memberEntity.getPhone())) {
				holder.phoneText.setText(memberEntity.getPhone());
			} else {
				holder.phoneText.setText("");
			}

			// Sex codes: 0 secret, 1 male, 2 female, 3 unknown; any other value clears the text.
			switch (memberEntity.getSex()) {
				case 0:
					holder.sexText.setText("保密");
					break;
				case 1:
					holder.sexText.setText("男");
					break;
				case 2:
					holder.sexText.setText("女");
					break;
				case 3:
					holder.sexText.setText("未知");
					break;
				default:
					holder.sexText.setText("");
					break;
			}

			return convertView;
		}

		private class ViewHolder {
			public TextView nameText;
			public TextView sexText;
			public TextView cardNumText;
			public TextView phoneText;
		}
	}
}
