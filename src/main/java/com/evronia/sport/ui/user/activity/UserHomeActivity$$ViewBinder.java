/*
 * Looks up the views of a UserHomeActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks to the activity's single onClick handler. bind needs the layout to be
 * in place already, because each required lookup fails when its id is absent. The three optional
 * ids (menu_right, llyt_attention, llyt_fans) get a listener only when they are found, and they
 * have no fields. unbind clears every field that bind assigned, so the activity keeps no view
 * references afterwards.
 */
package com.evronia.sport.ui.user.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class UserHomeActivity$$ViewBinder<T extends UserHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every listener captures the same final target, so a click always reaches the instance passed
     * in here. The one local view is reused for each lookup, so each setOnClickListener call must
     * come right after its own lookup and before view is reassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field in the error that is raised when source has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.userhome_detail, "field 'userhome_detail'");
        target.userhome_detail = finder.castView(view, R.id.userhome_detail, "field 'userhome_detail'");
        // DebouncingOnClickListener drops a click that arrives too soon after the one it just
        // passed through, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.userhome_line2, "field 'userhome_line2'");
        // The divider is kept as a plain View, so it needs no cast.
        target.userhome_line2 = view;
        view = finder.findRequiredView(source, R.id.tv_usersex, "field 'tv_usersex'");
        target.tv_usersex = finder.castView(view, R.id.tv_usersex, "field 'tv_usersex'");
        view = finder.findRequiredView(source, R.id.user_bottom, "field 'user_bottom'");
        target.user_bottom = view;
        view = finder.findRequiredView(source, R.id.tv_user_about, "field 'tv_user_about'");
        target.tv_user_about = finder.castView(view, R.id.tv_user_about, "field 'tv_user_about'");
        view = finder.findRequiredView(source, R.id.tv_user_fansnum, "field 'tv_user_fansnum'");
        target.tv_user_fansnum = finder.castView(view, R.id.tv_user_fansnum, "field 'tv_user_fansnum'");
        view = finder.findRequiredView(source, R.id.tv_user_follow, "field 'tv_user_follow'");
        target.tv_user_follow = finder.castView(view, R.id.tv_user_follow, "field 'tv_user_follow'");
        view = finder.findRequiredView(source, R.id.userhome_yundongquan, "field 'userhome_yundongquan'");
        target.userhome_yundongquan = finder.castView(view, R.id.userhome_yundongquan, "field 'userhome_yundongquan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_about_title, "field 'tv_user_about_title'");
        target.tv_user_about_title = finder.castView(view, R.id.tv_user_about_title, "field 'tv_user_about_title'");
        view = finder.findRequiredView(source, R.id.userhome_line1, "field 'userhome_line1'");
        target.userhome_line1 = view;
        view = finder.findRequiredView(source, R.id.user_headicon, "field 'user_headicon'");
        target.user_headicon = finder.castView(view, R.id.user_headicon, "field 'user_headicon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
        target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        // findOptionalView returns null instead of failing when the id is missing, hence the null
        // check. No field exists for menu_right, so only its listener is set.
        view = finder.findOptionalView(source, R.id.menu_right, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.llyt_attention, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.llyt_fans, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    /**
     * Nulls the thirteen fields set in bind. The click listeners attached in bind are left on
     * their views.
     */
    @Override public void unbind(T target) {
        target.userhome_detail = null;
        target.userhome_line2 = null;
        target.tv_usersex = null;
        target.user_bottom = null;
        target.tv_user_about = null;
        target.tv_user_fansnum = null;
        target.tv_user_follow = null;
        target.userhome_yundongquan = null;
        target.tv_user_about_title = null;
        target.userhome_line1 = null;
        target.user_headicon = null;
        target.tv_username = null;
        target.viewpager = null;
    }
}
