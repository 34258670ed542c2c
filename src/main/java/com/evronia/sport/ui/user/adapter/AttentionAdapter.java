/*
 * Fills rows of a list of followed members, each showing a round portrait, nickname, sex icon,
 * signature and an icon for the mutual-follow state. getView reuses a row view when the list
 * offers one and keeps that row's views in a ViewHolder stored as the view's tag. It then rebinds
 * every view from the item at that position. A tap on the relationship icon hands that row's item
 * to the ObjectCallback set through setListener, if one is set.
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
import com.evronia.sport.model.user.MemberFansAttentionVo;
import com.evronia.sport.widget.glide.CircleCropTransformation;
import com.bumptech.glide.Glide;

public class AttentionAdapter extends ListBaseAdapter<MemberFansAttentionVo> {

    /**
     * Read when the icon is tapped rather than when the row is bound, so setting or replacing it
     * later still reaches rows already on screen.
     */
    private ObjectCallback listener;

    public ObjectCallback getListener() {
        return listener;
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public AttentionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row is inflated only when there is none to reuse; its holder is kept as the tag so
        // later reuses skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_user_fans, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MemberFansAttentionVo vo = getItem(position);
        if (!ObjectUtils.isEmpty(vo.getPortraitid()))
            Glide.with(context).load(vo.getPortraitid())
                    .crossFade()
                    .transform(new CircleCropTransformation(context))
                    .placeholder(R.drawable.icon_default_user_circle)
                    .into(vh.user_icon);
        else {
            // Clearing cancels any portrait load still pending for this reused view, so an earlier
            // item's picture cannot land on top of the default icon set next.
            Glide.clear(vh.user_icon);
            vh.user_icon.setImageResource(R.drawable.icon_default_user_circle);
        }

        if (!ObjectUtils.isEmpty(vo.getNickname()))
            vh.user_nickname.setText(vo.getNickname());
        else
            vh.user_nickname.setText(null);

        // Only 2 shows the female icon; 1 and every other value show the male icon.
        switch (vo.getSex()) {
            case 1:
                Glide.with(context).load(R.drawable.icon_sex_male).into(vh.user_sex);
                break;
            case 2:
                Glide.with(context).load(R.drawable.icon_sex_female).into(vh.user_sex);
                break;
            default:
                Glide.with(context).load(R.drawable.icon_sex_male).into(vh.user_sex);
        }

        if (!ObjectUtils.isEmpty(vo.getProfile()))
            vh.user_signature.setText(vo.getProfile());
        else
            vh.user_signature.setText(null);

        // relationship icon by mutual state; state 3 hides it
        switch (vo.getIsmutual()) {
            // Each state sets visibility as well as the image, because a reused row may still be
            // hidden from an earlier item in state 3. A value outside 0 to 4 changes neither,
            // leaving whatever the row showed before.
            case 0:
                vh.user_relationship.setImageResource(R.drawable.icon_user_relationship_no);
                vh.user_relationship.setVisibility(View.VISIBLE);
                break;
            case 1:
                vh.user_relationship.setVisibility(View.VISIBLE);
                vh.user_relationship.setImageResource(R.drawable.icon_user_relationship_all);
                break;
            case 2:
                vh.user_relationship.setVisibility(View.VISIBLE);
                vh.user_relationship.setImageResource(R.drawable.icon_user_relationship_yes);
                break;
            case 3:
                vh.user_relationship.setVisibility(View.GONE);
                break;
            case 4:
                vh.user_relationship.setVisibility(View.VISIBLE);
                vh.user_relationship.setImageResource(R.drawable.icon_user_relationship_delblack);
                break;
        }

        // The tag carries the current item, so the click handler reads the item the row shows at
        // tap time, not the one it showed when the listener was made.
        vh.user_relationship.setTag(vo);
        vh.user_relationship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onResult(v.getTag());
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.user_icon)
        ImageView user_icon;
        @Bind(R.id.user_nickname)
        TextView user_nickname;
        @Bind(R.id.user_sex)
        ImageView user_sex;
        @Bind(R.id.user_signature)
        TextView user_signature;
        @Bind(R.id.user_relationship)
        ImageView user_relationship;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
