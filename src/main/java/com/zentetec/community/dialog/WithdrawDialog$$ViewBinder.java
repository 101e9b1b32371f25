/*
 * Fills the cancel and withdraw fields of WithdrawDialog and returns a one-use unbinder that sets
 * them back to null.
 */
package com.zentetec.community.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class WithdrawDialog$$ViewBinder<T extends WithdrawDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        WithdrawViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Both ids must exist in the layout being bound; findRequiredView fails otherwise, and the
        // quoted field name goes into its message.
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = view;
        view = finder.findRequiredView(source, R.id.withdraw, "field 'withdraw'");
        target.withdraw = view;
        return unbinder;
    }

    protected WithdrawViewUnbinder<T> createUnbinder(T target) {
        return new WithdrawViewUnbinder<>(target);
    }

    protected static class WithdrawViewUnbinder<T extends WithdrawDialog> implements Unbinder {
    private T dialog;


    protected WithdrawViewUnbinder(T dialog) {
        this.dialog = dialog;
    }

    protected void unbindViews(T dialog) {
        dialog.cancel = null;
        dialog.withdraw = null;
    }

    @Override public final void unbind() {
      // A null dialog means unbind has already run, so a second call throws rather than clearing
      // the fields twice.
      if (dialog == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(dialog);
      dialog=null;
    }
  }
}
