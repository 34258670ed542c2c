/*
 * Connects MakingRoadBook's fields to its layout through ButterKnife. bind looks up each required
 * view by id, casts it to the field's type and stores it, then routes debounced clicks on the
 * publish menu button to onClick. unbind clears the four view fields.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class MakingRoadBook$$ViewBinder<T extends MakingRoadBook> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    // rlyt_head is stored without a cast because mHeadView is declared as a plain View.
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'mHeadView'");
    target.mHeadView = view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // menu_right gets only a listener and no field, and each accepted click is forwarded to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.et_desc = null;
    target.mHeadView = null;
    target.et_name = null;
  }
}
