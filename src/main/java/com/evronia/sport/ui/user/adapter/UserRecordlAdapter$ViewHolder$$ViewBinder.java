/*
 * Fills the six view fields of UserRecordlAdapter.ViewHolder from a row view by resource id, and
 * clears them again in unbind. ButterKnife.bind in the holder's constructor runs bind.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.R;

public class UserRecordlAdapter$ViewHolder$$ViewBinder<T extends UserRecordlAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife fails with the quoted field name when an id is absent.
   * castView likewise reports a view that is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.v_head_record = (View) finder.findRequiredView(source, R.id.v_head_record, "field 'v_head_record'");
    target.v_bottom_line = (View) finder.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.tv_name_record = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_record, "field 'tv_name_record'"), R.id.tv_name_record, "field 'tv_name_record'");
    target.v_right_line = (View) finder.findRequiredView(source, R.id.v_right_line, "field 'v_right_line'");
    target.tv_icon_record = (CircleImageView1) finder.castView((View) finder.findRequiredView(source, R.id.tv_icon_record, "field 'tv_icon_record'"), R.id.tv_icon_record, "field 'tv_icon_record'");
    target.tv_time_record = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_record, "field 'tv_time_record'"), R.id.tv_time_record, "field 'tv_time_record'");
  }

  /**
   * Nulls all six references so the holder no longer points at any row view.
   */
  @Override public void unbind(T target) {
    target.v_head_record = null;
    target.v_bottom_line = null;
    target.tv_name_record = null;
    target.v_right_line = null;
    target.tv_icon_record = null;
    target.tv_time_record = null;
  }
}
