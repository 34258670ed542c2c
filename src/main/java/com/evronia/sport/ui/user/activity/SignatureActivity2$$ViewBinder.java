/*
 * Binds SignatureActivity2's counter label and text field, both required. A debounced click is
 * attached to menu_right only if findOptionalView finds that view, since it returns null when the
 * layout lacks it. unbind nulls both fields and leaves any listener in place.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SignatureActivity2$$ViewBinder<T extends SignatureActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.tv_tips = null;
    target.et_content = null;
  }
}
