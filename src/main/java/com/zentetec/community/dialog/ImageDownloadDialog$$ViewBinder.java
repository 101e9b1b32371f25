package com.zentetec.community.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

/**
 * Binds the cancel and confirm views by id into the dialog's package-visible fields.
 */
public class ImageDownloadDialog$$ViewBinder<T extends ImageDownloadDialog> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        ImageDownloadViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = view;
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = view;
        return unbinder;
    }

    protected ImageDownloadViewUnbinder<T> createUnbinder(T target) {
        return new ImageDownloadViewUnbinder<>(target);
    }

    /**
     * Holds the dialog until unbind, which nulls both fields and then drops the reference.
     */
    protected static class ImageDownloadViewUnbinder<T extends ImageDownloadDialog> implements Unbinder {
    private T dialog;


    protected ImageDownloadViewUnbinder(T dialog) {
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
