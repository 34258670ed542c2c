/*
 * Shows event notices as rows with a title, summary, formatted creation time and unread marker,
 * reusing rows through a ViewHolder kept in the view's tag.
 */
package com.evronia.sport.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventNotice;

import java.util.List;

public class EventNoticeAdapter extends ListBaseAdapter<EventNotice> {

	public EventNoticeAdapter(Context context) {
		super(context);
	}

	public EventNoticeAdapter(Context context, List<EventNotice> items) {
		super(context,items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_event_notice, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads straight from getItems, so position must fall within the current item list.
		EventNotice info = getItems().get(position);
		holder.title.setText(info.getTitle());
		// The summary and creation time are written only when isEmpty reports a value; the title
		// is written on every call.
		if (!ObjectUtils.isEmpty(info.getSummary()))
			holder.content.setText(info.getSummary());
		if (!ObjectUtils.isEmpty(info.getCreatetime())) {
			holder.createtime.setText(DateUtil.formatDate(info.getCreatetime()));
		}
		// A readstatus of 1 hides the marker; any other value, including 0, shows it. INVISIBLE
		// keeps the marker's space, so the title does not shift.
		if(info.getReadstatus()==1)
			holder.iv_isread.setVisibility(ImageView.INVISIBLE);
		else
			holder.iv_isread.setVisibility(ImageView.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.notice_createtime)
		TextView createtime;
		@Bind(R.id.notice_content)
		TextView content;
		@Bind(R.id.notice_title)
		TextView title;
		@Bind(R.id.iv_isread)
		ImageView iv_isread;		

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
