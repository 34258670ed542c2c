/*
 * Wires a contact row's two TextViews into its ViewHolder. bind finds each id in the source view,
 * requires it to be present, casts it and stores it on the target. unbind sets both fields to null
 * so the holder drops its view references.
 */
package com.evronia.sport.ui.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class CommonSingupFragment$ContactitemAdapter$ViewHolder$$ViewBinder<T extends CommonSingupFragment.ContactitemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tv_contact_name'");
    target.tv_contact_name = (TextView) finder.castView(view, R.id.tv_contact_name, "field 'tv_contact_name'");
    view = finder.findRequiredView(source, R.id.tv_self, "field 'tv_self'");
    target.tv_self = (TextView) finder.castView(view, R.id.tv_self, "field 'tv_self'");
  }

  @Override
  public void unbind(T target) {
    target.tv_contact_name = null;
    target.tv_self = null;
  }
}
