/*
 * Shows the user's common contacts from the search service and returns the choice to the caller in
 * the "data" result extra. When the "is_multi_select" extra is true the adapter runs in select
 * mode and the right menu confirms, returning a list; otherwise tapping a row returns that single
 * contact at once. loadData fetches the contacts, fills the adapter and adds an empty-state view
 * when none come back, skipping UI work while the inherited locked flag is set.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.adapter.CommonContactMembersAdapter;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;
import com.evronia.sport.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/* 
 * 常用联系人选择
*/
public class CommonContactsListActivity extends BaseActivity {

    @Bind(R.id.listivew)
    ListView listivew;
    /**
     * Stays false, meaning single selection, when the extra is absent.
     */
    private boolean multiSelect = false;

    private CommonContactMembersAdapter contactsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.user_common_contact;
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public void initViews() {

        setHeadTitle("常用");
        setStatusBarColor(R.color.head_yellow);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("is_multi_select")) {

            multiSelect = intent.getBooleanExtra("is_multi_select", false);
        }

        // The confirm button appears only in multi-select mode; single mode returns through the
        // item click instead.
        if (multiSelect) {
            menuRight.setBackground(null);
            menuRight.setText(getString(R.string.sure));
            menuRight.setVisibility(View.VISIBLE);
        }

        contactsAdapter = new CommonContactMembersAdapter(context);
        // The adapter is told the mode before it is attached; in select mode it also keeps the
        // selection map that submitSelection reads.
        contactsAdapter.setSelectMode(multiSelect);
        listivew.setAdapter(contactsAdapter);

        setItemClickListener();

        loadData();
    }

    private void setItemClickListener() {

        // In multi-select mode no item listener is set here, so taps never finish the activity;
        // the result comes only from the confirm button.
        if (!multiSelect) {
            listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row object goes straight into the result intent, so MemberPersonnelInfo
                    // must be one of the types putExtra accepts.
                    MemberPersonnelInfo info = (MemberPersonnelInfo) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", info);
                    setResult(Activity.RESULT_OK, intent);
                    dismissAndFinish();

                }
            });
        }

    }

    @Override
    public void loadData() {
        loadingDialog.showLoading(getString(R.string.loading));
        // Called with 1 and 100; each callback checks locked before touching the dialog or the
        // list.
        ApiFactory.createSearchService().getCommonContacts(1, 100, new JsonHttpCallback<List<MemberPersonnelInfo>>() {
            @Override
            public void onDataParsed(List<MemberPersonnelInfo> data) {
                List<MemberPersonnelInfo> infos = (List<MemberPersonnelInfo>) data;
                showContacts(infos);
            }

            @Override
            public void onFailure(String url) {
                if (!locked)
                    loadingDialog.showErrorTimed("网络异常", 2);
            }

            @Override
            public void onError(String code, String message) {
                if (!locked)
                    loadingDialog.showErrorTimed(message, 2);
            }

            public void showContacts(List<MemberPersonnelInfo> infos) {
                if (!locked) {
                    loadingDialog.hide();
                    contactsAdapter.setItems(infos);
                    contactsAdapter.notifyDataSetChanged();

                    // A null or empty result inflates an empty-state view, adds it to the list's
                    // parent and registers it with setEmptyView, so it replaces the list while the
                    // adapter has no rows.
                    if (infos == null || infos.size() == 0) {

                        View emptyView = LayoutInflater.from(context).inflate(R.layout.emtry_view, null);
                        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageView tip = (ImageView) emptyView.findViewById(R.id.iv_empty);
                        TextView text = (TextView) emptyView.findViewById(R.id.tv_empty_info);
                        tip.setImageResource(R.drawable.icon_empty_singup);
                        text.setText("暂无常用报名信息");
                        ((ViewGroup) listivew.getParent()).addView(emptyView);
                        listivew.setEmptyView(emptyView);
                    }

                }

            }

        });

    }

    @Nullable
    @OnClick({R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                submitSelection();
                break;
        }
    }

    /**
     * Copies the values of the adapter's selection map into a list, in the map's iteration order,
     * and returns it; with nothing selected a toast is shown and the activity stays open.
     */
    private void submitSelection() {
        if (contactsAdapter.getSelectedItems().size() > 0) {
            List<MemberPersonnelInfo> infos = new ArrayList<>();
            Set<Map.Entry<String, MemberPersonnelInfo>> set = null;
            if (contactsAdapter.getSelectedItems().size() > 0) {
                set = contactsAdapter.getSelectedItems().entrySet();
                for (Map.Entry<String, MemberPersonnelInfo> entry : set) {
                    infos.add(entry.getValue());
                }

            }

            Intent intent = new Intent();
            // The cast selects putExtra's Serializable overload; ArrayList is Serializable, so the
            // whole list travels as one extra.
            intent.putExtra("data", (Serializable) infos);
            setResult(Activity.RESULT_OK, intent);
            dismissAndFinish();
        } else {
            ToastUtil.showShortToast(context, "请选择常用联系人");
        }
    }


}
