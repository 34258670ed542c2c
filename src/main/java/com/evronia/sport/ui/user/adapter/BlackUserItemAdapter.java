/*
 * Fills rows of a blacklist screen with each member's portrait, nickname, sex icon and signature.
 * getView reuses a row view when possible and keeps its looked-up views in a ViewHolder stored as
 * the view's tag. It then rewrites every shown view from the item at that position.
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
import com.evronia.sport.ui.user.bean.MemberBlacklistVo;
import com.bumptech.glide.Glide;

public class BlackUserItemAdapter extends ListBaseAdapter<MemberBlacklistVo> {
    private ObjectCallback listener;

    public ObjectCallback getListener() {
        return listener;
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public BlackUserItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Inflation and the id lookups happen only for a fresh row; a reused row takes its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_user_black, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MemberBlacklistVo vo = getItem(position);

        // Portraits here are loaded uncropped, with the square default as placeholder. An empty id
        // loads that default through Glide as well, which also replaces any load still running for
        // this reused view.
        if (!ObjectUtils.isEmpty(vo.getPortraitid())) {
            Glide.with(context).load(vo.getPortraitid())
                    .placeholder(R.drawable.icon_default_user).into(vh.user_icon);
        } else {
            Glide.with(context).load(R.drawable.icon_default_user).into(vh.user_icon);
        }

        // An empty nickname or signature is written as an empty string, so a reused row never
        // keeps the previous member's text.
        if (!ObjectUtils.isEmpty(vo.getNickname())) {
            vh.user_nickname.setText(vo.getNickname());
        } else {
            vh.user_nickname.setText("");
        }

        // Only 2 shows the female icon; 1 and any other value show the male one.
        switch (vo.getSex()) {
            case 1:
                Glide.with(context).load(R.drawable.icon_sex_male)
                        .into(vh.user_sex);
                break;
            case 2:
                Glide.with(context).load(R.drawable.icon_sex_female)
                        .into(vh.user_sex);
                break;
            default:
                Glide.with(context).load(R.drawable.icon_sex_male)
                        .into(vh.user_sex);
                break;
        }

        if (!ObjectUtils.isEmpty(vo.getProfile())) {
            vh.user_signature.setText(vo.getProfile());
        } else {
            vh.user_signature.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.user_icon)
        ImageView user_icon;
        @Bind(R.id.user_sex)
        ImageView user_sex;
        @Bind(R.id.user_nickname)
        TextView user_nickname;
        @Bind(R.id.user_time)
        TextView user_time;
        @Bind(R.id.user_signature)
        TextView user_signature;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
