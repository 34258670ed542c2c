/*
 * Binds PersonalJoinActivity to its layout through ButterKnife. The scroll view and the agreement
 * checkbox are stored in the activity's fields. The right menu item, the submit button and the
 * event declaration text each get a debounced listener that passes the clicked view to the single
 * onClick(View), which tells them apart by id. Every lookup is required, so binding fails if any
 * of these five ids is missing. unbind clears only the two fields.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class PersonalJoinActivity$$ViewBinder<T extends PersonalJoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.cbx_agree, "field 'cbx_agree'");
    target.cbx_agree = finder.castView(view, R.id.cbx_agree, "field 'cbx_agree'");
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_event_declare, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.scrollview = null;
    target.cbx_agree = null;
  }
}
