/*
 * Renders one row per MemberRecommendVo and forwards taps on the relationship icon. Each getView
 * reuses or inflates a row and loads the avatar, nickname, sex icon and profile. It then stores
 * the bean as the relationship icon's tag and, from the mutual state, either picks the icon's
 * image or hides it. A tap passes that tag to the ObjectCallback given through setListener. The
 * field is read at click time, so a listener set after rows exist still receives taps.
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
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.MemberRecommendVo;
import com.evronia.sport.widget.glide.CircleCropTransformation;
import com.bumptech.glide.Glide;

public class SearchFriendsAdapter extends
        ListBaseAdapter<MemberRecommendVo> {
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private ObjectCallback listener;

    public ObjectCallback getListener() {
        return listener;
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public SearchFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_user_search_friengs, parent, false);
            holder = new ViewHolder(view);
            convertView = view;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberRecommendVo bean = (MemberRecommendVo) getItem(position);
        // Without a portrait the icon is reset to the default avatar.
        if (!ObjectUtils.isEmpty(bean.getPortraitid())) {
            // The portrait id is the Glide load source; the default user icon shows while it
            // loads.
            Glide.with(context)
                    .load(bean.getPortraitid())
                    .transform(new CircleCropTransformation(context))
                    .placeholder(R.drawable.icon_default_user_circle)
                    .into(holder.user_icon);
        } else {
            Glide.with(context).load(R.drawable.icon_default_user_circle)
                    .into(holder.user_icon);
        }

        // An empty nickname leaves the text view unchanged.
        if (!ObjectUtils.isEmpty(bean.getNickname())) {
            holder.user_nickname.setText(bean.getNickname());
        }

        // 1 shows the male icon and 2 the female icon; any other value falls back to the male
        // icon.
        switch (bean.getSex()) {
            case 1:
                Glide.with(context).load(R.drawable.icon_sex_male)
                        .into(holder.user_sex);
                break;
            case 2:
                Glide.with(context).load(R.drawable.icon_sex_female)
                        .into(holder.user_sex);
                break;
            default:
                Glide.with(context).load(R.drawable.icon_sex_male)
                        .into(holder.user_sex);
                break;
        }
        holder.user_signature.setText(bean.getProfile());
        // The tag is rewritten on every call, so on a recycled row the click handler reads the
        // bean now shown, not the one bound earlier.
        holder.user_relationship.setTag(bean);

        // 0 非好友，1 双向好友，2 我好友，3 自己，4 拉入黑名单
        switch (bean.getIsmutual()) {
            case 0:
                holder.user_relationship.setImageResource(R.drawable.icon_user_relationship_no);
                holder.user_relationship.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.user_relationship.setVisibility(View.VISIBLE);
                holder.user_relationship.setImageResource(R.drawable.icon_user_relationship_all);
                break;
            case 2:
                holder.user_relationship.setVisibility(View.VISIBLE);
                holder.user_relationship.setImageResource(R.drawable.icon_user_relationship_yes);
                break;
            // Only state 3 hides the icon. States 0, 1, 2 and 4 make it visible with their own
            // image, and other values leave it as it was.
            case 3:
                holder.user_relationship.setVisibility(View.GONE);
                break;
            case 4:
                holder.user_relationship.setVisibility(View.VISIBLE);
                holder.user_relationship.setImageResource(R.drawable.icon_user_relationship_delblack);
                break;
        }

        // A fresh listener replaces the previous one on each call; it reads the tag of the clicked
        // view, which is user_relationship.
        holder.user_relationship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(v.getTag());
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.user_sex)
        ImageView user_sex;

        @Bind(R.id.user_icon)
        ImageView user_icon;

        @Bind(R.id.user_nickname)
        TextView user_nickname;

        @Bind(R.id.user_signature)
        TextView user_signature;

        @Bind(R.id.user_relationship)
        ImageView user_relationship;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
