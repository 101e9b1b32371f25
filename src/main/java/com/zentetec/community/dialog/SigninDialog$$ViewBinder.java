/*
 * Fills the six view fields of SigninDialog from a ButterKnife Finder and returns an unbinder that
 * nulls the same fields. bind looks up each view by id in source and casts the two checkboxes. The
 * unbinder is good for one call, and a second unbind throws.
 */
package com.zentetec.community.dialog;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class SigninDialog$$ViewBinder<T extends SigninDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        SigninViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, so the layout in source must hold all six
        // ids; the quoted string names the field in that failure message.
        view = finder.findRequiredView(source, R.id.kakao_signin, "field 'kakaoSignin'");
        target.kakaoSignin = view;
        view = finder.findRequiredView(source, R.id.facebook_signin, "field 'facebookSignin'");
        target.facebookSignin = view;
        view = finder.findRequiredView(source, R.id.terms_checkbox, "field 'termsCheckbox'");
        // castView turns the found View into the CheckBox field type, so a view of another class
        // under this id fails here instead of later.
        target.termsCheckbox = finder.castView(view, R.id.terms_checkbox, "field 'termsCheckbox'");
        view = finder.findRequiredView(source, R.id.personal_checkbox, "field 'personalCheckbox'");
        target.personalCheckbox = finder.castView(view, R.id.personal_checkbox, "field 'personalCheckbox'");
        view = finder.findRequiredView(source, R.id.terms_viewing, "field 'termsViewing'");
        target.termsViewing = view;
        view = finder.findRequiredView(source, R.id.personal_info_viewing, "field 'personalInfoViewing'");
        target.personalInfoViewing = view;
        return unbinder;
    }

    /**
     * Kept protected so a subclass binder can return its own unbinder, for example one that
     * overrides unbindViews to clear more fields.
     */
    protected SigninViewUnbinder<T> createUnbinder(T target) {
        return new SigninViewUnbinder<>(target);
    }

    protected static class SigninViewUnbinder<T extends SigninDialog> implements Unbinder {
    private T dialog;


    protected SigninViewUnbinder(T dialog) {
        this.dialog = dialog;
    }

    protected void unbindViews(T dialog) {
        dialog.kakaoSignin = null;
        dialog.facebookSignin = null;
        dialog.termsCheckbox = null;
        dialog.personalCheckbox = null;
        dialog.termsViewing = null;
        dialog.personalInfoViewing = null;
    }

    @Override public final void unbind() {
      // The held dialog doubles as the bound flag: it is null after the first unbind, so a repeat
      // call throws instead of passing unnoticed.
      if (dialog == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(dialog);
      dialog=null;
    }
  }
}
