/*
 * Shows MemberMessage items as list rows. It inflates list_item_message only for a new row and
 * keeps a ViewHolder in the row's tag, so recycled rows skip the view lookups. getView fills the
 * title, toggles the iv_isread image from the read status, and sets the time and content only when
 * they are present.
 */
package com.evronia.sport.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberMessage;

public class MessageAdapter extends ListBaseAdapter<MemberMessage> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled row carries the holder set in the branch above, since this adapter
            // creates rows only there.
            holder = (ViewHolder) convertView.getTag();
        }
        MemberMessage memberMessage = getItems().get(position);
        holder.tv_title.setText(memberMessage.getTitle());
        // Visibility is set in both branches because rows are reused. A readstatus of 1 hides the
        // image but keeps its space (INVISIBLE), and any other value shows it.
        if(memberMessage.getReadstatus() == 1){
        	holder.iv_isread.setVisibility(View.INVISIBLE);
        }else{
        	holder.iv_isread.setVisibility(View.VISIBLE);
        }
        if(!ObjectUtils.isEmpty(memberMessage.getSenddate())){
        	holder.tv_createtime.setText(DateUtil.formatDate(memberMessage.getSenddate()));
        }
        if(!ObjectUtils.isEmpty(memberMessage.getContent())){
        	holder.tv_content.setText(memberMessage.getContent());
        }
        return convertView;
    }
    
    class ViewHolder{
        @Bind(R.id.iv_isread)
        ImageView iv_isread;
    	@Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_createtime)
        TextView tv_createtime;
        @Bind(R.id.tv_title)
        TextView tv_title;
        
        public ViewHolder(View view){
            // ButterKnife.bind fills the four @Bind fields below from the views found by id under
            // view.
            ButterKnife.bind(this, view);
        }
    }
}
