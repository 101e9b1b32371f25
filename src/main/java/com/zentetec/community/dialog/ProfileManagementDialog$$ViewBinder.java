/*
 * Connects a ProfileManagementDialog's layout to its photo, nickname and two button fields. bind
 * finds each required view by id in the source and stores it on the target, then returns an
 * unbinder that later clears them. A missing id fails with the field name given beside it. The
 * unbinder comes from a protected factory, so a subclass binder can extend the cleanup.
 */
package com.zentetec.community.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

/**
 * Binds the photo, nickname, cancel and ok views by id into the dialog's package-visible fields.
 */
public class ProfileManagementDialog$$ViewBinder<T extends ProfileManagementDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        ProfileManagementViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
        target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
        view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
        target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        // cancel and ok are declared as plain View, so the found view is stored with no cast. The
        // photo and nickname go through castView to ImageView and EditText.
        target.cancel = view;
        view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
        target.ok = view;
        return unbinder;
    }

    protected ProfileManagementViewUnbinder<T> createUnbinder(T target) {
        return new ProfileManagementViewUnbinder<>(target);
    }

    /**
     * Holds the dialog until unbind, which nulls the four fields and then drops the reference.
     */
    protected static class ProfileManagementViewUnbinder<T extends ProfileManagementDialog> implements Unbinder {
    private T dialog;


    protected ProfileManagementViewUnbinder(T dialog) {
        this.dialog = dialog;
    }

    protected void unbindViews(T dialog) {
        dialog.userPhoto = null;
        dialog.nickname = null;
        dialog.cancel = null;
        dialog.ok = null;
    }

    @Override public final void unbind() {
      // Any call after the first unbind throws IllegalStateException rather than clearing again.
      if (dialog == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(dialog);
      // Clearing the reference lets the dialog be collected and makes a repeat unbind hit the
      // check above.
      dialog=null;
    }
  }
}
