/*
 * Connects TeamJoinActivity's annotated view fields and its click handler to a layout through
 * ButterKnife. bind looks up eleven views by resource id, casts each one to its field's type and
 * assigns it. It then attaches debounced click listeners to four more views, and all four forward
 * to the activity's single onClick, which switches on the view id. unbind clears the same eleven
 * fields so the activity stops holding those views.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class TeamJoinActivity$$ViewBinder<T extends com.evronia.sport.ui.event.TeamJoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is not found in source, findRequiredView fails with an error naming the field, so
    // every one of these ids must exist in the layout. castView then converts the view to the
    // declared field type.
    target.scrollview = finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
    target.tv_leader = finder.castView((View) finder.findRequiredView(source, R.id.tv_leader, "field 'tv_leader'"), R.id.tv_leader, "field 'tv_leader'");
    target.edt_leader_phone = finder.castView((View) finder.findRequiredView(source, R.id.edt_leader_phone, "field 'edt_leader_phone'"), R.id.edt_leader_phone, "field 'edt_leader_phone'");
    target.tv_event_group_range = finder.castView((View) finder.findRequiredView(source, R.id.tv_event_group_range, "field 'tv_event_group_range'"), R.id.tv_event_group_range, "field 'tv_event_group_range'");
    target.edt_leader_name = finder.castView((View) finder.findRequiredView(source, R.id.edt_leader_name, "field 'edt_leader_name'"), R.id.edt_leader_name, "field 'edt_leader_name'");
    target.tv_event_group_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_event_group_name, "field 'tv_event_group_name'"), R.id.tv_event_group_name, "field 'tv_event_group_name'");
    target.edt_team_name = finder.castView((View) finder.findRequiredView(source, R.id.edt_team_name, "field 'edt_team_name'"), R.id.edt_team_name, "field 'edt_team_name'");
    target.cbx_agree = finder.castView((View) finder.findRequiredView(source, R.id.cbx_agree, "field 'cbx_agree'"), R.id.cbx_agree, "field 'cbx_agree'");
    target.tv_event_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_event_name, "field 'tv_event_name'"), R.id.tv_event_name, "field 'tv_event_name'");
    target.lv_members = finder.castView((View) finder.findRequiredView(source, R.id.lv_members, "field 'lv_members'"), R.id.lv_members, "field 'lv_members'");
    target.leader_info = finder.castView((View) finder.findRequiredView(source, R.id.leader_info, "field 'leader_info'"), R.id.leader_info, "field 'leader_info'");
    // The single local variable is reused for each click target, because each view is needed only
    // long enough to attach its listener.
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread. A quick double tap, for example on submit, therefore reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_declare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eleven view fields are set to null here; the click listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.scrollview = null;
    target.tv_leader = null;
    target.edt_leader_phone = null;
    target.tv_event_group_range = null;
    target.edt_leader_name = null;
    target.tv_event_group_name = null;
    target.edt_team_name = null;
    target.cbx_agree = null;
    target.tv_event_name = null;
    target.lv_members = null;
    target.leader_info = null;
  }
}
