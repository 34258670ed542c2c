/*
 * Binds the contact form's widgets into an AddContactActivity through ButterKnife and wires its
 * confirm button. bind looks up each required view by resource id and stores it in the matching
 * package-visible field of the target, then attaches a click handler to menu_right if the layout
 * has one. unbind nulls every field that bind assigned, so the two methods must be kept in step
 * whenever a bound field is added or removed.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

/**
 * Typed on the activity so that bind and unbind can write its fields directly, without reflection.
 */
public class AddContactActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.AddContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is only needed until the next
    // cast stores it in a field.
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the field in that error, so a missing widget fails at bind time rather than later as a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_idcard_type, "field 'tv_idcard_type'");
    // castView converts the found View to the declared field type, so a field typed as EditText
    // must have an EditText behind its id.
    target.tv_idcard_type = finder.castView(view, R.id.tv_idcard_type, "field 'tv_idcard_type'");
    view = finder.findRequiredView(source, R.id.tv_set_self, "field 'tv_set_self'");
    target.tv_set_self = finder.castView(view, R.id.tv_set_self, "field 'tv_set_self'");
    view = finder.findRequiredView(source, R.id.edt_idcard, "field 'edt_idcard'");
    target.edt_idcard = finder.castView(view, R.id.edt_idcard, "field 'edt_idcard'");
    view = finder.findRequiredView(source, R.id.llyt_guardian_password_info, "field 'llyt_guardian_password_info'");
    target.llyt_guardian_password_info = finder.castView(view, R.id.llyt_guardian_password_info, "field 'llyt_guardian_password_info'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
    target.edt_name = finder.castView(view, R.id.edt_name, "field 'edt_name'");
    view = finder.findRequiredView(source, R.id.llyt_password_info, "field 'llyt_password_info'");
    target.llyt_password_info = finder.castView(view, R.id.llyt_password_info, "field 'llyt_password_info'");
    view = finder.findRequiredView(source, R.id.tv_nationality, "field 'tv_nationality'");
    target.tv_nationality = finder.castView(view, R.id.tv_nationality, "field 'tv_nationality'");
    view = finder.findRequiredView(source, R.id.edt_guardian_phone, "field 'edt_guardian_phone'");
    target.edt_guardian_phone = finder.castView(view, R.id.edt_guardian_phone, "field 'edt_guardian_phone'");
    view = finder.findRequiredView(source, R.id.edt_guardian_cardno, "field 'edt_guardian_cardno'");
    target.edt_guardian_cardno = finder.castView(view, R.id.edt_guardian_cardno, "field 'edt_guardian_cardno'");
    view = finder.findRequiredView(source, R.id.edt_emergency_contact_phone, "field 'edt_emergency_contact_phone'");
    target.edt_emergency_contact_phone = finder.castView(view, R.id.edt_emergency_contact_phone, "field 'edt_emergency_contact_phone'");
    view = finder.findRequiredView(source, R.id.tv_guardian_birthday, "field 'tv_guardian_birthday'");
    target.tv_guardian_birthday = finder.castView(view, R.id.tv_guardian_birthday, "field 'tv_guardian_birthday'");
    view = finder.findRequiredView(source, R.id.edt_emergency_contact_name, "field 'edt_emergency_contact_name'");
    target.edt_emergency_contact_name = finder.castView(view, R.id.edt_emergency_contact_name, "field 'edt_emergency_contact_name'");
    view = finder.findRequiredView(source, R.id.llyt_guardian_info, "field 'llyt_guardian_info'");
    target.llyt_guardian_info = finder.castView(view, R.id.llyt_guardian_info, "field 'llyt_guardian_info'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.tv_guardian_nationality, "field 'tv_guardian_nationality'");
    target.tv_guardian_nationality = finder.castView(view, R.id.tv_guardian_nationality, "field 'tv_guardian_nationality'");
    view = finder.findRequiredView(source, R.id.tv_guardian_sex, "field 'tv_guardian_sex'");
    target.tv_guardian_sex = finder.castView(view, R.id.tv_guardian_sex, "field 'tv_guardian_sex'");
    view = finder.findRequiredView(source, R.id.edt_guardian_name, "field 'edt_guardian_name'");
    target.edt_guardian_name = finder.castView(view, R.id.edt_guardian_name, "field 'edt_guardian_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.tv_guardian_idcard_type, "field 'tv_guardian_idcard_type'");
    target.tv_guardian_idcard_type = finder.castView(view, R.id.tv_guardian_idcard_type, "field 'tv_guardian_idcard_type'");
    // menu_right is looked up as optional, so a layout without it simply gets no click handler;
    // null is passed because no error text is needed when absence is allowed.
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      // DebouncingOnClickListener drops taps that arrive while a previous click is still being
      // handled, which keeps a quick double tap from saving twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The activity's onClick switches on the view id, so the same handler can serve several
          // buttons.
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here so the target stops referencing its views once
    // unbound.
    target.tv_idcard_type = null;
    target.tv_set_self = null;
    target.edt_idcard = null;
    target.llyt_guardian_password_info = null;
    target.edt_name = null;
    target.llyt_password_info = null;
    target.tv_nationality = null;
    target.edt_guardian_phone = null;
    target.edt_guardian_cardno = null;
    target.edt_emergency_contact_phone = null;
    target.tv_guardian_birthday = null;
    target.edt_emergency_contact_name = null;
    target.llyt_guardian_info = null;
    target.tv_birthday = null;
    target.tv_guardian_nationality = null;
    target.tv_guardian_sex = null;
    target.edt_guardian_name = null;
    target.tv_sex = null;
    target.edt_phone = null;
    target.tv_guardian_idcard_type = null;
  }
}
