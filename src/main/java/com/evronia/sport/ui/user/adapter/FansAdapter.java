/*
 * Fills rows of a fans list with a round portrait, nickname, sex icon, signature and an icon for
 * the follow state between the two members. getView reuses a row view when the list offers one and
 * keeps its views in a ViewHolder held as the view's tag. It then rewrites each view from the item
 * at that position. A tap on the relationship icon passes the row's item to the ObjectCallback set
 * through setListener, when one is set.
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

public class FansAdapter extends ListBaseAdapter<MemberFansAttentionVo> {

    /**
     * Looked up at tap time, so a callback set after rows are bound still receives their taps.
     */
    private ObjectCallback listener;

    public ObjectCallback getListener() {
        return listener;
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public FansAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Only a fresh row is inflated and looked up; a reused row gets its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_user_fans, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final MemberFansAttentionVo vo = getItem(position);

        if (!ObjectUtils.isEmpty(vo.getPortraitid()))
            Glide.with(context).load(vo.getPortraitid())
                    .crossFade()
                    .transform(new CircleCropTransformation(context))
                    .placeholder(R.drawable.icon_default_user_circle)
                    .into(vh.user_icon);
        else {
            // Cancels any portrait load still pending for this reused view before the default is
            // shown, so a late picture from an earlier item cannot replace it.
            Glide.clear(vh.user_icon);
            vh.user_icon.setImageResource(R.drawable.icon_default_user_circle);
        }

        if (!ObjectUtils.isEmpty(vo.getNickname()))
            vh.user_nickname.setText(vo.getNickname());
        else
            vh.user_nickname.setText(null);

        // Only 2 picks the female icon; 1 and all other values fall back to the male icon.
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

        // The profile is set unchecked; a null one shows as empty text, since TextView treats null
        // as empty.
        vh.user_signature.setText(vo.getProfile());

        // relationship icon by mutual state; state 3 hides it
        switch (vo.getIsmutual()) {
            // Visibility is set in each shown state because a reused row may be hidden from an
            // earlier item in state 3. A value outside 0 to 4 touches nothing, so the row keeps
            // its earlier icon and visibility.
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

        // The item travels in the tag, so the shared click handler reports the item this row
        // currently shows, even after reuse.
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
