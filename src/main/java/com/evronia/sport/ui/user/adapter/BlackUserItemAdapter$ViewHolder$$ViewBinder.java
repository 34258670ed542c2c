/*
 * Wires the five views of a BlackUserItemAdapter.ViewHolder to the matching ids in a row layout,
 * casting each found view to its field's type. unbind clears all five fields, so the holder lets
 * go of the row's views.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class BlackUserItemAdapter$ViewHolder$$ViewBinder<T extends BlackUserItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of the five ids fails here, with the
    // quoted field name in the failure message.
    view = finder.<View>findRequiredView(source, R.id.user_sex, "field 'user_sex'");
    target.user_sex = finder.castView(view, R.id.user_sex, "field 'user_sex'");
    view = finder.<View>findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = finder.castView(view, R.id.user_icon, "field 'user_icon'");
    view = finder.<View>findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
    view = finder.<View>findRequiredView(source, R.id.user_time, "field 'user_time'");
    target.user_time = finder.castView(view, R.id.user_time, "field 'user_time'");
    view = finder.<View>findRequiredView(source, R.id.user_signature, "field 'user_signature'");
    target.user_signature = finder.castView(view, R.id.user_signature, "field 'user_signature'");
  }

  @Override public void unbind(T target) {
    target.user_sex = null;
    target.user_icon = null;
    target.user_nickname = null;
    target.user_time = null;
    target.user_signature = null;
  }
}
