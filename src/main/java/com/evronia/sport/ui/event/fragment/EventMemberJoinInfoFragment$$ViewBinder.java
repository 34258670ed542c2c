/*
 * Binds the eleven view fields of EventMemberJoinInfoFragment to views looked up by id in the
 * given source, and clears them again. bind must run before the fragment touches any of these
 * fields, and unbind ends their use.
 */
package com.evronia.sport.ui.event.fragment;

import android.view.View;

import com.evronia.sport.R;

public class EventMemberJoinInfoFragment$$ViewBinder<T extends com.evronia.sport.ui.event.fragment.EventMemberJoinInfoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is fetched with findRequiredView, which throws an error carrying the quoted field
   * description when the id is missing from the source. castView then casts it to the field's
   * declared type. The lookups do not depend on each other, so their order carries no meaning.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_info, "field 'other_info'");
    target.other_info = finder.castView(view, R.id.other_info, "field 'other_info'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tv_event_name'");
    target.tv_event_name = finder.castView(view, R.id.tv_event_name, "field 'tv_event_name'");
    view = finder.findRequiredView(source, R.id.other_info_layout, "field 'other_info_layout'");
    target.other_info_layout = finder.castView(view, R.id.other_info_layout, "field 'other_info_layout'");
    view = finder.findRequiredView(source, R.id.prove_info_layout, "field 'prove_info_layout'");
    target.prove_info_layout = finder.castView(view, R.id.prove_info_layout, "field 'prove_info_layout'");
    view = finder.findRequiredView(source, R.id.prove_info, "field 'prove_info'");
    target.prove_info = finder.castView(view, R.id.prove_info, "field 'prove_info'");
    view = finder.findRequiredView(source, R.id.guardian_info, "field 'guardian_info'");
    target.guardian_info = finder.castView(view, R.id.guardian_info, "field 'guardian_info'");
    view = finder.findRequiredView(source, R.id.base_info, "field 'base_info'");
    target.base_info = finder.castView(view, R.id.base_info, "field 'base_info'");
    view = finder.findRequiredView(source, R.id.base_info_layout, "field 'base_info_layout'");
    target.base_info_layout = finder.castView(view, R.id.base_info_layout, "field 'base_info_layout'");
    view = finder.findRequiredView(source, R.id.tv_event_group_range, "field 'tv_event_group_range'");
    target.tv_event_group_range = finder.castView(view, R.id.tv_event_group_range, "field 'tv_event_group_range'");
    view = finder.findRequiredView(source, R.id.guardian_info_layout, "field 'guardian_info_layout'");
    target.guardian_info_layout = finder.castView(view, R.id.guardian_info_layout, "field 'guardian_info_layout'");
    view = finder.findRequiredView(source, R.id.tv_event_group_name, "field 'tv_event_group_name'");
    target.tv_event_group_name = finder.castView(view, R.id.tv_event_group_name, "field 'tv_event_group_name'");
  }

  /**
   * Sets every field assigned in bind back to null so the fragment no longer holds the old views.
   * Fragment methods that read these fields, such as setEventInfo or fillFields, would meet null
   * references if called after this.
   */
  @Override public void unbind(T target) {
    target.other_info = null;
    target.tv_event_name = null;
    target.other_info_layout = null;
    target.prove_info_layout = null;
    target.prove_info = null;
    target.guardian_info = null;
    target.base_info = null;
    target.base_info_layout = null;
    target.tv_event_group_range = null;
    target.guardian_info_layout = null;
    target.tv_event_group_name = null;
  }
}
