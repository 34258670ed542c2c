/*
 * Shows a user's best records as list rows, each with a medal icon, medal name and time formatted
 * as hh:mm:ss. getView inflates the row, lets ButterKnife fill the ViewHolder through the
 * ViewBinder, and binds that position's data. A compact flag fixed at construction shortens the
 * header and hides the divider lines.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.SportBestrecordVo;
import com.evronia.sport.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 我的页面的排行，遍历显示name 奖牌等级
 */
public class UserRecordlAdapter extends ListBaseAdapter<SportBestrecordVo>
{
	/**
	 * Fixed for the adapter's lifetime, so rows changed in compact mode never need to be set back.
	 */
	private boolean	compact; // 是否是紧凑模式(true时隐藏底部和右侧的线)

	public UserRecordlAdapter(Context context, boolean compact)
	{
		super(context);
		this.compact = compact;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (null == convertView)
		{
			// Inflating against the parent without attaching it lets the root keep the layout
			// params given in XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.user_record_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		else
			vh = (ViewHolder) convertView.getTag();
		SportBestrecordVo data = (SportBestrecordVo) getItem(position);

		// The placeholder is set first so a recycled row doesn't show the previous icon while
		// Glide loads.
		vh.tv_icon_record.setImageResource(R.drawable.loading_cirle); // 先显示占位图
		Glide.with(context).load(data.getIcon()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.placeholder(R.drawable.loading_cirle).into(vh.tv_icon_record);
		vh.tv_name_record.setText(data.getMedalnm());

		// spendtime is a number of seconds, and 0 shows dashes instead of a time.
		if (data.getSpendtime() == 0)
			vh.tv_time_record.setText("--:--:--");
		else
		{
			int spendtime = data.getSpendtime();
			// Values under 10 get a leading "0" through string concatenation. For example 3725
			// gives 1 h, 125 % 3600 / 60 = 2 m and 5 s, so "01:02:05". Hours are not capped, so
			// 360000 gives "100".
			String h = (spendtime / 3600) > 9 ? String.valueOf(spendtime / 3600) : 0 + String.valueOf(spendtime / 3600);// 不足两位格式化成两位
			String m = (spendtime % 3600 / 60) > 9 ? String.valueOf(spendtime % 3600 / 60) : 0 + String.valueOf(spendtime % 3600 / 60);
			String s = (spendtime % 60) > 9 ? String.valueOf(spendtime % 60) : 0 + String.valueOf(spendtime % 60);
			vh.tv_time_record.setText(h + ":" + m + ":" + s);
		}

		if (compact)
		{
			// Compact rows get a 15dp header and no bottom or right dividers.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 15.0F));
			vh.v_head_record.setLayoutParams(param);
			vh.v_bottom_line.setVisibility(View.GONE);
			vh.v_right_line.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder
	{
		@Bind(R.id.v_head_record)
		View				v_head_record;
		@Bind(R.id.v_bottom_line)
		View				v_bottom_line;

		@Bind(R.id.tv_name_record)
		TextView			tv_name_record;
		@Bind(R.id.v_right_line)
		View				v_right_line;
		@Bind(R.id.tv_icon_record)
		CircleImageView1	tv_icon_record;
		@Bind(R.id.tv_time_record)
		TextView			tv_time_record;

		public ViewHolder(View view)
		{
			// Fills the @Bind fields from the given row view through the matching ViewBinder.
			ButterKnife.bind(this, view);
		}
	}

}
