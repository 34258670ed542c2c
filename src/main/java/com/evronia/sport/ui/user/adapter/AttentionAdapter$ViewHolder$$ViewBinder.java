/*
 * Wires the five row views of an AttentionAdapter.ViewHolder to the matching views inside a row
 * layout, and detaches them again. bind looks up each id in source through the finder and casts
 * the found view to the field's type. unbind clears the same five fields, so the holder no longer
 * keeps the row's views.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class AttentionAdapter$ViewHolder$$ViewBinder<T extends AttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the row layout must contain all
    // five ids. The quoted text names the field in that failure message.
    view = finder.<View>findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = finder.castView(view, R.id.user_icon, "field 'user_icon'");
    view = finder.<View>findRequiredView(source, R.id.user_signature, "field 'user_signature'");
    target.user_signature = finder.castView(view, R.id.user_signature, "field 'user_signature'");
    view = finder.<View>findRequiredView(source, R.id.user_sex, "field 'user_sex'");
    target.user_sex = finder.castView(view, R.id.user_sex, "field 'user_sex'");
    view = finder.<View>findRequiredView(source, R.id.user_relationship, "field 'user_relationship'");
    target.user_relationship = finder.castView(view, R.id.user_relationship, "field 'user_relationship'");
    view = finder.<View>findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
  }

  @Override public void unbind(T target) {
    target.user_icon = null;
    target.user_signature = null;
    target.user_sex = null;
    target.user_relationship = null;
    target.user_nickname = null;
  }
}
