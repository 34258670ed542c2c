/*
 * Binds ImageEditActivity's views. bind looks up the required iv_view as photoview and routes
 * clicks on menu_right to target.onClick through a debouncing listener, and unbind clears
 * photoview. findRequiredView fails with the given description when an id is absent.
 */
package com.evronia.sport.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.widget.photoview.PhotoView;

public class ImageEditActivity$$ViewBinder<T extends ImageEditActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.photoview = ((PhotoView)finder.castView((View)finder.findRequiredView(source, R.id.iv_view, "field 'photoview'"), R.id.iv_view, "field 'photoview'"));
    ((View)finder.findRequiredView(source, R.id.menu_right, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.photoview = null;
  }
}
