/*
 * Lists the fans of the user whose id is passed to setUserId, and lets the viewer open a fan's
 * home page or act on the fan from an action sheet. loadData requests the current page of fans for
 * userId. The adapter's per-row control first checks login, then builds a sheet whose items depend
 * on whether the signed-in member owns the list and on the fan's ismutual value. Follow, unfollow
 * and remove each call the search service, update the fan or the list in place on success, and
 * post a count change on the event bus. A "relation_state_change" event reloads the list.
 */
package com.evronia.sport.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.user.MemberFansAttentionVo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.adapter.FansAdapter;
import com.evronia.sport.ui.user.bean.MemberInfoVo;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 与我相关页面:我的粉丝
 */
public class FansFragment extends RefreshListFragment<MemberFansAttentionVo> {
    /**
     * Id of the user whose fans are shown. It is sent to getFans and compared with the signed-in
     * member to choose the sheet items, so set it before data loads.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void initAdapter() {
        adapter = new FansAdapter(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Assigned after super.initView returns, so only base-class code that reads the flag later
        // sees false.
        loadOnCreate = false;
        listView.setDivider(getResources().getDrawable(R.color.split_line_color));
        // The divider is 0.5 dp converted to pixels for the device density.
        listView.setDividerHeight(DeviceUtil.dpToPx(context, 0.5f));

        showEmpty(R.drawable.icon_empty_atteniton, "暂无粉丝用户");

        ((FansAdapter) adapter).setListener(new ObjectCallback() {
            @Override
            public void onResult(Object data) {
                // A logged-out viewer is sent to LoginActivity. showActionSheet therefore only
                // runs when a member exists, which it relies on when it calls getUserid.
                if (AppContext.getInstance().getMember() == null) {
                    DeviceUtil.startActivity(context, LoginActivity.class);
                    animateSlideUp();
                } else {
                    MemberFansAttentionVo fan = (MemberFansAttentionVo) data;
                    showActionSheet(fan);
                }
            }
        });
    }

    @Override
    public void loadData() {

        ApiFactory.createSearchService().getFans(userId, page, callback);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberFansAttentionVo data = (MemberFansAttentionVo) ((Adapter) parent.getAdapter()).getItem(position);
        //当前用户
        if (AppContext.getInstance().getMember() != null
                && AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(data.getUserid())) {
            DeviceUtil.startActivity(context, UserHomeActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // The target user's id travels under the key "id".
            bundle.putString("id", data.getUserid());
            DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, bundle);
        }
    }

    /**
     * 显示Actionsheet
     */
    private void showActionSheet(final MemberFansAttentionVo fan) {
        // The greeting item is always added. It starts a private chat only when RongIM returns an
        // instance.
        ActionSheetDialog dialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("打招呼", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().startPrivateChat(context, fan.getUserid(), fan.getNickname());
                                }
                            }
                        });

        // When the viewer owns the list (member id equals userId, ignoring case), ismutual 1 or 2
        // adds unfollow, 0 adds follow, and remove is always added. Example: own list with a fan
        // at 0 gives greet, follow and remove, while another user's list with a fan at 2 gives
        // greet only.
        if (AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(userId)) {
            if (fan.getIsmutual() == 2 || fan.getIsmutual() == 1) {
                dialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                unfollowUser(fan);
                            }
                        });
            }

            if (fan.getIsmutual() == 0) { //自己粉丝的状态
                dialog.addSheetItem("关注", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                followUser(fan);
                            }
                        });
            }

            dialog.addSheetItem("移除粉丝", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Passes the field userId as the owner the fan is removed from.
                            removeFan(userId, fan);
                        }
                    });
        } else if (fan.getIsmutual() == 0) { //关注状态
            dialog.addSheetItem("关注", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            followUser(fan);
                        }
                    });
        }

        dialog.show();

    }

    /**
     * 关注用户
     * @param fan
     */
    private void followUser(final MemberFansAttentionVo fan) {
        loadingDialog.showLoading("关注中");
        // onResponse is empty here and in the other two callbacks. The outcome is handled by
        // onFailure, onError and onSuccess, each of which returns early when isActivityLocked is
        // true.
        ApiFactory.createSearchService().addAttention(fan.getUserid(), new HttpCallback() {
            @Override
            public void onResponse(String s) {

            }


            @Override
            public void onFailure(String msg) {
                if(isActivityLocked())
                    return;
                loadingDialog.showErrorTimed(msg, 2);
            }

            @Override
            public void onError(String code, String message) {
                if(isActivityLocked())
                    return;

                loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                if(isActivityLocked())
                    return;

                loadingDialog.showSuccess("关注成功", 1);
                // Sets the relation to 2 locally without reloading, and posts +1 under
                // "attention_count_change" for subscribers tracking the follow count.
                fan.setIsmutual(2); //双方关注
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(Integer.valueOf(1), "attention_count_change");
            }
        });
    }

    /**
     * 取消关注
     * @param fan
     */
    private void unfollowUser(final MemberFansAttentionVo fan) {
        loadingDialog.showLoading("取消关注");
        ApiFactory.createSearchService().unfollowMember(fan.getUserid(), new HttpCallback() {
            @Override
            public void onResponse(String s) {

            }

            @Override
            public void onFailure(String msg) {
                if(isActivityLocked())
                    return;

                loadingDialog.showErrorTimed(msg, 2);
            }

            @Override
            public void onError(String code, String message) {
                if(isActivityLocked())
                    return;

                loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                if(isActivityLocked())
                    return;

                loadingDialog.showSuccess("取消关注成功", 1);
                // Resetting to 0 makes the next sheet for this fan offer follow again. The -1
                // posted afterwards lowers the follow count.
                fan.setIsmutual(0);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(Integer.valueOf(-1), "attention_count_change");
            }
        });
    }

    /**
     * 移除粉丝用户
     * @param userId
     * @param fan
     */
    private void removeFan(String userId, final MemberFansAttentionVo fan) {
        loadingDialog.showLoading("移除中");
        // cancelAttention takes the fan's id first and the list owner's id second.
        ApiFactory.createSearchService().cancelAttention(fan.getUserid(), userId, new HttpCallback() {
            @Override
            public void onResponse(String s) {

            }

            @Override
            public void onFailure(String msg) {
                if(isActivityLocked())
                    return;

                loadingDialog.showErrorTimed(msg, 2);
            }

            @Override
            public void onError(String code, String message) {
                if(isActivityLocked())
                    return;

                loadingDialog.showErrorTimed(message, 2);
            }

            @Override
            public void onSuccess(String result) {
                if(isActivityLocked())
                    return;

                loadingDialog.showSuccess("移除粉丝成功", 1);
                // Removes the fan object itself rather than an index, then posts -1 under
                // "fans_attentions_change".
                adapter.remove(fan);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(Integer.valueOf(-1), "fans_attentions_change");
            }
        });
    }

    /**
     * 双方关系变化
     *
     * @param data
     */
    @Subscriber(tag = "relation_state_change")
    public void onReceiveUpdateMsgNum(MemberInfoVo data) {
        // Any relation change reloads the list through refreshData, and the posted MemberInfoVo is
        // not read.
        refreshData();
    }
}
