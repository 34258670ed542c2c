/*
 * Connects DialogAcitivity to its layout. bind looks up five required views by id in source and
 * casts each into the matching target field for the medal image, date, name and the two detail
 * texts. It attaches a debouncing listener to menu_right that forwards to target.onClick. unbind
 * nulls the same five fields and leaves the listener on menu_right in place.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class DialogAcitivity$$ViewBinder<T extends DialogAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_details_type1, "field 'tv_details_type1'");
    target.tv_details_type1 = finder.castView(view, R.id.tv_details_type1, "field 'tv_details_type1'");
    view = finder.findRequiredView(source, R.id.tv_details_type2, "field 'tv_details_type2'");
    target.tv_details_type2 = finder.castView(view, R.id.tv_details_type2, "field 'tv_details_type2'");
    // menu_right is bound only for its click, which DialogAcitivity.onClick turns into closing the
    // screen.
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_date = null;
    target.tv_name = null;
    target.tv_details_type1 = null;
    target.tv_details_type2 = null;
  }
}
