/*
 * Renders a conversation in a ListView. Each message goes on the right-hand layout when its sender
 * id equals the current member's id, and on the left-hand layout otherwise. setUsers should be
 * called before rows are drawn. Until it is, every message counts as the other member's and no
 * avatar is loaded.
 */
package com.evronia.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;
import com.evronia.sport.model.user.MemberMessageInfo;
import com.evronia.sport.model.user.MessageInfo;

/**
 * The messages of a conversation: the member's own on the right, the other member's on the left,
 * each with the sender's avatar and the time it was sent.
 */
public class ChatAdapter extends ListBaseAdapter<MessageInfo> {

	/**
	 * The current member, whose user id decides which messages are "mine"; null until setUsers is
	 * called.
	 */
	private MemberMessageInfo user;
	private MemberMessageInfo otherUser;

	public ChatAdapter(Context context) {
		super(context);
	}

	public void setUsers(MemberMessageInfo user, MemberMessageInfo otherUser) {
		this.user = user;
		this.otherUser = otherUser;
	}

	private boolean isMine(MessageInfo message) {
		// A null user makes every message the other member's, so all rows use the left layout.
		return user != null && user.getUserid().equals(message.getFromid());
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns (0 left, 1 right), so the ListView
		// only hands back a recycled row of the same side.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isMine(getItem(position)) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfo message = getItem(position);
		boolean mine = isMine(message);
		ViewHolder holder;
		if (convertView == null) {
			// The side is fixed when the row is inflated; reuse stays correct only because
			// getItemViewType keeps recycled rows on their side.
			convertView = LayoutInflater.from(context).inflate(
					mine ? R.layout.list_item_chat_right : R.layout.list_item_chat_left, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MemberMessageInfo sender = mine ? user : otherUser;
		// With no sender set, the avatar is not reloaded, so a recycled row keeps its previous
		// image.
		if (sender != null) {
			Glide.with(context).load(sender.getPortraitid()).placeholder(R.drawable.icon_default_user).into(holder.avatar);
		}
		holder.content.setText(message.getContent());
		holder.time.setText(message.getSendtime());
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView content;
		TextView time;
	}
}
