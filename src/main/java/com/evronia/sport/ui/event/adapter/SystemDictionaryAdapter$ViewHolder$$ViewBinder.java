/*
 * Binds the check box and title fields of SystemDictionaryAdapter.ViewHolder to the row's cbx and
 * tv_title views, failing if either id is missing. unbind nulls both fields again.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class SystemDictionaryAdapter$ViewHolder$$ViewBinder<T extends SystemDictionaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cbx, "field 'cbx'");
        target.cbx = finder.castView(view, R.id.cbx, "field 'cbx'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    @Override public void unbind(T target) {
        target.cbx = null;
        target.tv_title = null;
    }
}
