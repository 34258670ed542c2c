/*
 * Shows dictionary entries as a multi-select list. Tapping a row toggles its check box and its
 * entry in a selection map keyed by the entry's value. getView draws each row's check state from
 * that map, so the selection survives view recycling. The row click handler updates the check box
 * and the map together, then passes the whole map to the optional callback. clearSelected empties
 * the map and redraws the list.
 */
package com.evronia.sport.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.model.system.SystemDictionary;

import java.util.HashMap;
import java.util.List;

public class SystemDictionaryAdapter extends ListBaseAdapter<SystemDictionary> {
    private ObjectCallback listener=null;
    /**
     * Keyed by getValue(), so two entries with the same value count as a single selection, and the
     * entry put later replaces the earlier one.
     */
    private HashMap<String, SystemDictionary> selected = new HashMap<String, SystemDictionary>();

    public SystemDictionaryAdapter(Context context) {
        super(context);
    }

    public SystemDictionaryAdapter(Context context, List<SystemDictionary> items) {
        super(context);
        setItems(items);
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind, which hides their check boxes to match
     * the now-empty map.
     */
    public void clearSelected() {
        selected.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_sels_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SystemDictionary item = getItem(position);
        // The map decides the check state, not the recycled view. A selected row shows a checked
        // box, and an unselected row hides the box.
        if(selected.containsKey(item.getValue())){
            holder.cbx.setVisibility(View.VISIBLE);
            holder.cbx.setChecked(true);
        }else{
            holder.cbx.setVisibility(View.GONE);
            holder.cbx.setChecked(false);
        }
        holder.tv_title.setText(item.getLabelnm());

        // The title's parent is cast to RelativeLayout, so the row layout must place tv_title
        // directly inside a RelativeLayout. That parent is the click target.
        View itemView = (RelativeLayout)holder.tv_title.getParent();
        itemView.setTag(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemDictionary tmp = (SystemDictionary) v.getTag();
                CheckBox cbx = (CheckBox) v.findViewById(R.id.cbx);
                // The box's visibility stands for the current state. If it is visible the entry is
                // selected, so a tap deselects it and removes its value; otherwise the tap selects
                // it and stores it.
                if (cbx.getVisibility() == View.VISIBLE) {
                    cbx.setChecked(false);
                    cbx.setVisibility(View.GONE);
                    selected.remove(tmp.getValue());
                } else {
                    cbx.setVisibility(View.VISIBLE);
                    cbx.setChecked(true);
                    selected.put(tmp.getValue(), tmp);
                }
                if (listener != null) {
                    // The callback receives the same map instance that getSelected returns, not a
                    // snapshot.
                    listener.onResult(selected);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the live map. Any change made through it affects which rows show as checked on the
     * next bind.
     */
    public HashMap<String, SystemDictionary> getSelected() {
        return selected;
    }

    public ObjectCallback getListener() {
        return listener;
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.cbx)
        CheckBox cbx;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
