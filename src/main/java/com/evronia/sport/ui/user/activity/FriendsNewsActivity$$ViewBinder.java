/*
 * Binds the friends-news header views to the activity's fields and routes clicks on the right
 * header button and the back button to the activity's onClick. Unbind clears the three bound
 * fields.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class FriendsNewsActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.FriendsNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the layout lacks that id, so
   * the layout must contain all four views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead'");
    target.mTvHead = finder.castView(view, R.id.tv_head, "field 'mTvHead'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mBtRight' and method 'onClick'");
    target.mBtRight = finder.castView(view, R.id.tv_right, "field 'mBtRight'");
    // Both listeners are debouncing, so a rapid repeat click is dropped before it reaches onClick,
    // which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.rlyt_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvHead = null;
    target.mBtRight = null;
    target.mHead = null;
  }
}
