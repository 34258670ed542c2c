/*
 * Binds the event card's seven views from the inflated source into the fragment's fields. It wires
 * both the empty and the filled layout to the fragment's onClick, and unbind nulls the same seven
 * fields. Each lookup is required, so a missing id fails binding instead of leaving a null that
 * showInfo would later use. Each view is found on its own, so the order of lookups does not
 * matter.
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

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show3, "field 'tv_show3'");
    target.tv_show3 = finder.castView(view, R.id.tv_show3, "field 'tv_show3'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.llyt_event_empty, "field 'llyt_event_empty' and method 'onClick'");
    target.llyt_event_empty = finder.castView(view, R.id.llyt_event_empty, "field 'llyt_event_empty'");
    // Debouncing keeps a burst of taps from starting the activity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_event, "field 'llyt_event' and method 'onClick'");
    target.llyt_event = finder.castView(view, R.id.llyt_event, "field 'llyt_event'");
    // This is the same handler as the empty layout's, so whichever layout is visible opens the
    // same screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show2, "field 'tv_show2'");
    target.tv_show2 = finder.castView(view, R.id.tv_show2, "field 'tv_show2'");
    view = finder.findRequiredView(source, R.id.tv_show1, "field 'tv_show1'");
    target.tv_show1 = finder.castView(view, R.id.tv_show1, "field 'tv_show1'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    // castView checks the found view against the field type, here the custom arc progress widget.
    view = finder.findRequiredView(source, R.id.arcprogressbar, "field 'arcprogressbar'");
    target.arcprogressbar = finder.castView(view, R.id.arcprogressbar, "field 'arcprogressbar'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's arcprogressbar is null, which the delayed progress runnable checks
    // before use.
    target.tv_show3 = null;
    target.llyt_event_empty = null;
    target.llyt_event = null;
    target.tv_show2 = null;
    target.tv_show1 = null;
    target.iv_type = null;
    target.arcprogressbar = null;
  }
}
