/*
 * Looks up the five views of a UserMedalActivity layout, assigns them to the activity's fields,
 * and sends clicks on the sport and event tab labels to the activity's onClick. Every lookup is
 * required, so a missing id makes bind fail instead of leaving a field null. unbind clears all
 * five fields.
 */
package com.evronia.sport.ui.user.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class UserMedalActivity$$ViewBinder<T extends UserMedalActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Both listeners capture the final target. Each is attached right after its lookup, before
     * view is reused for the next id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_medal_sport, "field 'user_medal_sport' and method 'onClick'");
        target.user_medal_sport = finder.castView(view, R.id.user_medal_sport, "field 'user_medal_sport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_medal_event, "field 'user_medal_event' and method 'onClick'");
        target.user_medal_event = finder.castView(view, R.id.user_medal_event, "field 'user_medal_event'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.user_medal_line2, "field 'user_medal_line2'");
        // The two underline views are kept as plain View, so they need no cast.
        target.user_medal_line2 = view;
        view = finder.findRequiredView(source, R.id.user_medal_line1, "field 'user_medal_line1'");
        target.user_medal_line1 = view;
    }

    @Override public void unbind(T target) {
        target.user_medal_sport = null;
        target.user_medal_event = null;
        target.viewpager = null;
        target.user_medal_line2 = null;
        target.user_medal_line1 = null;
    }
}
