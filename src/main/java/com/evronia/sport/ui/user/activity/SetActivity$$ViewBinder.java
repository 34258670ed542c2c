/*
 * Wires the settings screen's views to SetActivity. bind fills two TextView fields and gives eight
 * rows a shared click path, and unbind clears the fields again. Every lookup uses
 * findRequiredView, so the layout must contain each ID or binding fails with ButterKnife's error,
 * which quotes the description string. Each row gets its own DebouncingOnClickListener, but all of
 * them forward to the single target.onClick, which tells the rows apart by view ID.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is fetched once and then cast to the field's declared type; castView reports a type
    // mismatch using the same ID and description.
    view = (View) finder.findRequiredView(source, R.id.tv_theme, "field 'tv_theme'");
    target.tv_theme = finder.castView(view, R.id.tv_theme, "field 'tv_theme'");
    view = (View) finder.findRequiredView(source, R.id.cache_num, "field 'cache_num'");
    target.cache_num = finder.castView(view, R.id.cache_num, "field 'cache_num'");
    view = (View) finder.findRequiredView(source, R.id.rlyt_sport_set, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its reset, posted after each handled
    // click, has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.theme_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feedback_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clean_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.go_appstore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.copyright_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.change_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_out, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the two fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_theme = null;
    target.cache_num = null;
  }
}
