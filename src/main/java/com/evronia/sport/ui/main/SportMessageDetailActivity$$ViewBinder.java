/*
 * Binds five required views of a SportMessageDetailActivity by id and routes clicks on the submit
 * button and on an optional close view to the activity's onClick. Both click handlers use
 * ButterKnife's DebouncingOnClickListener, which ignores repeat clicks until the main thread has
 * handled the first one. unbind clears the five view fields but leaves the listeners on the views.
 */
package com.evronia.sport.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SportMessageDetailActivity$$ViewBinder<T extends SportMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // The listener goes on `view`, which at this point still holds btn_submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_web, "field 'llyt_web'");
    target.llyt_web = finder.castView(view, R.id.llyt_web, "field 'llyt_web'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // close is optional: if the layout lacks it, no listener is set and binding goes on. Because
    // it has no field, unbind has nothing to clear for it.
    view = finder.findOptionalView(source, R.id.close, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.tv_msg = null;
    target.time = null;
    target.btn_submit = null;
    target.llyt_web = null;
    target.title = null;
  }
}
