/*
 * Lists the replies on a post, one row each with avatar, nickname, time and text. getView inflates
 * or reuses the row and keeps its views in a holder, then bindData fills them. Replies aimed at
 * another user are prefixed with that user's nickname, which is shown in color.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.ReplyDynamicListInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ReplyDynamicAdapter extends ListBaseAdapter<ReplyDynamicListInfo>
{

	public ReplyDynamicAdapter(Context context)
	{
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReplyDynamicHolder holder;
		if (convertView == null)
		{
			holder = new ReplyDynamicHolder();
			convertView = View.inflate(context,R.layout.uesr_news_datils_item, null);
			holder.avatar = (CircleImageView1) convertView.findViewById(R.id.civ_pic);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.body = (TextView) convertView.findViewById(R.id.tv_body);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ReplyDynamicHolder) convertView.getTag();
		}
		bindData(holder, position);
		return convertView;
	}

	private void bindData(ReplyDynamicHolder holder, final int position)
	{
		ReplyDynamicListInfo data = (ReplyDynamicListInfo) getItem(position);
		// When the reply has no portrait, the default avatar is loaded explicitly so a recycled
		// row doesn't keep the previous user's picture.
		if (!ObjectUtils.isEmpty(data.getPortraitid()))
		{
			Glide.with(context).load(data.getPortraitid()).placeholder(R.drawable.icon_default_user_circle).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.avatar);
		}
		else
		{
			Glide.with(context).load(R.drawable.icon_default_user_circle).into(holder.avatar);
		}

		holder.nickname.setText(data.getNickname());
		if (null != data.getReplynickname())
		{
			// The text becomes the two-character reply prefix, the nickname, ": " and the content.
			// getContent must be non-null here because toString is called on it.
			holder.body.setText("回复"+data.getReplynickname()+": "+data.getContent().toString());
			SpannableStringBuilder spannableString = new SpannableStringBuilder(holder.body.getText().toString());
			// The colored span starts after the two-character prefix and covers just the nickname:
			// for "Ann" it spans indices 2 to 5. The color is opaque yellow.
			spannableString.setSpan(new ForegroundColorSpan(Color.argb(255,255,221,0)), 2, data.getReplynickname().length()+2, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.body.setText(spannableString);
		}
		else
		{
			holder.body.setText(data.getContent());
		}
		
		if (null != data.getCreatetime())
		{
			holder.time.setText(DateUtil.formatTime(data.getCreatetime()));

		}
		bindExtras(holder, position);
	}

	private void bindExtras(ReplyDynamicHolder holder, final int position)
	{

	}
	

	private class ReplyDynamicHolder
	{
		public CircleImageView1		avatar;
		public TextView		nickname;
		public TextView		time;
		public TextView 	body;

	}

}
