/*
 * Binds EventMainTabActivity's tab views and pager to its fields, and forwards clicks on the three
 * tab containers and on menu_right to the activity's single onClick, which switches on the view
 * id. Ten views are required and assigned to fields. menu_right is optional and only gets a click
 * listener. unbind clears the same ten fields.
 */
package com.evronia.sport.ui.event;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class EventMainTabActivity$$ViewBinder<T extends com.evronia.sport.ui.event.EventMainTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout. castView converts the found view to the field's declared type, so a layout whose
    // view type differs from the field fails here as well.
    view = finder.findRequiredView(source, R.id.tv_tab_aty, "field 'tv_tab_aty'");
    target.tv_tab_aty = finder.castView(view, R.id.tv_tab_aty, "field 'tv_tab_aty'");
    view = finder.findRequiredView(source, R.id.iv_tab_user, "field 'iv_tab_user'");
    target.iv_tab_user = finder.castView(view, R.id.iv_tab_user, "field 'iv_tab_user'");
    view = finder.findRequiredView(source, R.id.tv_tab_event, "field 'tv_tab_event'");
    target.tv_tab_event = finder.castView(view, R.id.tv_tab_event, "field 'tv_tab_event'");
    view = finder.findRequiredView(source, R.id.tab_my_event, "field 'tab_my_event'");
    target.tab_my_event = finder.castView(view, R.id.tab_my_event, "field 'tab_my_event'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_user, "field 'tv_tab_user'");
    target.tv_tab_user = finder.castView(view, R.id.tv_tab_user, "field 'tv_tab_user'");
    view = finder.findRequiredView(source, R.id.iv_tab_aty, "field 'iv_tab_aty'");
    target.iv_tab_aty = finder.castView(view, R.id.iv_tab_aty, "field 'iv_tab_aty'");
    view = finder.findRequiredView(source, R.id.tab_result, "field 'tab_result'");
    target.tab_result = finder.castView(view, R.id.tab_result, "field 'tab_result'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tab_event_list, "field 'tab_event_list'");
    target.tab_event_list = finder.castView(view, R.id.tab_event_list, "field 'tab_event_list'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tab_event, "field 'iv_tab_event'");
    target.iv_tab_event = finder.castView(view, R.id.iv_tab_event, "field 'iv_tab_event'");
    // menu_right may be missing from the layout, so it is looked up optionally. A null result
    // skips the listener instead of failing the bind.
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    }
  }

  /**
   * Only the ten required fields are nulled. The click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.tv_tab_aty = null;
    target.iv_tab_user = null;
    target.tv_tab_event = null;
    target.tab_my_event = null;
    target.tv_tab_user = null;
    target.iv_tab_aty = null;
    target.tab_result = null;
    target.viewpager = null;
    target.tab_event_list = null;
    target.iv_tab_event = null;
  }
}
