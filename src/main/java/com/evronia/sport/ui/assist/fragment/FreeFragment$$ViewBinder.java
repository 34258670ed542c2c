/*
 * Binds the fragment's image view: bind finds the required view with id iv_content in the source
 * and casts it into iv_content, and unbind sets the field back to null.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class FreeFragment$$ViewBinder<T extends FreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.iv_content = finder.castView((View) finder.findRequiredView(source, R.id.iv_content, "field 'iv_content'"), R.id.iv_content, "field 'iv_content'");
  }

  @Override public void unbind(T target) {
    target.iv_content = null;
  }
}
