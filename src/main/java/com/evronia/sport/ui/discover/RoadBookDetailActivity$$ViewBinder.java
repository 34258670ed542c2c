/*
 * Connects the road book detail layout to its activity: bind looks up twelve views by resource id,
 * casts each to its field's declared type and stores it on the target, then attaches one shared
 * click handler to four more views. Every lookup is required, so a layout missing any of these ids
 * makes bind throw instead of leaving a field null. unbind only nulls the twelve view fields, and
 * the four click listeners stay on their views.
 */
package com.evronia.sport.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.lib.view.scrollview.InnerScrollView;
import com.evronia.sport.R;

/**
 * The binder is generic over subclasses of the activity and writes its package-private fields
 * directly, so it has to live in the same package.
 */
public class RoadBookDetailActivity$$ViewBinder<T extends RoadBookDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string, passed twice, names the field in the exception message when the
        // view is missing or has another type.
        target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_bar_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_name, "field 'tv_bar_name'"), R.id.tv_bar_name, "field 'tv_bar_name'");
        target.iv_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'"), R.id.iv_img, "field 'iv_img'");
        target.civ_pic = (CircleImageView1) finder.castView((View) finder.findRequiredView(source, R.id.civ_pic, "field 'civ_pic'"), R.id.civ_pic, "field 'civ_pic'");
        target.tv_var_details = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_var_details, "field 'tv_var_details'"), R.id.tv_var_details, "field 'tv_var_details'");
        target.tv_var_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_var_title, "field 'tv_var_title'"), R.id.tv_var_title, "field 'tv_var_title'");
        target.tv_kms = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_kms, "field 'tv_kms'"), R.id.tv_kms, "field 'tv_kms'");
        target.tv_hot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'"), R.id.tv_hot, "field 'tv_hot'");
        target.tv_author = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'"), R.id.tv_author, "field 'tv_author'");
        target.list_user_grades = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_user_grades, "field 'list_user_grades'"), R.id.list_user_grades, "field 'list_user_grades'");
        target.scrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
        // rl_title is declared as the library's InnerScrollView, so the view with that id must be
        // of that class or castView fails.
        target.rl_title = (InnerScrollView) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'"), R.id.rl_title, "field 'rl_title'");
        ((View) finder.findRequiredView(source, R.id.menu_right, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops further clicks until the main thread re-enables it,
            // so a fast double tap reaches onClick once.
            @Override
            public void doClick(View view) {
                // All four handlers forward the clicked view, and the activity's onClick tells
                // them apart by its id.
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_detail, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_bar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_use_road_book, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clearing the fields drops the activity's references to its views, so any use of these fields
     * after this call sees null.
     */
    @Override
    public void unbind(T target) {
        target.tv_name = null;
        target.tv_bar_name = null;
        target.iv_img = null;
        target.civ_pic = null;
        target.tv_var_details = null;
        target.tv_var_title = null;
        target.tv_kms = null;
        target.tv_hot = null;
        target.tv_author = null;
        target.list_user_grades = null;
        target.scrollview = null;
        target.rl_title = null;
    }
}
