/*
 * Binds EventSigupReviewActivity to its layout through ButterKnife. bind finds the result image
 * and the result text by id and stores them in the activity's fields. It then sends debounced
 * submit-button clicks to the activity's onClick. Every lookup is required, so a missing id fails
 * binding.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class EventSigupReviewActivity$$ViewBinder<T extends EventSigupReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_result, "field 'iv_result'");
    target.iv_result = finder.castView(view, R.id.iv_result, "field 'iv_result'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Nulls only the two view fields; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.iv_result = null;
    target.tv_result = null;
  }
}
