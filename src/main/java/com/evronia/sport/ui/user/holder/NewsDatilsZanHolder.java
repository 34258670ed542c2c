/*
 * Shows the avatars of users who liked an item in up to six circular slots and opens a user's home
 * page when a slot is tapped. createView collects the six slots, hidden, in AVATAR_IDS order;
 * bindData splits a comma-separated string into picture URLs or user ids and loads each picture
 * into the slot of the same index. onClick turns the tapped slot into an index, requires a
 * logged-in member, and openUserHome reads the id at that index from userIds.
 */
package com.evronia.sport.ui.user.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.assist.holder.BaseHolder;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 点赞
 *
 */
public class NewsDatilsZanHolder extends BaseHolder<String> {
    @Bind(R.id.civ_pic7)
    ImageView civ_pic7;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_more)
    TextView tvMore;
    /**
     * Both lists are cleared and refilled on each non-null bindData; index i in either list
     * belongs to avatar slot i.
     */
    private List<String> userIds = new ArrayList<String>();
    private List<String> pictures = new ArrayList<String>();
    private List<CircleImageView1> mAvatarViews;
    /**
     * Order here fixes the slot index: civ_pic1 is index 0 both in mAvatarViews and in onClick.
     */
    private static int[] AVATAR_IDS = {R.id.civ_pic1, R.id.civ_pic2, R.id.civ_pic3, R.id.civ_pic4, R.id.civ_pic5, R.id.civ_pic6};

    public NewsDatilsZanHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.user_news_datils_zan, null);
        ButterKnife.bind(this, view);
        mAvatarViews = new ArrayList<CircleImageView1>();
        // Every slot starts hidden so that only slots given a picture by bindData appear.
        for (int i = 0; i < AVATAR_IDS.length; i++) {
            mAvatarViews.add((CircleImageView1) view.findViewById(AVATAR_IDS[i]));
            view.findViewById(AVATAR_IDS[i]).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void bindData(String data) {
        if (data != null) {
            // temp[0] alone decides which list gets every token: a slash or "defaulticon" in it
            // sends all tokens to pictures, otherwise all go to userIds; "a/1.jpg,b/2.jpg" puts
            // both in pictures.
            String[] temp = data.split(",");
            pictures.clear();
            userIds.clear();
            for (int i = 0; i < temp.length; i++) {
                if (temp[0].contains("/") || temp[0].contains("defaulticon")) {
                    pictures.add(temp[i]);
                } else {
                    userIds.add(temp[i]);
                }
            }

            // With no pictures the slots keep whatever visibility and images they already had.
            if (pictures.size() > 0) {
                for (int index = 0; index < AVATAR_IDS.length; index++) {
                    mAvatarViews.get(index).setVisibility(View.GONE);
                }
                // Shows at most as many pictures as there are slots: 8 pictures and 6 slots give
                // length 6, while 3 pictures show slots 0 to 2.
                int length = pictures.size() <= mAvatarViews.size() ? pictures
                        .size() : mAvatarViews.size();
                for (int index = 0; index < length; index++) {
                    mAvatarViews.get(index).setVisibility(View.VISIBLE);

                    // Null or default-icon entries get the bundled circle icon instead of a
                    // network load.
                    if (pictures.get(index) != null
                            && !pictures.get(index).contains("defaulticon")) {
                        Glide.with(context)
                                .load(pictures.get(index))
                                .placeholder(R.drawable.icon_default_user_circle)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(mAvatarViews.get(index));
                    } else {
                        Glide.with(context).load(R.drawable.icon_default_user_circle).into(mAvatarViews.get(index));
                    }


                }
            }
        }
    }

    /**
     * Returns false and opens LoginActivity when no member is stored; callers must stop on false.
     */
    private boolean checkLogin() {
        boolean isLogin = true;
        if (AppContext.getInstance().getMember() == null) {
            DeviceUtil.startActivity(context, LoginActivity.class);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * Does nothing when position is past the end of userIds or the id there is null. getMember is
     * non-null here because onClick, the only caller, first passes checkLogin.
     */
    private void openUserHome(int position) {
        if(userIds.size() > position && userIds.get(position) != null) {
            // 查看自己的头像
            if (AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(userIds.get(position))) {
                DeviceUtil.startActivity(context, UserHomeActivity.class);
                // 查看其他人的头像
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", userIds.get(position));
                DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, bundle);
            }
        }
    }

    /**
     * Handles taps on all six avatar slots, civ_pic1 through civ_pic6.
     */
    @OnClick({R.id.civ_pic1, R.id.civ_pic2, R.id.civ_pic3, R.id.civ_pic4, R.id.civ_pic5, R.id.civ_pic6})
    public void onClick(View view) {
        // Each case hands the slot's zero-based index to openUserHome, matching AVATAR_IDS order.
        switch (view.getId()) {
            case R.id.civ_pic1:
                if (checkLogin())
                    openUserHome(0);
                break;
            case R.id.civ_pic2:
                if (checkLogin())
                    openUserHome(1);
                break;
            case R.id.civ_pic3:
                if (checkLogin())
                    openUserHome(2);
                break;
            case R.id.civ_pic4:
                if (checkLogin())
                    openUserHome(3);
                break;
            case R.id.civ_pic5:
                if (checkLogin())
                    openUserHome(4);
                break;
            case R.id.civ_pic6:
                if (checkLogin())
                    openUserHome(5);
                break;
            default:
                break;
        }
    }
}
