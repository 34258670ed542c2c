/*
 * Renders one row per Wonderful item, showing its picture, creation date, title, subtitle and
 * label. Each row's holder is built once with the inflated view and kept in the view's tag for
 * reuse.
 */
package com.evronia.sport.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.ui.discover.model.Wonderful;
import com.bumptech.glide.Glide;

/**
 * 精彩数据
 */
public class WonderfulItemAdapter extends ListBaseAdapter<Wonderful> {
    

    public WonderfulItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_wonderful, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // As with other rows, text fields skipped here for empty values keep the content of the
        // recycled view's previous item.
        Wonderful item = (Wonderful) getItem(position);
        // With no picture id, any pending Glide load on the reused ImageView is cleared first, so
        // a late result cannot replace the blank image.
        if (!ObjectUtils.isEmpty(item.getPicturesid())) {
            Glide.with(context).load(item.getPicturesid())
                    .placeholder(R.drawable.event_blank) // 占位图
                    .into(holder.iv_img);
        } else {
            Glide.clear(holder.iv_img);
            holder.iv_img.setImageResource(R.drawable.event_blank);
        }
        // Only the text before the first space is shown. indexOf must be above 0, so the value
        // needs at least one character before a space. For example, "x y" shows "x", while " x" or
        // a value with no space leaves the field unset.
        if (!ObjectUtils.isEmpty(item.getCreatetime()) && item.getCreatetime().indexOf(" ") > 0) {
            String dateStr = item.getCreatetime().split(" ")[0];
            holder.tv_time.setText(dateStr);
        }

        if (!ObjectUtils.isEmpty(item.getTitle())) {
            holder.tv_title.setText(item.getTitle());
        }
        if (!ObjectUtils.isEmpty(item.getSubtitle())) {
            holder.tv_content.setText(item.getSubtitle());
        }
        
        // The label is set without a check, unlike the fields above, so a null or empty label
        // clears the text on a reused row.
        holder.tv_type.setText(item.getLabelnm());
        
        return convertView;
    }

    /**
     * Fields are bound by ButterKnife from the row view when the holder is constructed.
     */
    class ViewHolder{
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.tv_time)       TextView tv_time;       // 创建时间
        @Bind(R.id.tv_title)       TextView tv_title;       // 标题
        @Bind(R.id.tv_type)       TextView tv_type;     // 标签
        @Bind(R.id.iv_img)   ImageView iv_img;   // 图
        @Bind(R.id.tv_content)       TextView tv_content;       // 内容
    }
}
