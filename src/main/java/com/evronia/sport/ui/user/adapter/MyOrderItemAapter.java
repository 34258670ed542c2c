/*
 * Renders each order row from an OrderListInfo. getView inflates user_myorder_item only when the
 * list supplies no recycled row, and keeps the ViewHolder, which ButterKnife fills, in the row's
 * tag. It then rewrites every shown field on each call, so a recycled row never mixes two orders.
 */
package com.evronia.sport.ui.user.adapter;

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
import com.evronia.lib.util.NumberUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.order.OrderListInfo;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

/**
 * 我的订单
 */
public class MyOrderItemAapter extends ListBaseAdapter<OrderListInfo> {
	private DecimalFormat priceFormat = new DecimalFormat("#.00");

	public MyOrderItemAapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating with attachToRoot false uses parent only for layout params; the list attaches
		// the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_myorder_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Every row this adapter creates carries its holder as tag, so the cast holds for rows
			// it inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		OrderListInfo info = (OrderListInfo) getItem(index);
		// With no icon any pending load is cleared and the placeholder is shown, so a recycled row
		// does not keep the previous order's picture.
		if(!ObjectUtils.isEmpty(info.getIcon())) {
			Glide.with(context).load(info.getIcon()).placeholder(R.drawable.event_blank)
				.into(holder.tv_event_img);
		} else {
			Glide.clear(holder.tv_event_img);
			holder.tv_event_img.setImageResource(R.drawable.event_blank);
		}
		holder.tv_event_title.setText(info.getEventname());
		// The raw start time is parsed by DateUtil.toDate and shown in the yyyy.MM.dd pattern.
		holder.tv_event_start_time.setText(DateUtil.format(DateUtil.toDate(info.getStarttime()),
				"yyyy.MM.dd"));
		holder.tv_user_ordernum.setText(info.getOrderno());
		holder.tv_user_name.setText(info.getMembername());
		holder.tv_order_moneynum.setText(
				"\uffe5" + NumberUtils.formatMoney(info.getFee()));
		return convertView;
	}

	/**
	 * Fields stay package-visible so the ViewBinder can assign and clear them.
	 */
	class ViewHolder {
		@Bind(R.id.tv_event_title)
		TextView tv_event_title;

		@Bind(R.id.tv_user_name)
		TextView tv_user_name;

		@Bind(R.id.tv_event_start_time)
		TextView tv_event_start_time;

		@Bind(R.id.tv_order_moneynum)
		TextView tv_order_moneynum;

		@Bind(R.id.tv_user_ordernum)
		TextView tv_user_ordernum;

		@Bind(R.id.tv_event_img)
		ImageView tv_event_img;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
