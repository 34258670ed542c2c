/*
 * Assigns the value, name and error-tip text views of TeamMemberAdapter.ViewHolder from one member
 * row, and requires each id to be present. unbind nulls all three fields so the holder drops the
 * row's views.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class TeamMemberAdapter$ViewHolder$$ViewBinder<T extends TeamMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_value, "field 'tv_value'");
        target.tv_value = finder.castView(view, R.id.tv_value, "field 'tv_value'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_err_tips, "field 'tv_err_tips'");
        target.tv_err_tips = finder.castView(view, R.id.tv_err_tips, "field 'tv_err_tips'");
    }

    @Override public void unbind(T target) {
        target.tv_value = null;
        target.tv_name = null;
        target.tv_err_tips = null;
    }
}
