package com.zentetec.community.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

/**
 * Binds the cancel and confirm views by id into the dialog's package-visible fields.
 */
public class CommentDeleteDialog$$ViewBinder<T extends CommentDeleteDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        CommentDeleteViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = view;
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = view;
        return unbinder;
    }

    protected CommentDeleteViewUnbinder<T> createUnbinder(T target) {
        return new CommentDeleteViewUnbinder<>(target);
    }

    /**
     * Holds the dialog until unbind, which nulls both fields and then drops the reference.
     */
    protected static class CommentDeleteViewUnbinder<T extends CommentDeleteDialog> implements Unbinder {
    private T dialog;


    protected CommentDeleteViewUnbinder(T dialog) {
        this.dialog = dialog;
    }

    protected void unbindViews(T dialog) {
        dialog.cancel = null;
        dialog.confirm = null;
    }

    @Override public final void unbind() {
      // Any call after the first unbind throws IllegalStateException rather than clearing again.
      if (dialog == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(dialog);
      dialog=null;
    }
  }
}
