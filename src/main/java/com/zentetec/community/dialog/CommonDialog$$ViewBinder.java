/*
 * Connects a CommonDialog's layout to its four text-view fields. bind finds each required view by
 * id in the source, casts it to the field's type and stores it on the target, and the returned
 * unbinder later clears the same fields. The string passed with each id names the field in the
 * error raised when that view is missing. The unbinder is made before any lookup through a
 * protected factory, so a subclass binder can return one that also clears its own fields.
 */
package com.zentetec.community.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

/**
 * Binds the four CommonDialog text views by id into the dialog's package-visible fields.
 */
public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        CommonViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
        target.ok = finder.castView(view, R.id.ok, "field 'ok'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        return unbinder;
    }

    /**
     * Overriding this is how a subclass binder supplies an unbinder that clears more fields.
     */
    protected CommonViewUnbinder<T> createUnbinder(T target) {
        return new CommonViewUnbinder<>(target);
    }

    /**
     * Holds the dialog until unbind, which nulls the four fields and then drops the reference.
     */
    protected static class CommonViewUnbinder<T extends CommonDialog> implements Unbinder {
    private T dialog;


    protected CommonViewUnbinder(T dialog) {
        this.dialog = dialog;
    }

    protected void unbindViews(T dialog) {
        dialog.title = null;
        dialog.content = null;
        dialog.ok = null;
        dialog.cancel = null;
    }

    @Override public final void unbind() {
      // Any call after the first unbind throws IllegalStateException rather than clearing again.
      if (dialog == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(dialog);
      // Dropping the reference lets the dialog be collected and makes a second call fail the check
      // above.
      dialog=null;
    }
  }
}
