package com.evronia.sport.ui.assist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.view.BadgeView;
import com.evronia.sport.R;
import com.evronia.sport.ui.assist.bean.NearroadbookuserInfo;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.glide.CircleCropTransformation;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;

public class NearbyFriendAdapter extends ListBaseAdapter<NearroadbookuserInfo> implements AdapterView.OnItemClickListener {
	private PopupWindow popupWindow;
	private OnLocationClickListener locationListener;
	private AbsListView listView;
	public NearbyFriendAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
		listView.setOnItemClickListener(this);
		initPopup();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.assist_cur_friend_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.civ_pic);
			holder.badge = new BadgeView(context, convertView.findViewById(R.id.llyt_message));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindItem(holder, position);
		return convertView;
	}

	private void bindItem(ViewHolder holder, int position) {
		NearroadbookuserInfo item = (NearroadbookuserInfo) getItem(position);
		if (item.portraitid != null && item.portraitid.contains("http"))
			Glide.with(context)
					.load(item.portraitid)
					.placeholder(R.drawable.icon_default_user)
					.transform(new CircleCropTransformation(context))
					.into(holder.avatar);
		if (item.unReadCount == 0) {
			holder.badge.hide();
		} else {
			holder.badge.setText(item.unReadCount+"");
			holder.badge.setTextColor(Color.BLACK);
			holder.badge.setTextSize(12);
			holder.badge.setBadgeBackgroundColor(UiUtil.getColor(R.color.head_yellow));
			holder.badge.setBadgePosition(2);

			if (!holder.badge.isShown()) {
				holder.badge.show();
			}
		}
		bindExtras(holder, position);
	}

	private void bindExtras(ViewHolder holder, int position) {

	}

	private class ViewHolder {
		public ImageView avatar;
		public BadgeView badge;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showPopup(view,0,-view.getHeight(), position);
	}
	private void initPopup() {
		View view = View.inflate(context, R.layout.assist_pop_cur_friend, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showPopup(final View view, final int x, final int y,int position) {
		final NearroadbookuserInfo item = (NearroadbookuserInfo) getItem(position);
		View contentView = popupWindow.getContentView();
		contentView.measure(0, 0);
		ImageView locationButton = (ImageView) contentView.findViewById(R.id.iv_location);
		ImageView talkButton = (ImageView) contentView.findViewById(R.id.iv_talk);
		locationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(locationListener != null){
					popupWindow.dismiss();
					locationListener.onLocationClick(new LatLng(item.geom.coordinates.get(1), item.geom.coordinates.get(0)));
				}
				
			}
		});
		talkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(RongIM.getInstance() != null){
                    popupWindow.dismiss();
					RongIM.getInstance().startPrivateChat(context, item.memberid, item.nickname);
				}
			}
		});
		int width = contentView.getMeasuredWidth();
		popupWindow.showAsDropDown(view, -width, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.isShowing();
	}

	public void setOnLocationClickListener(OnLocationClickListener listener){
		this.locationListener = listener;
	}
	
	public interface OnLocationClickListener{
		public void onLocationClick(LatLng latLng);
	}
}
