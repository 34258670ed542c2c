/*
 * Connects SearchFriendsAdapter.ViewHolder to one member row. bind finds the five ids with
 * findRequiredView and casts each to its field type: three ImageViews and two TextViews. unbind
 * nulls the same five fields.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class SearchFriendsAdapter$ViewHolder$$ViewBinder<T extends SearchFriendsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this field description rather than leave
    // user_sex null.
    view = finder.findRequiredView(source, R.id.user_sex, "field 'user_sex'");
    target.user_sex = finder.castView(view, R.id.user_sex, "field 'user_sex'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = finder.castView(view, R.id.user_icon, "field 'user_icon'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'user_signature'");
    target.user_signature = finder.castView(view, R.id.user_signature, "field 'user_signature'");
    // Only the view is stored here; the adapter later puts the row's bean in this view's tag.
    view = finder.findRequiredView(source, R.id.user_relationship, "field 'user_relationship'");
    target.user_relationship = finder.castView(view, R.id.user_relationship, "field 'user_relationship'");
  }

  /**
   * Must clear exactly the fields bind sets.
   */
  @Override public void unbind(T target) {
    target.user_sex = null;
    target.user_icon = null;
    target.user_nickname = null;
    target.user_signature = null;
    target.user_relationship = null;
  }
}
