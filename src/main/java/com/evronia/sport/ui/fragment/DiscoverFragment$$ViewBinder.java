/*
 * Looks up each view the discover card needs in the inflated source and stores it into the
 * fragment's fields. It sends clicks on both card layouts to the fragment's single onClick method,
 * and unbind later clears the same fields. bind must run before any fragment code touches these
 * fields. After unbind they are null again, which is the state showInfo's null checks test for.
 * Every lookup is required, so a layout that lacks any of these ids fails binding instead of
 * leaving a null field.
 */
package com.evronia.sport.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.widget.ArcProgressbar;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the member in the failure message raised when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    // This view is both stored and given a listener, which is why its description mentions the
    // field and the method.
    view = finder.findRequiredView(source, R.id.llyt_discover_empty, "field 'llyt_discover_empty' and method 'onClick'");
    target.llyt_discover_empty = finder.castView(view, R.id.llyt_discover_empty, "field 'llyt_discover_empty'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // opens the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show1, "field 'tv_show1'");
    target.tv_show1 = finder.castView(view, R.id.tv_show1, "field 'tv_show1'");
    view = finder.findRequiredView(source, R.id.tv_show3, "field 'tv_show3'");
    target.tv_show3 = finder.castView(view, R.id.tv_show3, "field 'tv_show3'");
    view = finder.findRequiredView(source, R.id.arcprogressbar, "field 'arcprogressbar'");
    target.arcprogressbar = finder.castView(view, R.id.arcprogressbar, "field 'arcprogressbar'");
    view = finder.findRequiredView(source, R.id.tv_show2, "field 'tv_show2'");
    target.tv_show2 = finder.castView(view, R.id.tv_show2, "field 'tv_show2'");
    // The empty and filled layouts share one handler, and onClick tells them apart only by view
    // id.
    view = finder.findRequiredView(source, R.id.llyt_discover, "field 'llyt_discover' and method 'onClick'");
    target.llyt_discover = finder.castView(view, R.id.llyt_discover, "field 'llyt_discover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references stops the fragment from holding views that are no longer shown; the
    // listeners stay on the old views.
    target.iv_type = null;
    target.llyt_discover_empty = null;
    target.tv_show1 = null;
    target.tv_show3 = null;
    target.arcprogressbar = null;
    target.tv_show2 = null;
    target.llyt_discover = null;
  }
}
