/*
 * Builds the rows of a road-book ranking list from a single MyRoadbookListInfo, not from the
 * String items the base adapter holds, and position alone decides what each row shows. With mine
 * set, row 0 shows the user's best time under a "最佳" label and every later row shows the average
 * time. Otherwise rows 0–2 show score-list entries with medal images, row 3 shows the current
 * member's rank and best time, and later rows show the average. Row views are reused through the
 * holder kept in each view's tag.
 */
package com.evronia.sport.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.util.StringUtil;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.bumptech.glide.Glide;

public class RoadBookDetailAdapter extends ListBaseAdapter<String>{

    /**
     * Chooses between the two row layouts. It also decides which parity of row gets the pink
     * background.
     */
    private boolean mine;
    /**
     * Supplies every value the rows show. getView dereferences it in both branches, so it must not
     * be null when rows are drawn.
     */
    private MyRoadbookListInfo roadbook;

    public RoadBookDetailAdapter(Context context, boolean mine,MyRoadbookListInfo roadbook) {
        super(context);
        this.mine = mine;
        this.roadbook = roadbook;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.discover_roadbook_detail_list_item, null);
            holder = new ViewHolder(convertView);
            holder.iv_medal = (ImageView) convertView.findViewById(R.id.iv_medal);
            holder.tv_medal = (TextView) convertView.findViewById(R.id.tv_medal);
            holder.tv_average = (TextView) convertView.findViewById(R.id.tv_average);
            holder.rl_container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These visibilities are reset on every call because a recycled row may still carry the
        // changes an earlier position made, such as a hidden container or the text medal.
        holder.iv_medal.setVisibility(View.VISIBLE);
        holder.tv_medal.setVisibility(View.GONE);
        holder.tv_average.setVisibility(View.GONE);
        holder.rl_container.setVisibility(View.VISIBLE);

        if(mine){
            // Rows alternate starting with white at position 0. For example, position 3 gives 3 %
            // 2 = 1, so that row is pink. The non-mine branch inverts this, so its position 0 is
            // pink.
            convertView.setBackgroundColor(position %2 ==0 ? UiUtil.getColor2(R.color.white) : UiUtil.getColor2(R.color.discover_pink));

            switch (position) {
                case 0:
                    // The medal image is set to INVISIBLE rather than GONE, so it keeps its space
                    // while the text label shows in its place.
                    holder.iv_medal.setVisibility(View.INVISIBLE);
                    holder.tv_medal.setVisibility(View.VISIBLE);
                    holder.tv_medal.setText("最佳");
                    holder.tv_name.setText(roadbook.nickname);
                    holder.tv_time.setText(StringUtil.formatTime(roadbook.mybest));
                    Glide.with(context).load(roadbook.portraitid).into(holder.civ_pic);
                    break;
                // Every row after the first shows the same average time. Its avatar and name
                // container is hidden but still takes up layout space.
                default:
                    holder.tv_average.setVisibility(View.VISIBLE);
                    holder.rl_container.setVisibility(View.INVISIBLE);
                    holder.tv_time.setText(StringUtil.formatTime(roadbook.myaverage));
                    break;
            }
        }else{
            convertView.setBackgroundColor(position %2 !=0 ? UiUtil.getColor2(R.color.white) : UiUtil.getColor2(R.color.discover_pink));


            // Checks for a missing or short score list. For example, position 5 with only 3
            // entries takes the placeholder branch, which shows "暂无用户", a dashed time and the
            // unlogin icon.
            if (roadbook.scorelist != null && roadbook.scorelist.size() != 0
                    && roadbook.scorelist.size() > position) {
                MyRoadbookListInfo.myScorelist scorelist = roadbook.scorelist.get(position);
                holder.tv_name.setText(scorelist.nickname);
                holder.tv_time.setText(StringUtil.formatTime(scorelist.spendtime));
                Glide.with(context).load(scorelist.portraitid).into(holder.civ_pic);
            } else {
                holder.tv_name.setText("暂无用户");
                holder.tv_time.setText("--:--:--");
                Glide.with(context).load(R.drawable.icon_unlogin).into(holder.civ_pic);
            }



            // This runs after the name and time above are set, so row 3 can overwrite them with
            // the current member's own data.
            switch (position) {
                case 0:
                    holder.iv_medal.setImageResource(R.drawable.discover_icon_first);
                    break;
                case 1:
                    holder.iv_medal.setImageResource(R.drawable.discover_icon_second);
                    break;
                case 2:
                    holder.iv_medal.setImageResource(R.drawable.discover_icon_third);
                    break;
                case 3:
                    // A positive mybest shows the member's ranking, nickname, avatar and formatted
                    // best time. A ranking of 0 renders as "- -", and a ranking of 7 renders as
                    // "7".
                    if (roadbook.mybest > 0) {
                        holder.iv_medal.setVisibility(View.INVISIBLE);
                        holder.tv_medal.setVisibility(View.VISIBLE);
                        holder.tv_medal.setText(roadbook.ranking == 0 ? "- -" : roadbook.ranking + "");
                        holder.tv_name.setText(AppContext.getInstance()
                                .getMember().getNickname());
                        holder.tv_time.setText(StringUtil
                                .formatTime(roadbook.mybest));

                        Glide.with(context)
                                .load(AppContext.getInstance().getMember()
                                        .getPortraitid()).into(holder.civ_pic);
                    } else {
                        // With no best time, a signed-in member still gets a rank row showing
                        // "00:00:00". When getMember() is null, the row shows the same placeholder
                        // name, time and icon used for an empty score entry.
                        if (AppContext.getInstance().getMember() != null) {
                            holder.iv_medal.setVisibility(View.INVISIBLE);
                            holder.tv_medal.setVisibility(View.VISIBLE);
                            holder.tv_medal.setText(roadbook.ranking == 0 ? "- -" : roadbook.ranking + "");
                            holder.tv_name.setText(AppContext.getInstance()
                                    .getMember().getNickname());
                            holder.tv_time.setText("00:00:00");
                            Glide.with(context)
                                    .load(AppContext.getInstance().getMember()
                                            .getPortraitid()).into(holder.civ_pic);
                        } else {
                            holder.iv_medal.setVisibility(View.INVISIBLE);
                            holder.tv_medal.setVisibility(View.VISIBLE);
                            holder.tv_name.setText("暂无用户");
                            holder.tv_time.setText("--:--:--");
                            Glide.with(context).load(R.drawable.icon_unlogin)
                                    .into(holder.civ_pic);
                        }
                    }
                    break;
                default:
                    // Rows after the fourth behave like the later rows of the mine layout: they
                    // show the average time and hide the container.
                    holder.tv_average.setVisibility(View.VISIBLE);
                    holder.rl_container.setVisibility(View.INVISIBLE);
                    holder.tv_time.setText(StringUtil.formatTime(roadbook.myaverage));
                    break;
            }
        }
        return convertView;
    }


    /**
     * Finds interests in the sporttype string array and sets the icon that matches its index. The
     * loop stops at the first match. Index 0, any index above 4, or a value that is not in the
     * array leaves the image unchanged.
     */
    private void setSportIcon(ImageView mIvSport, String interests) {
        String[] sporttypes = UiUtil.getResources2().getStringArray(
                R.array.sporttype);
        for (int i = 0; i < sporttypes.length; i++) {
            if (sporttypes[i].equals(interests)) {
                switch (i) {
                    case 1:
                        mIvSport.setImageResource(R.drawable.icon_sport_type);
                        break;
                    case 2:
                        mIvSport.setImageResource(R.drawable.icon_sport_type_hiking);
                        break;
                    case 3:
                        mIvSport.setImageResource(R.drawable.icon_sport_type_walk);
                        break;
                    case 4:
                        mIvSport.setImageResource(R.drawable.icon_sport_type_riding);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Its fields are bound from the row view when it is constructed, and getView stores it as the
     * row's tag.
     */
    class ViewHolder{

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.tv_average) TextView tv_average;
        @Bind(R.id.tv_time) TextView tv_time;
        @Bind(R.id.iv_medal) ImageView iv_medal;
        @Bind(R.id.civ_pic) CircleImageView1 civ_pic;
        @Bind(R.id.tv_name) TextView tv_name;
        @Bind(R.id.tv_medal) TextView tv_medal;
        @Bind(R.id.rl_container) RelativeLayout rl_container;
    }

}
