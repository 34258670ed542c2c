/*
 * Connects the activity's annotated view fields and click handler to the inflated layout. bind
 * looks up seven views by resource id and stores them in the target's package-visible fields. It
 * wraps seven views in listeners that forward to the single target.onClick, which then switches on
 * the view id. unbind clears only the stored fields and leaves the listeners on the views. The
 * quoted strings only describe each binding so a lookup or cast failure names the field or method
 * involved.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class PerfectInformationActivity$$ViewBinder<T extends PerfectInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes bind throw
   * instead of leaving a null field; castView then checks the view against the declared field
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weight, "field 'tv_weight'");
    target.tv_weight = finder.castView(view, R.id.weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.sex, "field 'tv_sex'");
    // The avatar view is both stored and clickable, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.user_headicon, "field 'user_headicon' and method 'onClick'");
    target.user_headicon = finder.castView(view, R.id.user_headicon, "field 'user_headicon'");
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not open two
    // dialogs or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'edt_nick_name'");
    target.edt_nick_name = finder.castView(view, R.id.nick_name, "field 'edt_nick_name'");
    view = finder.findRequiredView(source, R.id.signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.signature, "field 'tv_signature'");
    // The row containers and the submit button only receive click listeners and are not stored on
    // the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rlyt_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_signature, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_birthday, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_height, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only field references are nulled; the views keep their listeners, which still hold the target
   * until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.tv_weight = null;
    target.tv_sex = null;
    target.user_headicon = null;
    target.tv_height = null;
    target.tv_birthday = null;
    target.edt_nick_name = null;
    target.tv_signature = null;
  }
}
