/*
 * Connects a QuestionDialog's layout to its question text and two buttons. bind finds each
 * required view by id in the source and stores it on the target, then returns an unbinder that
 * later clears the same three fields. The unbinder is created first through a protected factory,
 * so a subclass binder can widen the cleanup.
 */
package com.zentetec.community.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

/**
 * Binds the question, cancel and confirm views by id into the dialog's package-visible fields.
 */
public class QuestionDialog$$ViewBinder<T extends QuestionDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        QuestionViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        // cancel and confirm are plain View fields, so only content needs castView to TextView.
        target.cancel = view;
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = view;
        return unbinder;
    }

    protected QuestionViewUnbinder<T> createUnbinder(T target) {
        return new QuestionViewUnbinder<>(target);
    }

    /**
     * Holds the dialog until unbind, which nulls the fields and then drops the reference.
     */
    protected static class QuestionViewUnbinder<T extends QuestionDialog> implements Unbinder {
    private T dialog;


    protected QuestionViewUnbinder(T dialog) {
        this.dialog = dialog;
    }

    protected void unbindViews(T dialog) {
        dialog.content = null;
        dialog.cancel = null;
        dialog.confirm = null;
    }

    @Override public final void unbind() {
      // Any call after the first unbind throws IllegalStateException rather than clearing again.
      if (dialog == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(dialog);
      // Nulling the reference releases the dialog and makes any later unbind fail the check above.
      dialog=null;
    }
  }
}
