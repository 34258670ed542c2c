/*
 * Lists team members with each one's full name and numbering, reusing row views through a
 * ViewHolder stored as the view's tag. Only the first row shows the label, so the label appears
 * once, beside the first member.
 */
package com.evronia.sport.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventTeamMember;

public class EventGroupTeamNumberingAdapter extends ListBaseAdapter<EventTeamMember> {

	public EventGroupTeamNumberingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_team_member_numbering, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventTeamMember otherTeamMember = (EventTeamMember) getItem(position);
		// Visibility is set on every call because a recycled row may come from position 0 with the
		// label still shown.
		if (position == 0) {
			holder.tv_label.setVisibility(TextView.VISIBLE);			
		} else {
			// INVISIBLE keeps the label's width, so names and numbers line up with those in the
			// first row.
			holder.tv_label.setVisibility(TextView.INVISIBLE);			
		}
		holder.tv_username.setText(otherTeamMember.getAllname());
		holder.tv_numbering.setText(otherTeamMember.getNumbering());

		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_numbering)
		TextView tv_numbering;
		@Bind(R.id.tv_username)
		TextView tv_username;
		@Bind(R.id.tv_label)
		TextView tv_label;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
