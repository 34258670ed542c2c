/*
 * Shows saved sign-up contacts in a refreshable swipe list and lets the user open, mark as self,
 * or delete each one. loadData asks the search service for a page of up to 100 entries and hands
 * the results to the inherited callback. A row swipe reveals two menu buttons, and the button's
 * index selects markAsSelf or deleteContact. Each of these calls the search service and, on
 * success, edits the adapter's items in place and redraws. Event-bus messages tagged
 * "contactpersion_change" clear the list and load it again.
 */
package com.evronia.sport.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.swipemenulistview.SwipeMenu;
import com.evronia.lib.view.swipemenulistview.SwipeMenuCreator;
import com.evronia.lib.view.swipemenulistview.SwipeMenuItem;
import com.evronia.lib.view.swipemenulistview.SwipeMenuListView;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.AddContactActivity;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;
import com.google.gson.JsonObject;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 常用报名人
 */
public class CommonSingupFragment extends RefreshListFragment<MemberPersonnelInfo> {

    @Override
    public int getLayoutId() {
        return R.layout.user_common_singup_fragment;
    }

    @Override
    public void initAdapter() {
        // This adapter instance is the one every later call in the class works on, including
        // getItem, getItems, removeAt and clearItems.
        adapter = new ContactitemAdapter(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registers the empty-state image and text up front. loadData hides the empty view, and
        // deleteContact shows it again once the last row is removed.
        showEmpty(R.drawable.icon_empty_singup, "暂无常用报名信息");
        // Starts the first load before the swipe menu is attached. initSwipeMenu casts listView to
        // SwipeMenuListView, so the layout must supply that list type.
        refreshLayout.autoRefresh();
        initSwipeMenu();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void loadData() {
        loadingDialog.show();
        emptyView.setVisibility(View.GONE);
        // Requests the current page value with a page size of 100, and passes the response to the
        // callback field from RefreshListFragment rather than handling it here.
        ApiFactory.createSearchService().getCommonContacts(page, 100, callback);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberPersonnelInfo data = (MemberPersonnelInfo) ((Adapter) parent.getAdapter()).getItem(position);
        Bundle bundle = new Bundle();
        // The contact travels under the key "data" as a Serializable, which is how
        // AddContactActivity receives the chosen entry.
        bundle.putSerializable("data", data);
        DeviceUtil.startActivityWithBundle(context, AddContactActivity.class, bundle);
    }

    /**
     * 滑动菜单
     */
    private void initSwipeMenu() {
        // Builds the same two items for each row. The order of the addMenuItem calls fixes the
        // index the click listener sees: 0 for set-as-self and 1 for delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "set as self" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                openItem.setBackground(R.color.light_s_gray);
                // set item width
                openItem.setWidth(DeviceUtil.dpToPx(context, 75f));
                // set item title
                openItem.setTitle("设为本人");
                openItem.setTitleColor(0xFFFFFFFF);
                // set item title fontsize
                openItem.setTitleSize(14);
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.del_bground);
                // set item width
                deleteItem.setWidth(DeviceUtil.dpToPx(context, 75f));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(0xFFFFFFFF);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        ((SwipeMenuListView) listView).setMenuCreator(creator);

        ((SwipeMenuListView) listView).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index follows the creator's add order, and any index other than 0 or 1 does
                // nothing.
                switch (index) {
                    case 0:
                        markAsSelf(position);
                        break;
                    case 1:
                        deleteContact(position);
                        break;
                }
                return false;
            }
        });
    }

    @Subscriber(tag = "contactpersion_change")
    protected void login(MemberPersonnelInfo data) {
        adapter.clearItems();
        loadData();
    }

    /**
     * 常用人信息改变
     */
    @Subscriber(tag = "contactpersion_change")
    protected void persionChange(MemberPersonnelInfo data) {
        adapter.clearItems();
        refreshData();
    }

    /**
     * 设为本人
     *
     * @param position
     */
    private void markAsSelf(final int position) {
        // The contact is read by position when the menu is clicked and captured as data. The
        // success handler then updates that same object.
        final MemberPersonnelInfo data = (MemberPersonnelInfo) adapter.getItem(position);
        loadingDialog.showLoading("设为本人中");

        // The request body is a JSON string holding the contact's id and self set to "1", for
        // example {"id":"42","self":"1"}.
        JsonObject param = new JsonObject();
        param.addProperty("id", data.getId());
        param.addProperty("self", "1");
        ApiFactory.createSearchService().addContact(param.toString(), new JsonHttpCallback<MemberPersonnelInfo>() {
            @Override
            public void onDataParsed(MemberPersonnelInfo data) {
                markSelf((MemberPersonnelInfo) data);
            }

            @Override
            public void onFailure(String msg) {
                // The callback returns early when isActivityLocked() is true; every handler in
                // this file follows the same rule before touching the dialog or adapter.
                if (isActivityLocked())
                    return;
                loadingDialog.showErrorTimed("网络异常", 2);
            }


            @Override
            public void onError(String code, String message) {
                if (isActivityLocked())
                    return;
                loadingDialog.showErrorTimed(message, 2);
            }

            public void markSelf(MemberPersonnelInfo info) {
                if (isActivityLocked())
                    return;

                // markSelf gets the parsed response as info, but it updates the data captured from
                // markAsSelf.
                loadingDialog.hide();
                //设为本人需要该用户
                data.setSelf(1);
                // Resets self to 0 on every row whose id differs, ignoring case, from the marked
                // contact. Example: rows A (self), B and C, with C marked, leave C at 1 and A and
                // B at 0.
                for (MemberPersonnelInfo tmp : (List<MemberPersonnelInfo>) adapter.getItems()) {
                    if (!tmp.getId().equalsIgnoreCase(data.getId())) {
                        tmp.setSelf(0);
                    }
                }

                // Redraws so getView shows or hides each row's self badge from the new values.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除联系人
     */
    private void deleteContact(final int position) {
        final MemberPersonnelInfo data = (MemberPersonnelInfo) adapter.getItem(position);
        loadingDialog.showLoading("删除中...");
        // onResponse is empty; only onFailure, onError and onSuccess act on the result.
        ApiFactory.createSearchService().deleteContact(data.getId(), new HttpCallback() {
            @Override
            public void onResponse(String s) {

            }

            @Override
            public void onFailure(String msg) {
                if (isActivityLocked())
                    return;
                loadingDialog.showErrorTimed("网络异常", 2);
            }

            @Override
            public void onError(String code, String message) {
                if (isActivityLocked())
                    return;
                loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                if (isActivityLocked())
                    return;

                loadingDialog.hide();
                // Removes by the position captured at click time, not by the object's identity.
                adapter.removeAt(position);
                adapter.notifyDataSetChanged();
                // When the last contact is deleted, the empty view that loadData hid is shown
                // again.
                if (adapter.getItems().size() == 0)
                    emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates user_contact_listitem for each row and caches its views in a ViewHolder stored as
     * the row's tag.
     */
    class ContactitemAdapter extends ListBaseAdapter<MemberPersonnelInfo>
    {
        public ContactitemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh = null;
            // Only new rows are inflated and bound. Recycled rows reuse the holder kept in their
            // tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.user_contact_listitem, parent, false);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            final MemberPersonnelInfo data = (MemberPersonnelInfo) getItem(position);
            vh.tv_contact_name.setText(data.getAllname());

            // Both branches set visibility because a recycled row keeps the badge state of
            // whatever contact it showed before.
            if (data.getSelf() == 1) { //本人
                vh.tv_self.setVisibility(View.VISIBLE);
            } else {
                vh.tv_self.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * ButterKnife fills these fields through the generated ViewBinder. They are
         * package-private so that binder, in the same package, can assign them.
         */
        class ViewHolder {
            @Bind(R.id.tv_contact_name)
            TextView tv_contact_name;

            @Bind(R.id.tv_self)
            TextView tv_self;

            public ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }

        public boolean isSelectable(int position) {
            return true;
        }
    }
}
