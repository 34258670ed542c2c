/*
 * Wires a CommonContactMembersAdapter.ViewHolder to its row views: the check box is looked up as
 * optional and the two text views as required. unbind clears all three fields.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class CommonContactMembersAdapter$ViewHolder$$ViewBinder<T extends CommonContactMembersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView yields null when the id is missing, so a row layout without cbx binds
    // without error and the field then stays null.
    view = finder.<View>findOptionalView(source, R.id.cbx, null);
    target.cbx = finder.castView(view, R.id.cbx, "field 'cbx'");
    view = finder.<View>findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.<View>findRequiredView(source, R.id.tv_user_cardno, "field 'tv_user_cardno'");
    target.tv_user_cardno = finder.castView(view, R.id.tv_user_cardno, "field 'tv_user_cardno'");
  }

  @Override public void unbind(T target) {
    target.cbx = null;
    target.tv_user_name = null;
    target.tv_user_cardno = null;
  }
}
