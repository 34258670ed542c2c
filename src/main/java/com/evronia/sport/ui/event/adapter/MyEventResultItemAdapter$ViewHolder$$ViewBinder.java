/*
 * Wires the seven widget fields of MyEventResultItemAdapter.ViewHolder to the views of one result
 * row, and releases them again. bind resolves each id under the source, casts the view to the
 * field's type and assigns it to the target. unbind sets the same seven fields back to null. The
 * holder's constructor triggers bind, so the fields are filled before getView reads them.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class MyEventResultItemAdapter$ViewHolder$$ViewBinder<T extends MyEventResultItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field name in its message, so
        // the result row layout must contain all seven ids.
        view = finder.findRequiredView(source, R.id.event_user_name, "field 'event_user_name'");
        target.event_user_name = finder.castView(view, R.id.event_user_name, "field 'event_user_name'");
        view = finder.findRequiredView(source, R.id.event_type, "field 'event_type'");
        target.event_type = finder.castView(view, R.id.event_type, "field 'event_type'");
        view = finder.findRequiredView(source, R.id.event_title, "field 'event_title'");
        target.event_title = finder.castView(view, R.id.event_title, "field 'event_title'");
        view = finder.findRequiredView(source, R.id.event_result_grade, "field 'event_result_grade'");
        target.event_result_grade = finder.castView(view, R.id.event_result_grade, "field 'event_result_grade'");
        view = finder.findRequiredView(source, R.id.event_group_name, "field 'event_group_name'");
        target.event_group_name = finder.castView(view, R.id.event_group_name, "field 'event_group_name'");
        view = finder.findRequiredView(source, R.id.event_img, "field 'event_img'");
        target.event_img = finder.castView(view, R.id.event_img, "field 'event_img'");
        view = finder.findRequiredView(source, R.id.my_event_result_rank, "field 'my_event_result_rank'");
        target.my_event_result_rank = finder.castView(view, R.id.my_event_result_rank, "field 'my_event_result_rank'");
    }

    /**
     * Mirrors bind field for field.
     */
    @Override public void unbind(T target) {
        target.event_user_name = null;
        target.event_type = null;
        target.event_title = null;
        target.event_result_grade = null;
        target.event_group_name = null;
        target.event_img = null;
        target.my_event_result_rank = null;
    }
}
