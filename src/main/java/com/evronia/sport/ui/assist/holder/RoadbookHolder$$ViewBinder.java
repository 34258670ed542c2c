/*
 * Looks up the required image view by id, casts it into RoadbookHolder's image field, and sets
 * that field back to null on unbind.
 */
package com.evronia.sport.ui.assist.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class RoadbookHolder$$ViewBinder<T extends RoadbookHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.iv_rbpic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_rbpic,
        "field 'iv_rbpic'"), R.id.iv_rbpic, "field 'iv_rbpic'");
  }

  @Override public void unbind(T target) {
    target.iv_rbpic = null;
  }
}
