/*
 * Attaches an ImageChooseActivity to its layout: bind stores the right menu, the header and the
 * album name view into the activity's fields and routes menu_right clicks through a debouncing
 * listener to the activity's onClick; unbind clears the three fields. Every lookup is required, so
 * a layout lacking any of these ids fails at bind time.
 */
package com.evronia.sport.ui.user.multiphoto;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class ImageChooseActivity$$ViewBinder<T extends com.evronia.sport.ui.user.multiphoto.ImageChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.menu_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.rlyt_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.tv_photo_name, "field 'PhotoName'");
    target.PhotoName = finder.castView(view, R.id.tv_photo_name, "field 'PhotoName'");
  }

  @Override public void unbind(T target) {
    target.mTvRight = null;
    target.mHead = null;
    target.PhotoName = null;
  }
}
