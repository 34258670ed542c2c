/*
 * Connects the five views of a FansAdapter.ViewHolder to the views with the same ids in a row
 * layout. bind finds each one in source and casts it to the field's type. unbind sets those five
 * fields back to null, so the holder stops keeping the row's views.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class FansAdapter$ViewHolder$$ViewBinder<T extends FansAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the row layout lacks any of these ids, binding fails with
    // the quoted field name in its message.
    view = finder.<View>findRequiredView(source, R.id.user_signature, "field 'user_signature'");
    target.user_signature = finder.castView(view, R.id.user_signature, "field 'user_signature'");
    view = finder.<View>findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = finder.castView(view, R.id.user_icon, "field 'user_icon'");
    view = finder.<View>findRequiredView(source, R.id.user_relationship, "field 'user_relationship'");
    target.user_relationship = finder.castView(view, R.id.user_relationship, "field 'user_relationship'");
    view = finder.<View>findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
    view = finder.<View>findRequiredView(source, R.id.user_sex, "field 'user_sex'");
    target.user_sex = finder.castView(view, R.id.user_sex, "field 'user_sex'");
  }

  @Override public void unbind(T target) {
    target.user_signature = null;
    target.user_icon = null;
    target.user_relationship = null;
    target.user_nickname = null;
    target.user_sex = null;
  }
}
