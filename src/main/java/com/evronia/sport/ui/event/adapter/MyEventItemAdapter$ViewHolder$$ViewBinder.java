/*
 * Wires the nine widget fields of MyEventItemAdapter.ViewHolder to the views of one inflated
 * sign-up row, and releases them again. bind looks up each id under the given source, casts the
 * view to the field's declared type and stores it on the target. unbind nulls the same nine
 * fields. bind must run before any field is read, and the holder's constructor ensures this by
 * calling ButterKnife.bind.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class MyEventItemAdapter$ViewHolder$$ViewBinder<T extends MyEventItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent from the row
        // layout, and it puts the quoted field name into that failure message. castView then
        // converts the view to the field's declared type (for example ImageView for event_operate)
        // and fails if the view is of another type.
        view = finder.findRequiredView(source, R.id.event_operate, "field 'event_operate'");
        target.event_operate = finder.castView(view, R.id.event_operate, "field 'event_operate'");
        view = finder.findRequiredView(source, R.id.event_group_name, "field 'event_group_name'");
        target.event_group_name = finder.castView(view, R.id.event_group_name, "field 'event_group_name'");
        view = finder.findRequiredView(source, R.id.event_title, "field 'event_title'");
        target.event_title = finder.castView(view, R.id.event_title, "field 'event_title'");
        view = finder.findRequiredView(source, R.id.event_start_time, "field 'event_start_time'");
        target.event_start_time = finder.castView(view, R.id.event_start_time, "field 'event_start_time'");
        view = finder.findRequiredView(source, R.id.event_img, "field 'event_img'");
        target.event_img = finder.castView(view, R.id.event_img, "field 'event_img'");
        view = finder.findRequiredView(source, R.id.my_event_state, "field 'my_event_state'");
        target.my_event_state = finder.castView(view, R.id.my_event_state, "field 'my_event_state'");
        view = finder.findRequiredView(source, R.id.event_user_name, "field 'event_user_name'");
        target.event_user_name = finder.castView(view, R.id.event_user_name, "field 'event_user_name'");
        view = finder.findRequiredView(source, R.id.event_type, "field 'event_type'");
        target.event_type = finder.castView(view, R.id.event_type, "field 'event_type'");
        view = finder.findRequiredView(source, R.id.event_number, "field 'event_number'");
        target.event_number = finder.castView(view, R.id.event_number, "field 'event_number'");
    }

    /**
     * Clears exactly the fields that bind set, so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.event_operate = null;
        target.event_group_name = null;
        target.event_title = null;
        target.event_start_time = null;
        target.event_img = null;
        target.my_event_state = null;
        target.event_user_name = null;
        target.event_type = null;
        target.event_number = null;
    }
}
