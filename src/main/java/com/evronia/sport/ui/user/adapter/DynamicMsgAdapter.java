/*
 * Binds each row of a message list: getView inflates the row layout once and keeps its views in a
 * holder stored as the view tag, and bindData fills them from the item at that position. Each row
 * shows an avatar, a name and a time. It also shows either a like icon or comment text, chosen by
 * the item type, and either the first attached image or the message text. Each visibility is set
 * in both branches of its check, so a recycled row never keeps the previous item's layout.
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
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.ui.user.bean.DynamicMsgInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DynamicMsgAdapter extends ListBaseAdapter<IMMessageInfo> {

    public DynamicMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose tag was set below, so its holder is
        // reused instead of repeating the view lookups.
        DynamicMsgHolder holder = null;
        if (convertView == null) {
            holder = new DynamicMsgHolder();
            convertView = View.inflate(context, R.layout.uesr_news_msg, null);
            holder.avatar = (CircleImageView1) convertView.findViewById(R.id.civ_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.zanIcon = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.imageView=(ImageView) convertView.findViewById(R.id.iv_img);
            holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
            // Storing the holder as the tag is what lets the else branch recover it, and bindData
            // relies on every holder field being filled here.
            convertView.setTag(holder);
        } else {
            holder = (DynamicMsgHolder) convertView.getTag();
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
    private void bindData(DynamicMsgHolder holder, int position) {
        DynamicMsgInfo item = (DynamicMsgInfo)getItem(position);
        // The avatar is loaded only when the icon is non-empty. Otherwise any pending load is
        // cleared and the default avatar shown, so a recycled row shows no earlier avatar.
        if (!ObjectUtils.isEmpty(item.getIcon())) {
            String url = item.getIcon();
            Glide.with(context).load(url).into(holder.avatar);
        } else {
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.icon_default_user_circle);
        }
        // Type 101 shows only the like icon. Any other type hides it and shows the item's title as
        // the comment text.
        if(item.getType()==101){
            holder.zanIcon.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.GONE);
        }else{
            holder.commentView.setVisibility(View.VISIBLE);
            holder.zanIcon.setVisibility(View.GONE);
            holder.commentView.setText(item.getTitle());
        }

        holder.nameView.setText(item.getName());
        // A null send time skips this step and leaves the time view's current text as it is.
        if(item.getSendtime()!=null){
            holder.timeView.setText(DateUtil.formatTime(item.getSendtime()));
        }
        // Image URLs are comma-separated and only the first is shown. For "a.jpg,b.jpg" the row
        // loads "a.jpg", showing the placeholder and then a one-tenth-size thumbnail until the
        // full image arrives. With no image string, the message text takes the picture's place.
        if(item.getImgurl()!=null && item.getImgurl().length() != 0){
            String[] imgArray = item.getImgurl().split(",");
            holder.statusView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imgArray[0])
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.event_blank)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.imageView);
        }else{
            holder.imageView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(item.getMsg());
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
    private void bindExtra(DynamicMsgHolder holder, int position) {
    }

    /**
     * Holds one row's looked-up views. It is created once per inflated row and reused through the
     * view tag.
     */
    private class DynamicMsgHolder {
        public CircleImageView1 avatar;
        public TextView nameView;						// 用户名称
        public TextView statusView;			 			// 动态内容
        public TextView timeView;                       // 时间
        public ImageView zanIcon;                       // 点赞
        public ImageView imageView;						// 图片
        public TextView commentView;                    //评论
    }
}
