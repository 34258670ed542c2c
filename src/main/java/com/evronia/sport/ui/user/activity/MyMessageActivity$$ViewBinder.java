/*
 * Wires MyMessageActivity's header views into its fields by resource id and sends back-button
 * clicks to the activity's onClick. bind must run once the activity's layout is in place, because
 * each required view is looked up in it. unbind then clears the same four fields.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these four views stops binding here.
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.rlyt_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead'");
    target.mTvHead = finder.castView(view, R.id.tv_head, "field 'mTvHead'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mHeadRight'");
    target.mHeadRight = finder.castView(view, R.id.tv_right, "field 'mHeadRight'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the back button.
   */
  @Override public void unbind(T target) {
    target.mHead = null;
    target.mTvHead = null;
    target.btn_back = null;
    target.mHeadRight = null;
  }
}
