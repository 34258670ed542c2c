/*
 * Connects the OtherHomeActivity layout to the activity's fields and click handler. bind looks up
 * each id in the source through the Finder, casts the view to the field's type and stores it on
 * the target. It also attaches debounced listeners that all forward to target.onClick. Views that
 * only take clicks are looked up as optional and get a listener only when present. unbind clears
 * every field that bind assigned, so the target stops holding those views.
 */
package com.evronia.sport.ui.user.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class OtherHomeActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.OtherHomeActivity> implements ButterKnife.ViewBinder<T>
{

  /**
   * Each lookup carries a description naming the field, so ButterKnife can say which field is
   * affected when a required view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the next assignment replaces the view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_about, "field 'tv_user_about'");
    target.tv_user_about = finder.castView(view, R.id.tv_user_about, "field 'tv_user_about'");
    view = finder.findRequiredView(source, R.id.tv_user_fansnum, "field 'tv_user_fansnum'");
    target.tv_user_fansnum = finder.castView(view, R.id.tv_user_fansnum, "field 'tv_user_fansnum'");
    view = finder.findRequiredView(source, R.id.user_headicon, "field 'user_headicon'");
    target.user_headicon = finder.castView(view, R.id.user_headicon, "field 'user_headicon'");
    // The debouncing listener drops extra taps that arrive before it re-enables itself, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userhome_detail, "field 'userhome_detail'");
    target.userhome_detail = finder.castView(view, R.id.userhome_detail, "field 'userhome_detail'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userhome_yundongquan, "field 'userhome_yundongquan'");
    target.userhome_yundongquan = finder.castView(view, R.id.userhome_yundongquan, "field 'userhome_yundongquan'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userhome_line1, "field 'userhome_line1'");
    // userhome_line1, user_bottom and userhome_line2 are plain View fields, so they are stored
    // without a cast.
    target.userhome_line1 = view;
    view = finder.findRequiredView(source, R.id.tv_usersex, "field 'tv_usersex'");
    target.tv_usersex = finder.castView(view, R.id.tv_usersex, "field 'tv_usersex'");
    view = finder.findRequiredView(source, R.id.tv_user_about_title, "field 'tv_user_about_title'");
    target.tv_user_about_title = finder.castView(view, R.id.tv_user_about_title, "field 'tv_user_about_title'");
    view = finder.findRequiredView(source, R.id.tv_user_follow, "field 'tv_user_follow'");
    target.tv_user_follow = finder.castView(view, R.id.tv_user_follow, "field 'tv_user_follow'");
    view = finder.findRequiredView(source, R.id.user_operate_text, "field 'user_operate_text'");
    target.user_operate_text = finder.castView(view, R.id.user_operate_text, "field 'user_operate_text'");
    view = finder.findRequiredView(source, R.id.user_bottom, "field 'user_bottom'");
    target.user_bottom = view;
    view = finder.findRequiredView(source, R.id.userhome_line2, "field 'userhome_line2'");
    target.userhome_line2 = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    // These ids have no field, only click handling, and a null result is skipped instead of
    // failing, so a layout without any of them still binds.
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null)
    {
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.llyt_attention, null);
    if (view != null)
    {
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.llyt_fans, null);
    if (view != null)
    {
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.user_operate, null);
    if (view != null)
    {
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.private_message, null);
    if (view != null)
    {
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Only fields are reset; listeners already attached to the views stay in place.
   */
  @Override
  public void unbind(T target)
  {
    target.tv_user_about = null;
    target.tv_user_fansnum = null;
    target.user_headicon = null;
    target.userhome_detail = null;
    target.userhome_yundongquan = null;
    target.userhome_line1 = null;
    target.tv_usersex = null;
    target.tv_user_about_title = null;
    target.tv_user_follow = null;
    target.user_operate_text = null;
    target.user_bottom = null;
    target.userhome_line2 = null;
    target.viewpager = null;
    target.tv_username = null;
  }
}
