/*
 * Shows the signed-in user's inbox as a refreshable list and lets the user delete rows from it.
 * requestData fetches one page for the current pageIndex through the shared httpCallback, and
 * InboxAdapter renders each SystemInbox with a checkbox. The right header button toggles editMode,
 * and while it is on every row shows its checkbox. The next press copies the adapter's checked
 * positions into selectedPositions, removes those rows from the adapter and returns to normal
 * mode.
 */
package com.evronia.sport.activity.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.RefreshListActivity;
import com.evronia.sport.model.system.SystemInbox;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends RefreshListActivity<SystemInbox> {

    /**
     * Read by InboxAdapter.getView as well as onClick, so every change is followed by
     * notifyDataSetChanged for rows to show or hide their checkboxes.
     */
    private boolean editMode = false;

    /**
     * Holds positions only for one delete pass; keys are adapter positions, and the values are
     * never read here.
     */
    private HashMap<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_message;
    }

    @Override
    public void initView() {
        super.initView();
        if (headTitle != null)
            headTitle.setText(getResources().getString(R.string.inbox));
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initAdapter() {
        adapter = new InboxAdapter(context);
    }

    @Override
    public void onError(String message) {
        // On failure the only step taken here is to point httpCallback at SystemInbox again.
        httpCallback.setEntityClass(SystemInbox.class);
    }

    @Override
    public void requestData() {
        // Assumes a logged-in user; if getUser() returned null this line would throw a
        // NullPointerException.
        String userId = AppContext.getInstance().getUser().getUserid();
        loadingDialog.show();
        // pageIndex is kept by the base class, and the result arrives on httpCallback rather than
        // as a return value.
        RestClient.getSystemApi().getInboxList(userId, pageIndex, httpCallback);
    }

    @OnClick({R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                if (editMode) {
                    // The adapter's map is copied and then cleared, so the next edit session
                    // starts with no ticked rows.
                    selectedPositions.putAll(((InboxAdapter) adapter).getCheckedPositions());
                    ((InboxAdapter) adapter).getCheckedPositions().clear();
                    if (selectedPositions.size() > 0) {
                        // Each key is an adapter position, and removing a row shifts later
                        // positions; the order of a HashMap key set is not tied to position order,
                        // so the keys are removed from highest to lowest.
                        List<Integer> keys = new ArrayList<Integer>(selectedPositions.keySet());
                        // Example: ticked positions {1, 3} are removed as 3 then 1; removing 1
                        // first would shift the old row 3 to position 2, and removeItem(3) would
                        // then hit the wrong row or run past the end.
                        Collections.sort(keys, Collections.reverseOrder());
                        for (int key : keys) {
                            adapter.removeItem(key);
                        }
                        selectedPositions.clear();
                    }
                    // Leaving edit mode restores the delete icon and blanks the label so only the
                    // drawable shows.
                    rightButton.setBackgroundResource(R.drawable.icon_my_delete);
                    rightButton.setText("");
                    editMode = false;
                    // Makes getView rebind every row so the checkboxes are hidden again.
                    adapter.notifyDataSetChanged();
                } else {
                    editMode = true;
                    // Entering edit mode swaps the icon for a transparent background with a text
                    // label, and the refresh below makes each row show its checkbox.
                    rightButton.setBackgroundResource(R.color.transparent);
                    rightButton.setText("删除");
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Binds SystemInbox rows and keeps the ticked positions in checkedPositions, which the
     * activity reads and clears through getCheckedPositions.
     */
    class InboxAdapter extends BaseListAdapter<SystemInbox> {

        HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();

        public InboxAdapter(Context context) {
            super(context);
        }

        public InboxAdapter(Context context, List<SystemInbox> data) {
            super(context, data);
        }

        /**
         * Returns the live map rather than a copy, which is why the activity's clear() empties the
         * adapter's own state.
         */
        public HashMap<Integer, Integer> getCheckedPositions() {
            return checkedPositions;
        }

        /**
         * 首先在Adapter中建立一个内部类,包含我们要显示的控件。
         * 这样可以避免每次显示条目的时候都要去调用findViewById()，减少重复查找，达到优化的目的。
         */
        private class ViewHolder {
            /**
             * 标题
             */
            public TextView titleView;
            /**
             * 内容
             */
            public TextView contentView;
            /**
             * 时间
             */
            public TextView createTimeView;

            /**
             * 操作
             */
            public CheckBox checkBox;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // 若缓存的viewHolder为空，则根据list_item_message布局文件来创建viewHolder
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_message, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.createTimeView = (TextView) convertView.findViewById(R.id.createtime);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.chk);
                // 为viewHolder设置tag标记。
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 获取该item对应的bean对象。
            SystemInbox inbox = (SystemInbox) getItem(position);
            // 为控件设置数据。
            holder.titleView.setText(inbox.getInboxiitle());
            holder.contentView.setText(inbox.getInboxcontent());
            holder.createTimeView.setText(inbox.getCreatetime());
            // GONE rather than INVISIBLE, so outside edit mode the checkbox takes no room in the
            // row.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The position tag lets code that is given only the CheckBox find the row it belongs
            // to.
            holder.checkBox.setTag(position);
            // The checked state must be reset on every bind, otherwise a recycled row would show
            // the previous row's tick. The old listener is cleared first so it does not fire.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (checkedPositions.containsKey(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            bindCheckListener(holder, position);
            return convertView;
        }

        /**
         * A fresh listener is built on each bind so it carries the current position, created with
         * this adapter and that position.
         */
        private void bindCheckListener(ViewHolder holder, int position) {
            holder.checkBox.setOnCheckedChangeListener(new DelayedSubmitTask(this, position));
        }
    }

}
