/*
 * Binds each row of a list of users who liked something. getView inflates the row once and keeps
 * its views in a holder on the view tag. bindData then fills the avatar, nickname, profile text,
 * formatted create time and a sex icon from the item at that position. Because rows are recycled,
 * every view is set again on each bind.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.DynamicZanListInfo;
import com.bumptech.glide.Glide;

public class DynamicZanAdapter extends ListBaseAdapter<DynamicZanListInfo> {

    public DynamicZanAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView already carries its holder in the tag, so the lookups below run
        // only for newly inflated rows.
        DynamicZanHolder holder = null;
        if (convertView == null) {
            holder = new DynamicZanHolder();
            convertView = View.inflate(context, R.layout.uesr_news_zan, null);
            holder.avatar = (CircleImageView1) convertView.findViewById(R.id.civ_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.profileView = (TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holder);
        } else {
            holder = (DynamicZanHolder) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }

    /**
     * @param holder
     * @param position
     * @Title: bindData
     * @Description: 数据适配
     */
    private void bindData(DynamicZanHolder holder, int position) {
        DynamicZanListInfo item = (DynamicZanListInfo)getItem(position);
        // The avatar loads only for a non-empty portrait value. Otherwise the default avatar
        // replaces the row's previous image.
        if (!ObjectUtils.isEmpty(item.getPortraitid())) {
            String url = item.getPortraitid();
            Glide.with(context).load(url).into(holder.avatar);
        } else {
            // Loading the default drawable through Glide into the same view replaces any request
            // still pending for it, so a late URL load cannot overwrite the default.
            Glide.with(context).load(R.drawable.icon_default_user_circle).into(holder.avatar);
        }

        holder.nameView.setText(item.getNickname());
        holder.profileView.setText(item.getProfile());
        // The create time goes to DateUtil.formatTime with no null check here.
        holder.timeView.setText(DateUtil.formatTime(item.getCreatetime()));
        // A sex value of exactly 1 picks the male icon. Every other value, including 0 or any
        // unexpected code, picks the female icon.
        if (item.getSex()==1){
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        }else {
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }
        // bindExtra has an empty body, so this call has no effect on the row.
        bindExtra(holder, position);
    }

    /**
     * @param holder
     * @param position
     * @Title: bindExtra
     * @Description: 处理额外数据
     */
    private void bindExtra(DynamicZanHolder holder, int position) {
    }

    /**
     * Holds one row's looked-up views. It is created on inflation and reused through the view tag.
     */
    private class DynamicZanHolder {
        public CircleImageView1 avatar;
        public TextView nameView;						// 用户名称
        public ImageView sexIcon;			 			// 性别
        public TextView timeView;                       // 评论或点赞时间
        public TextView profileView;                       // 签名
    }
}
