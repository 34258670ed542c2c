/*
 * Binds a timeline of a friend's posts. Each row shows a day header, the post text and an address,
 * followed by either a grid of pictures or a shared-content card. getView inflates the row once
 * and caches its views in a holder. bindData rebuilds the picture grid on every bind from a
 * comma-separated URL string, using the shared pictureUrls list as scratch space. The day header
 * appears only when a post falls on a different day from the item above it. previewImages builds a
 * bundle and starts a full-screen image activity for a list of URLs.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.activity.ImageDelShowActivity;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.evronia.sport.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 好友动态
 */
public class FriendDynamicAdapter2 extends ListBaseAdapter<FrienddynamicInfo> {
    /**
     * The network type is read once in the constructor. A value of 0 makes picture loads use
     * asBitmap, and any other value uses Glide's default request. It is not read again while the
     * adapter lives.
     */
    private int thumbMode = 0;
    /**
     * Scratch list refilled in bindData for each post that has pictures, and read only during that
     * same bind.
     */
    private List<String> pictureUrls = new ArrayList<String>();

    public FriendDynamicAdapter2(Context context) {
        super(context);
        thumbMode = NetworkUtils.getNetworkType(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendDynamicHolder holder = null;
        if (convertView == null) {
            holder = new FriendDynamicHolder();
            convertView = View.inflate(context, R.layout.uesr_home_mood, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_today);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.ll_date);
            holder.publishIcon = (ImageView) convertView.findViewById(R.id.iv_publish);
            holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.ll_details);
            holder.bodyView = (TextView) convertView.findViewById(R.id.tv_body);
            holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.ll_iamges);
            holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);

            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
            holder.shareTitleView = (TextView) convertView.findViewById(R.id.tv_fx_title);
            holder.shareContentView = (TextView) convertView.findViewById(R.id.tv_fx_content);
            holder.sharePicView = (ImageView) convertView.findViewById(R.id.tv_fx_pic);

            // The four-line cap is applied only when a row is inflated, not on each bind.
            holder.titleView.setMaxLines(4);
            convertView.setTag(holder);
        } else {
            holder = (FriendDynamicHolder) convertView.getTag();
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
    private void bindData(FriendDynamicHolder holder, int position) {
        FrienddynamicInfo item = (FrienddynamicInfo) getItem(position);
        // The date column is always shown and the title always hidden, so every recycled row
        // starts from the same state.
        holder.dateLayout.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.GONE);
        if (item.getCreatetime() != null) {

            // The first child of the date layout receives the day number and the second the month
            // name, so the row layout must keep its children in that order.
            TextView tv_day = (TextView) holder.dateLayout.getChildAt(0);
            TextView tv_riqi = (TextView) holder.dateLayout.getChildAt(1);
            // The first 10 characters act as the day key, e.g. "yyyy-MM-dd" from "yyyy-MM-dd
            // HH:mm". The create time must be at least 10 characters long. A previous item with a
            // null create time counts as a different day.
            String date = item.getCreatetime().substring(0, 10);
            // Only the item directly above is compared. Position 0 always shows its date.
            String prevTime = position > 0 ? ((FrienddynamicInfo) getItem(position - 1)).getCreatetime() : null;
            //如果发布的时间重复了
            if (prevTime != null && date.equals(prevTime.substring(
                    0, 10))) {
                // The post is on the same day as the row above, so both fields are blanked and
                // only the first post of each day shows the header.
                tv_day.setText("");
                tv_riqi.setText("");
            } else {
                @SuppressWarnings("deprecation")
                Date dateNew = DateUtil.parseDate(item.getCreatetime());
                // Date.getMonth is zero-based: 0 maps to the first month name and 11 to the
                // twelfth. The parsed date must be non-null for this call.
                int month = dateNew.getMonth();
                switch (month) {
                    case 0:
                        tv_riqi.setText("一月");
                        break;
                    case 1:
                        tv_riqi.setText("二月");
                        break;
                    case 2:
                        tv_riqi.setText("三月");
                        break;
                    case 3:
                        tv_riqi.setText("四月");
                        break;
                    case 4:
                        tv_riqi.setText("五月");
                        break;
                    case 5:
                        tv_riqi.setText("六月");
                        break;
                    case 6:
                        tv_riqi.setText("七月");
                        break;
                    case 7:
                        tv_riqi.setText("八月");
                        break;
                    case 8:
                        tv_riqi.setText("九月");
                        break;
                    case 9:
                        tv_riqi.setText("十月");
                        break;
                    case 10:
                        tv_riqi.setText("十一月");
                        break;
                    case 11:
                        tv_riqi.setText("十二月");
                        break;
                }
                // The day of the month is padded to two digits, so day 7 shows "07" and day 12
                // shows "12".
                tv_day.setText(dateNew.getDate() > 9 ? dateNew.getDate() + "" : ("0" + dateNew.getDate()));
            }
        }

        holder.publishIcon.setVisibility(View.GONE);
        holder.detailsLayout.setVisibility(View.VISIBLE);
        // The nickname is written first but is then replaced by the content if there is any. With
        // empty content the view is hidden, so the nickname is not seen either way.
        holder.bodyView.setText(item.getNickname());
        if (item.getContent() != null && item.getContent().length() != 0) {
            holder.bodyView.setVisibility(View.VISIBLE);
            holder.bodyView.setText(item.getContent());
        } else {
            holder.bodyView.setVisibility(View.GONE);
        }

        // 地址
        if (item.getAddress() != null && item.getAddress().length() != 0) {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(item.getAddress());
        } else {
            holder.locationView.setVisibility(View.GONE);
        }
        //分享
        if (item.getIfshare() != 1) {
            // Recycled rows still hold the previous post's picture rows, so these are removed
            // before the grid is rebuilt.
            holder.imagesLayout.removeAllViews();

            // Three horizontal rows are always built and later all attached, even when some stay
            // empty. The grid holds at most three rows of three.
            final List<LinearLayout> items = new ArrayList<LinearLayout>();
            for (int i = 0; i < 3; i++) {
                LinearLayout image_ll = new LinearLayout(context);
                image_ll.setOrientation(LinearLayout.HORIZONTAL);
                items.add(image_ll);
            }
            holder.imagesLayout.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);

            int length = 0;
            if (item.getPicturesid() != null && item.getPicturesid().length() != 0) {
                String[] pictures = item.getPicturesid().split(",");
                length = pictures.length;
                // The list is cleared only when the post has pictures. When it has none, length
                // stays 0 and the list is never read.
                pictureUrls.clear();
                for (int i = 0; i < pictures.length; i++) {
                    pictureUrls.add(pictures[i]);
                }
            }
            // The grid is hidden when there are no pictures, although its three empty rows are
            // still attached below.
            if (length != 0 && item.getPicturesid() != null) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < length; i++) {

                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each picture is 76dp square. Every picture after the first gets a 5dp left
                // margin unless a case below overrides it.
                float size = 76.0f;
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, size),
                        DensityUtil.dip2px(context, size));
                if (i != 0) {
                    imageLayoutParams.setMargins(DensityUtil.dip2px(context, 5.0f), 0, 0, 0);
                }
                // asBitmap forces a still-bitmap decode; the other branch leaves the decoding
                // choice to Glide.
                if (thumbMode == 0) {
                    Glide.with(context)
                            .load(pictureUrls.get(i))
                            .asBitmap()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.event_blank)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(pictureUrls.get(i))
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.event_blank)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .into(imageView);
                }

                int itemIndex = i;
                // Fewer than 4 pictures go in a single row. Exactly 4 form two rows of two, and 5
                // to 9 fill rows of three using index / 3. With more than 9 pictures no case
                // matches, so the views are loaded but never added to a row.
                if (length <= 9) {
                    if (length < 4) {
                        items.get(0).addView(imageView, imageLayoutParams);
                    } else {
                        // With 4 pictures, indices 0 and 1 fill the first row and indices 2 and 3
                        // the second. The second row gets a 5dp top margin, and index 3 also keeps
                        // the 5dp left gap.
                        if (length == 4) {
                            if (itemIndex < 2) {
                                items.get(0).addView(imageView, imageLayoutParams);
                            } else {
                                if (itemIndex == 2) {
                                    imageLayoutParams.setMargins(0, DensityUtil.dip2px(context, 5.0f), 0, 0);
                                } else {
                                    imageLayoutParams.setMargins(DensityUtil.dip2px(context, 5.0f), DensityUtil.dip2px(context, 5.0f), 0, 0);
                                }
                                items.get(1).addView(imageView, imageLayoutParams);
                            }
                        } else {
                            if (length <= 9) {
                                // Indices 0, 3 and 6 start a row and get no left margin, and rows
                                // after the first get a 5dp top margin. For example, with 7
                                // pictures index 4 goes to row 4 / 3 = 1 with 5dp left and top
                                // margins, and index 6 goes to row 2 with only the top margin.
                                if (itemIndex == 0 || itemIndex == 3 || itemIndex == 6) {
                                    if (itemIndex < 3) {
                                        imageLayoutParams.setMargins(0, 0, 0, 0);
                                    } else {
                                        imageLayoutParams.setMargins(0, DensityUtil.dip2px(context, 5.0f), 0, 0);
                                    }
                                } else {
                                    if (itemIndex > 2) {
                                        imageLayoutParams.setMargins(DensityUtil.dip2px(context, 5.0f), DensityUtil.dip2px(context, 5.0f), 0, 0);
                                    } else {
                                        imageLayoutParams.setMargins(DensityUtil.dip2px(context, 5.0f), 0, 0, 0);
                                    }
                                }
                                items.get(itemIndex / 3).addView(imageView, imageLayoutParams);
                            }
                        }
                    }
                }

            }
            // 装载子项
            for (int i = 0; i < 3; i++) {
                // All three rows are attached in order, including any that stayed empty.
                holder.imagesLayout.addView(items.get(i));
            }

        } else {
            // 分享
            holder.imagesLayout.setVisibility(View.GONE);
            // An Ifshare value of exactly 1 shows this card instead of the grid. Its title,
            // content text and one picture come from the item's share fields, and the picture
            // loads with a one-tenth thumbnail first.
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.shareTitleView.setText(item.getSetitle());
            holder.shareContentView.setText(item.getSesub()); // 分享内容
            Glide.with(context)
                    .load(item.getSepics())
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.event_blank)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(holder.sharePicView);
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
    private void bindExtra(FriendDynamicHolder holder, int position) {
    }

    /**
     * 显示大图
     *
     * @param pictures
     * @param theOne
     * @Title: previewImages
     * @Description: 显示大图
     * @return: void
     */
    private void previewImages(List<String> pictures, int theOne) {
        // A null or empty list does nothing. Each URL containing "thumbnail=1" has that text
        // switched to "thumbnail=0" before it is added to the list passed on.
        if (pictures != null && pictures.size() > 0) {

            Bundle bundle = new Bundle();
            ArrayList<String> pictureUrls = new ArrayList<String>();
            for (int j = 0; j < pictures.size(); j++) {
                String imageUrl = pictures.get(j);
                if (imageUrl.indexOf("thumbnail=1") > -1) {
                    imageUrl = imageUrl.replace("thumbnail=1", "thumbnail=0");
                }
                pictureUrls.add(imageUrl);
            }
            bundle.putStringArrayList("infos", pictureUrls);
            // theOne is passed on as the start index without being checked against the list size.
            bundle.putInt("index", theOne);
            bundle.putBoolean("is_multi_select", true);
            DeviceUtil.startActivityWithBundle(context, ImageDelShowActivity.class, bundle);
        }

    }

    /**
     * Holds one row's looked-up views, including both the grid container and the share card, since
     * either may be shown after recycling.
     */
    private class FriendDynamicHolder {
        public TextView titleView;                        // 显示时间
        public LinearLayout dateLayout;                    // 时间
        public ImageView publishIcon;                    // 发布图标
        public LinearLayout detailsLayout;                // 内容
        public TextView bodyView;                        // 内容
        public LinearLayout imagesLayout;                // 图片
        public TextView locationView;                    // 显示地址

        public LinearLayout shareLayout;                            // 分享
        public TextView shareTitleView;                // 分享标题
        public TextView shareContentView;                // 分享内容
        public ImageView sharePicView;                // 分享图片
    }
}
