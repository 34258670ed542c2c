/*
 * Shows a paged list of friends' posts, fetched page by page from the search service, with a
 * header row that reports how many new messages are waiting. The header count starts from the host
 * activity's intent (an int under "data" and an icon URL under "icon"), grows with each
 * "im_systwem_zan_message" event, and is reset by tapping the header or by a "refresh_msg_num"
 * event. Like, unlike and delete taps come back from the adapter as a tagged View. Each of them
 * calls the API behind a loading dialog and, on success, edits the local item and views in place
 * rather than reloading. The "event_comment_zan" event copies like and comment counts made
 * elsewhere into the matching row, and "yundongquan_refresh" reloads the list.
 */
package com.evronia.sport.ui.user.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.FriendsNewsDetailsActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsMsgActivity;
import com.evronia.sport.ui.user.adapter.FriendDynamicAdapter;
import com.evronia.sport.ui.user.bean.DynamicMsgInfo;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.evronia.sport.ui.user.holder.NewsHeadHolder;
import com.evronia.sport.util.DensityUtil;
import com.evronia.sport.widget.glide.CircleCropTransformation;
import com.bumptech.glide.Glide;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FriendsNewsFragment extends RefreshListFragment<FrienddynamicInfo> {

    /**
     * Holds the header view whose body shows the new-message icon and text; it is hidden whenever
     * the count is reset to zero.
     */
    private NewsHeadHolder headerHolder;
    private ImageView headIcon;
    private TextView newMsgText;
    /**
     * Count shown in the header text; it is kept in step by initView, onReceiveIMMessage,
     * onReceiveUpdateMsgNum and header taps.
     */
    private int newMsgCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_material_refresh2;
    }

    @Override
    public void initAdapter() {
        // Clears the base class's load-on-create flag.
        loadOnCreate = false;
        // Adapter width is the display width minus the pixel size dip2px returns for 34dp; for
        // example, a 1080px display at 3x density gives 1080 - 102 = 978.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 34.0F);
        adapter = new FriendDynamicAdapter(context, width);
        headerHolder = new NewsHeadHolder(context);
        // The header takes list position 0, so onListItemClick shifts every other position down by
        // one.
        listView.addHeaderView(headerHolder.getContentView());
        headIcon = (ImageView) headerHolder.getContentView().findViewById(R.id.dynamic_newmsg_headicon);
        newMsgText = (TextView) headerHolder.getContentView().findViewById(R.id.dynamic_newmsg_num);
        // The header body stays hidden until a positive new-message count arrives.
        headerHolder.setBodyVisible(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        showEmpty(R.drawable.icon_empty_dynamic, "暂无动态");

        // The count is read only when the intent carries "data", and the header is shown only for
        // a count above zero.
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("data")) {
            newMsgCount = getActivity().getIntent().getIntExtra("data", 0);
            if (newMsgCount > 0) {
                String headcalue = getActivity().getIntent().getStringExtra("icon");
                // The default circle is set as the background, so it shows behind the icon while
                // Glide loads it or if loading fails.
                headIcon.setBackgroundResource(R.drawable.icon_default_user_circle);
                Glide.with(context).load(headcalue).transform(new CircleCropTransformation(context)).into(headIcon);
                newMsgText.setText("有" + String.valueOf(newMsgCount) + "条新的消息");
                headerHolder.setBodyVisible(true);
            }
        }

        ((FriendDynamicAdapter) adapter).setListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The adapter passes the tapped View. A tag_zan tag holds the item itself, while a
                // tag_del tag holds its adapter index. tag_zan is checked first.
                View v = (View) object;
                if (v.getTag(R.id.tag_zan) != null) {
                    FrienddynamicInfo item = (FrienddynamicInfo) v.getTag(R.id.tag_zan);
                    TextView textView = (TextView) v.findViewById(R.id.tv_zan);
                    // An islink of 0 means not yet liked, so the tap likes the post; any other
                    // value cancels the like.
                    if (item.getIslink() == 0)
                        likeDynamic(textView, item);
                    else
                        cancelZan(textView, item);
                } else if (v.getTag(R.id.tag_del) != null) {
                    int pos = (int) v.getTag(R.id.tag_del);
                    // The tag value is used directly as an adapter index, with no header offset.
                    FrienddynamicInfo item = (FrienddynamicInfo) adapter.getItem(pos);
                    deleteDynamic(item.getId(), pos);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void loadData() {
        // Sets the entity class on the shared callback before asking for the current page, so
        // results arrive as FrienddynamicInfo.
        callback.setEntityClass(FrienddynamicInfo.class);
        ApiFactory.createSearchService().getFriendDynamics(page, callback);
    }


    /**
     * 取消点赞
     */
    private void cancelZan(final TextView view, final FrienddynamicInfo item) {
        loadingDialog.show();
        ApiFactory.createSearchService().cancelLikeDynamic(item.getId(), new HttpCallback() {

            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onFailure(String error) {
                if (!isActivityLocked())
                    loadingDialog.showErrorTimed(error, 2);
            }

            @Override
            public void onError(String code, String message) {
                if (!isActivityLocked())
                    loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                // UI updates run only while isActivityLocked() is false; otherwise the response is
                // dropped without touching the views.
                if (!isActivityLocked()) {
                    loadingDialog.hide();
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_false);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // must be set first or the icon will not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    int likes = item.getLikesnum();
                    // With one like left, cancelling shows the word label rather than "0";
                    // otherwise the shown number drops by one, so 5 becomes "4".
                    if (likes == 1)
                        view.setText("赞");
                    else
                        view.setText(String.valueOf(likes - 1));
                    // Updating the item lets the next tap on the same row take the like branch
                    // without a reload.
                    item.setIslink(0);
                    item.setLikesnum(likes - 1);
                }
            }
        });
    }

    /**
     * 喜欢动态，点赞
     */
    private void likeDynamic(final TextView view, final FrienddynamicInfo item) {
        loadingDialog.show();
        ApiFactory.createSearchService().likeDynamic(item.getId(), new HttpCallback() {

            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onFailure(String error) {
                if (!isActivityLocked())
                    loadingDialog.showErrorTimed(error, 2);
            }

            @Override
            public void onError(String code, String message) {
                if (!isActivityLocked())
                    loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                if (!isActivityLocked()) {
                    loadingDialog.hide();
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_true);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    int likes = item.getLikesnum();
                    // A count of 4 becomes 5, and islink set to 1 makes the next tap cancel.
                    likes += 1;
                    view.setText(likes + "");
                    item.setLikesnum(likes);
                    item.setIslink(1);
                }
            }
        });
    }


    /**
     * 删除动态
     */
    private void deleteDynamic(String id, final int pos) {
        loadingDialog.showLoading("刪除中");
        ApiFactory.createSearchService().deleteDynamic(id, new HttpCallback() {

            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onFailure(String error) {
                if (!isActivityLocked())
                    loadingDialog.showErrorTimed(error, 2);
            }

            @Override
            public void onError(String code, String message) {
                if (!isActivityLocked())
                    loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                if (!isActivityLocked()) {
                    loadingDialog.showSuccess("刪除成功", 2);
                    // Removes by the position captured when the request began.
                    adapter.removeAt(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the header: the count is reset, the message screen is opened, and
        // "refresh_msg_num" is posted for every subscriber of that tag.
        if (position == 0) {
            newMsgCount = 0;
            headerHolder.setBodyVisible(false);
            DeviceUtil.startActivity(context, FriendsNewsMsgActivity.class);
            EventBus.getDefault().post("", "refresh_msg_num");
        } else {
            Intent intent = new Intent(getActivity(), FriendsNewsDetailsActivity.class);
            intent.putExtra("data", (FrienddynamicInfo) adapter.getItems().get(position - 1)); //由于避开header，用的items，所以下标修正1
            getActivity().startActivityForResult(intent, 1028);
        }
        // Runs after both branches.
        animateEnter();
    }


    /**
     * 评论之后修改数据
     */
    @Subscriber(tag = "event_comment_zan")
    public void isZanHandler(FrienddynamicInfo info) {
        // A linear scan by id copies the three counters from the event into the first matching row
        // and stops; if no id matches, nothing changes.
        for (int i = 0; i < adapter.getCount(); i++) {
            FrienddynamicInfo item = (FrienddynamicInfo) adapter.getItem(i);
            if (!item.getId().equals(info.getId()))
                continue;

            item.setIslink(info.getIslink());
            item.setLikesnum(info.getLikesnum());
            item.setCommentnum(info.getCommentnum());
            adapter.notifyDataSetChanged();
            break;
        }
    }


    @Subscriber(tag = "im_systwem_zan_message")
    public void onReceiveIMMessage(DynamicMsgInfo value) {
        // A null message is ignored.
        if (value != null) {
            headerHolder.setBodyVisible(true);
            // Both branches raise the count by one and show it, so 0 shows 1 and 3 shows 4.
            if (newMsgCount == 0) {
                newMsgText.setText("有1条新的消息");
                newMsgCount++;
            } else {
                newMsgCount += 1;
                newMsgText.setText("有" + String.valueOf(newMsgCount) + "条新的消息");
            }
            headIcon.setBackgroundResource(R.drawable.icon_default_user_circle);
            Glide.with(context).load(value.getIcon()).transform(new CircleCropTransformation(context)).into(headIcon);
        }
    }


    @Subscriber(tag = "refresh_msg_num")
    public void onReceiveUpdateMsgNum(String value) {
        // Hides the header body and zeroes the count, matching a header tap.
        newMsgCount = 0;
        headerHolder.setBodyVisible(false);
    }

    @Subscriber(tag = "yundongquan_refresh")
    public void onReceiveUpdateYundongquan(int position) {
        // Reloads whatever position value the event carries.
        refreshData();
    }

}
