/*
 * Binds the news-details header views to the activity's fields and wires only the back button to
 * onClick; unbind clears the three fields.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class FriendsNewsDetailsActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.FriendsNewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_right gets a field but no click listener; the activity only hides it.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mBtRight'");
    target.mBtRight = finder.castView(view, R.id.tv_right, "field 'mBtRight'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead'");
    target.mTvHead = finder.castView(view, R.id.tv_head, "field 'mTvHead'");
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.rlyt_head, "field 'mHead'");
    // The debouncing listener drops a repeat click that arrives too soon after the previous one.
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
    target.mBtRight = null;
    target.mTvHead = null;
    target.mHead = null;
  }
}
