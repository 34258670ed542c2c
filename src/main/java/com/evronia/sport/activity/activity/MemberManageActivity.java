/*
 * Lists the members signed up to one activity in a paged, refreshable list, with the activity id
 * taken from the "data" intent extra. The inherited RefreshListActivity supplies adapter,
 * pageIndex, pageInfo and httpCallback. This class sets MemberAdapter as the adapter and fetches
 * each page through RestClient.getActivityMembers. Tapping a row opens that member's home page.
 * onError also parses a non-empty response body for "page" and "memberlist" and passes the members
 * to httpCallback.onSuccess, so such a body fills the list like a successful reply.
 */
package com.evronia.sport.activity.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.RefreshListActivity;
import com.evronia.sport.activity.fragment.base.RefreshListListener;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.model.PageInfo;
import com.evronia.sport.model.activity.SignupActMemberInfo;
import com.evronia.sport.rest.api.RestClient;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MemberManageActivity extends RefreshListActivity<SignupActMemberInfo> implements RefreshListListener {

    /**
     * Set only in initView, and sent unchanged with every page request.
     */
    private String activityId;

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list_with_head;
    }

    @Override
    public void initView() {
        // super.initView runs only after activityId and the title are set; when the extra is
        // missing, the base list setup is skipped entirely.
        if (getIntent() == null || !getIntent().hasExtra("data")) {
            Toast.makeText(context, "活动参数为空", Toast.LENGTH_SHORT).show();
            closeActivity();
        } else {
            activityId = getIntent().getStringExtra("data");
            if (headTitle != null) {
                headTitle.setText(context.getResources().getString(R.string.activity_member_manager));
            }
            super.initView();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }
    
    
    @Override
    public void initAdapter() {
        adapter = new MemberAdapter(context);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int keyId, long position) {
        // The int argument is the row position that AdapterView passes in, and it is used to read
        // the tapped member from the adapter.
        SignupActMemberInfo target = (SignupActMemberInfo)parent.getAdapter().getItem(keyId);
        // Guests can open any member's page. A logged-in user opens the page only for other
        // members, comparing user ids case-insensitively, so tapping one's own row does nothing.
        // Each navigation is followed by animateBack.
        if (AppContext.getInstance().getMember() == null) {
            Bundle anyInfo = new Bundle();
            anyInfo.putString("id", target.getUserid());
            ActivityNavigator.startActivity(context, OtherHomeActivity.class, anyInfo);
            animateBack();
        }
        else {
            String targetUserId = target.getUserid();
            if (!targetUserId.equalsIgnoreCase(AppContext.getInstance().getMember().getUserid())) {
                Bundle anyInfo = new Bundle();
                anyInfo.putString("id", targetUserId);
                ActivityNavigator.startActivity(context, OtherHomeActivity.class, anyInfo);
                animateBack();
            }
        } 
    }
    

    private class MemberAdapter extends ListBaseAdapter<SignupActMemberInfo> {

        public MemberAdapter(Context context) {
            super(context);
        }

        public MemberAdapter(Context context, List<SignupActMemberInfo> listSource) {
            super(context, listSource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each recycled row is inflated once, and its child views are found once and stored in
            // the tag, so later calls only rebind data.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_activity_members, parent, false);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_member_img);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
                viewHolder.nickNameText = (TextView) convertView.findViewById(R.id.tv_user_nick_name);
                viewHolder.premiumIcon = (ImageView) convertView.findViewById(R.id.iv_user_premium);
                viewHolder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
                viewHolder.mobileText = (TextView) convertView.findViewById(R.id.tv_user_mobile);
                viewHolder.sexText = (TextView) convertView.findViewById(R.id.tv_user_sex);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SignupActMemberInfo mi = getItem(position);
            viewHolder.nameText.setText(mi.getAllname());
            // The portrait is loaded only when its id is not empty; otherwise the recycled row
            // is cleared to the empty-image state so an earlier member's picture does not remain.
            if(!StringUtils.isEmpty(mi.getPortraitid())) {
                ImageLoader.getInstance().displayImage(mi.getPortraitid(), viewHolder.avatar, AppContext.getInstance().getImageOptions());
            } else {
                ImageLoader.getInstance().displayImage(null, viewHolder.avatar, AppContext.getInstance().getImageOptions());
            }
            viewHolder.nickNameText.setText(mi.getNickname());
            viewHolder.mobileText.setText(mi.getPhone());
            // The age is shown as its number, for example 25 becomes "25". A sex value of 1 shows
            // 男 and any other value shows 女.
            viewHolder.ageText.setText(String.valueOf(mi.getAge()));
            viewHolder.sexText.setText(mi.getSex() == 1 ? "男" : "女");
            // Visibility is set in both branches because rows are reused; an insurance flag of 1
            // shows the premium icon.
            if (mi.getIsinsurance() == 1) {
                viewHolder.premiumIcon.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.premiumIcon.setVisibility(View.GONE);
            }
           
            return convertView;
        }

        private class ViewHolder {
            public ImageView avatar;
            public TextView nameText;
            public TextView nickNameText;
            public TextView mobileText;
            public TextView ageText;
            public TextView sexText;
            public ImageView premiumIcon;
        }
    };


    @Override
    public void onError(String response) {
        String responseText = response;
        // An empty body, or one that is just the two-character JSON string "", is ignored, and
        // nothing reaches the callback.
        if (StringUtils.isEmpty(responseText) || responseText.trim().equalsIgnoreCase("\"\"")) {
            return;
        }
        try {
            JsonObject jo = JsonUtil.parseObject(responseText);
            // The body must be an object with a "page" object and a "memberlist" array. pageInfo
            // is assigned before the list is parsed, so a bad "memberlist" leaves the new pageInfo
            // in place. Any missing key or wrong type throws; the exception is caught and only
            // logged, and the callback gets no data.
            pageInfo = JsonUtil.fromJson(jo.get("page").getAsJsonObject().toString(), PageInfo.class);
            List<SignupActMemberInfo> datas = JsonUtil.fromJsonList(jo.get("memberlist").getAsJsonArray().toString(), new MemberListTypeToken(this).getType());
            httpCallback.onSuccess(datas);
        } catch (Exception ex) {
            Log.e("xxxxx", ex != null ? ex.getMessage(): "未知错误");
        }
    }

    @Override
    public void requestData() {
        // Guests send an empty user id; pageIndex from the base class selects which page is
        // fetched.
        String userId = AppContext.getInstance() == null || AppContext.getInstance().getMember() == null ? "" : AppContext.getInstance().getMember().getUserid();
        RestClient.getInstance().getActivityMembers(userId, activityId, pageIndex, httpCallback);
    }
}
