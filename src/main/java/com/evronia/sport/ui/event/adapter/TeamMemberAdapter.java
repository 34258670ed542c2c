/*
 * Lists team members for a group sign-up. Each row is labelled with its one-based position and
 * shows the member's name and error text. containsMember scans the current items for one whose
 * card number matches the given member's.
 */
package com.evronia.sport.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventGroupSignupDetails;

public class TeamMemberAdapter extends ListBaseAdapter<EventGroupSignupDetails> {

    public TeamMemberAdapter(Context context) {
        super(context);
    }

    /**
     * Card numbers are compared case-insensitively. An empty card number on either side never
     * matches, so a member without one is never reported as contained.
     */
    public boolean containsMember(EventGroupSignupDetails item) {
        if(this.getCount()>0){
            for (int i = 0; i < this.getCount(); i++) {
                EventGroupSignupDetails tmp = this.getItem(i);
                if(!ObjectUtils.isEmpty(tmp.getCardno()) && !ObjectUtils.isEmpty(item.getCardno())){
                    if(tmp.getCardno().equalsIgnoreCase(item.getCardno())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_team_member_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EventGroupSignupDetails item = getItem(position);
        // %02d pads the one-based position to two digits: position 0 shows 01 and position 11
        // shows 12. From position 99 onward the label has three digits.
        holder.tv_name.setText("队员" + String.format("%02d", position + 1));
        holder.tv_value.setText(item.getAllname());
        // The error text is written on every bind, so a recycled row always shows the current
        // item's value.
        holder.tv_err_tips.setText(item.getErrorInfo());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_value)
        TextView tv_value;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_err_tips)
        TextView tv_err_tips;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
