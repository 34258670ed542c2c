/*
 * Connects EditTeamMemberActivity to its inflated views: bind stores the scroll view in the
 * target's scrollview field and sends clicks on the right menu button and the submit button to
 * target.onClick, which tells them apart by view id; unbind drops the field reference.
 */
package com.evronia.sport.ui.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.lib.view.ObservableScrollView;
import com.evronia.sport.R;

public class EditTeamMemberActivity$$ViewBinder<T extends com.evronia.sport.ui.event.EditTeamMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // an ObservableScrollView; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = (ObservableScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
        view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Only the field is cleared; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.scrollview = null;
    }
}
