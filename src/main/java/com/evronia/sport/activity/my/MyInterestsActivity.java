/*
 * Shows the user's chosen sport hobbies in a grid and lets the user add or remove them, saving the
 * list to the server. loadData reads the list held by AppContext, fills HobbyAdapter and writes a
 * count tip with the number in red. The add button opens ChooseHobbyActivity with request 1301,
 * and its return saves whatever list AppContext then holds. The delete button toggles editMode,
 * which shows each cell's delete icon, and leaving edit mode also saves. saveHobbies sends all
 * hobby codes as one comma-separated string.
 */
package com.evronia.sport.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.ChooseHobbyActivity;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.db.dao.HobbyDao;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class MyInterestsActivity extends BaseActivity {


    @ViewInject(R.id.gridview)
    private GridView gridView;

    @ViewInject(R.id.tv_tips)
    private TextView tipsView;

    @ViewInject(R.id.btn_add)
    private Button addButton;

    @ViewInject(R.id.btn_del)
    private Button deleteButton;

    HobbyAdapter adapter;

    /**
     * Shared with HobbyAdapter.getView; the delete-button path calls notifyDataSetChanged after
     * each toggle so visible cells update their icons.
     */
    boolean editMode = false;

    HobbyDao helper = new HobbyDao();

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_set_selected_hobby;
    }

    @Override
    public void initView() {
        if (headTitle != null)
            headTitle.setText(context.getResources().getString(R.string.my_sport));
        adapter = new HobbyAdapter(context);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        gridView.setOnItemClickListener(new CodeTextWatcher(this));
    }

    @Override
    public void loadData() {
        // Assumes a non-null list; selected.size() below would throw on null.
        List<HobbyInfo> selected = AppContext.getInstance().getInterestHobbies();
        adapter.setItems(selected);
        adapter.notifyDataSetChanged();

        String tipsText = "您已经添加" + selected.size() + "个运动爱好";
        SpannableString spanText = new SpannableString(tipsText);
        // The red span starts at index 5, just after the five-character prefix, and ends at the
        // first '个', so only the count is coloured; for 3 hobbies the text is 您已经添加3个运动爱好 and the
        // span covers indices 5 to 6, the digit 3.
        spanText.setSpan(new ForegroundColorSpan(Color.RED), 5, tipsText.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipsView.setText(spanText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1301 matches the request code used for ChooseHobbyActivity in onClick; resultCode is
            // not checked, so the save runs whatever result that screen returned.
            case 1301:
                saveHobbies();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.btn_add, R.id.btn_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                editMode = false;
                Bundle args = new Bundle();
                args.putString("title", "");
                // An empty title extra and request code 1301 go to ChooseHobbyActivity, and its
                // result comes back through onActivityResult.
                ActivityNavigator.startForResult(context, ChooseHobbyActivity.class, args, 1301);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                break;
            case R.id.btn_del:
                // Toggling is refused while offline; only the toast is shown and editMode stays as
                // it was.
                if (NetworkUtils.isConnected(getActivity())) {
                    editMode = !editMode;
                    if (editMode) {
                        deleteButton.setText("完成");
                    } else {
                        deleteButton.setText("删除");
                        // Finishing an edit pass sends the current list at once rather than on
                        // each deletion.
                        saveHobbies();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The network is checked before anything else, so an offline call shows a toast and sends
     * nothing.
     */
    private void saveHobbies() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        String userId = AppContext.getInstance().getMember().getUserid();
        List<HobbyInfo> selected = AppContext.getInstance().getInterestHobbies();
        StringBuffer codes = new StringBuffer();
        // Returning on a null or empty list also keeps the substring below from running on an
        // empty buffer, where an end index of -1 would throw, so an empty list is never sent.
        if (null == selected || selected.size() <= 0) {
            return;
        }
        for (HobbyInfo hobby : selected) {
            codes.append(hobby.getCode()).append(",");
        }
        loadingDialog.showLoading("保存中");
        // Strips the trailing comma: codes A and B build "A,B," and send "A,B"; the reply goes to
        // a callback built with this activity.
        RestClient.getUserApi().saveHobbies(userId, codes.substring(0, codes.length() - 1), new RegisterCallback(this));
    }

    /**
     * Renders each HobbyInfo as a name button with a delete icon whose visibility follows the
     * activity's editMode.
     */
    class HobbyAdapter extends ListBaseAdapter<HobbyInfo> {

        public HobbyAdapter(Context context) {
            super(context);
        }

        public HobbyAdapter(Context context, List<HobbyInfo> data) {
            super(context, data);
        }

        /**
         * 首先在Adapter中建立一个内部类,包含我们要显示的控件。
         * 这样可以避免每次显示条目的时候都要去调用findViewById()，减少重复查找，达到优化的目的。
         */
        private class ViewHolder {

            /**
             * 名称
             */
            public Button nameView;
            /**
             * 删除
             */
            public ImageView deleteView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // 若缓存的viewHolder为空，则根据gridview_item_my_hobby_edit布局文件来创建viewHolder
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_my_hobby_edit, parent, false);
                holder.nameView = (Button) convertView.findViewById(R.id.hobby_name);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.hobby_del);
                // 为viewHolder设置tag标记。
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 获取该item对应的bean对象。
            HobbyInfo hobby = (HobbyInfo) getItem(position);
            // 为控件设置数据。
            if (!StringUtils.isEmpty(hobby.getName())) {
                holder.nameView.setText(hobby.getName());
            }
            if (editMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so cells keep the same size in and out of edit
                // mode.
                holder.deleteView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

}
