/*
 * Connects a NewsDatilsZanHolder to its inflated layout: bind looks up each required id in source,
 * stores three views into the holder's fields and gives each of the six avatar views a listener
 * that forwards taps to the holder's single onClick, which tells the slots apart by view id.
 * unbind releases only the three fields.
 */
package com.evronia.sport.ui.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

/**
 * Wires three fields and click listeners for civ_pic1 to civ_pic6.
 */
public class NewsDatilsZanHolder$$ViewBinder<T extends com.evronia.sport.ui.user.holder.NewsDatilsZanHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so the layout must contain every id used here, civ_pic7 included.
    view = finder.findRequiredView(source, R.id.civ_pic7, "field 'civ_pic7'");
    target.civ_pic7 = finder.castView(view, R.id.civ_pic7, "field 'civ_pic7'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.civ_pic1, "method 'onClick'");
    // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_pic2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_pic3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_pic4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_pic5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_pic6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay attached to the avatar views and
   * still refer to the target.
   */
  @Override public void unbind(T target) {
    target.civ_pic7 = null;
    target.llContent = null;
    target.tvMore = null;
  }
}
