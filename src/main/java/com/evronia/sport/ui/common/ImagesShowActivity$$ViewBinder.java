/*
 * Binds ImagesShowActivity's required image_pager view into mIsPager on bind and clears it on
 * unbind. Binding fails with the given description if the id is missing.
 */
package com.evronia.sport.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.widget.imageshow.ImageShowViewPager;

public class ImagesShowActivity$$ViewBinder<T extends ImagesShowActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mIsPager = ((ImageShowViewPager)finder.castView((View)finder.findRequiredView(source, R.id.image_pager, "field 'mIsPager'"), R.id.image_pager, "field 'mIsPager'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mIsPager = null;
  }
}
