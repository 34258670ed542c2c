/*
 * Lists common contacts by full name and card number and, in select mode, lets the user tick rows
 * to build a set of chosen contacts. getView picks the row layout from selectMode when it
 * inflates, then binds the texts. In select mode it also binds the check box and a click handler.
 * Each tap toggles the row's box, adds or removes the contact in selectedItems by id, and passes
 * the whole map to selectionListener.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;

import java.util.HashMap;
import java.util.List;

public class CommonContactMembersAdapter extends ListBaseAdapter<MemberPersonnelInfo> {

    private boolean selectMode = false;
    /**
     * Keyed by contact id, so there is one entry per id. The getter returns this same map, not a
     * copy, so callers see every later toggle.
     */
    private HashMap<String, MemberPersonnelInfo> selectedItems = new HashMap<String, MemberPersonnelInfo>();

    private ObjectCallback selectionListener;    //receives selectedItems after each toggle

    public CommonContactMembersAdapter(Context context) {
        super(context);
    }

    public CommonContactMembersAdapter(Context context, List<MemberPersonnelInfo> items) {
        super(context);
        setItems(items);
    }

    public HashMap<String, MemberPersonnelInfo> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only rows inflated after this call get the matching layout; a reused row keeps the layout it
     * was built with.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public ObjectCallback getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(ObjectCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            if (selectMode) {
                convertView = LayoutInflater.from(context).inflate(R.layout.user_common_contact_list_item_multselect, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.user_common_contact_list_item, parent, false);
            }

            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MemberPersonnelInfo vo = getItem(position);

        // Empty names and card numbers are not written, so in that case a reused row keeps the
        // text from its earlier item.
        if (!ObjectUtils.isEmpty(vo.getAllname())) vh.tv_user_name.setText(vo.getAllname());

        if (!ObjectUtils.isEmpty(vo.getCardno())) vh.tv_user_cardno.setText(vo.getCardno());

        if (selectMode) {
            // The box state comes from the map, not from the view, so a reused row shows the right
            // tick for its new item.
            if (selectedItems.containsKey(vo.getId())) {
                vh.cbx.setChecked(true);
            } else {
                vh.cbx.setChecked(false);
            }

            // The handler goes on the text views' parent, which must be a RelativeLayout or the
            // cast throws. The item rides in its tag, so the tap acts on the item shown at that
            // time.
            RelativeLayout parentview = (RelativeLayout) vh.tv_user_cardno.getParent();
            parentview.setTag(vo);
            parentview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberPersonnelInfo info = (MemberPersonnelInfo) v.getTag();
                    // The box is found under the tapped parent; its current state decides whether
                    // this tap removes or adds the contact.
                    CheckBox cbx = (CheckBox) v.findViewById(R.id.cbx);
                    if (cbx.isChecked()) {
                        cbx.setChecked(false);
                        selectedItems.remove(info.getId());
                    } else {
                        cbx.setChecked(true);
                        selectedItems.put(info.getId(), info);
                    }
                    if (selectionListener != null) selectionListener.onResult(selectedItems);
                }
            });
        }


        return convertView;
    }

    class ViewHolder {
        @Nullable
        @Bind(R.id.cbx)
        CheckBox cbx;

        @Bind(R.id.tv_user_name)
        TextView tv_user_name;
        @Bind(R.id.tv_user_cardno)
        TextView tv_user_cardno;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
