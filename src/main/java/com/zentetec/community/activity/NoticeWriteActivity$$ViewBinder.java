/*
 * Wires NoticeWriteActivity's views to its fields and click handlers. bind looks up the upload
 * button and the two text editors in the given source and stores them on the target. It also
 * routes clicks on upload and cancel to the activity's upload() and cancel(). The returned
 * BindingHolder keeps the clicked views so that unbind can later detach their listeners and null
 * the target's fields.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class NoticeWriteActivity$$ViewBinder<T extends NoticeWriteActivity> implements ViewBinder<T> {
  protected NoticeWriteActivity$$ViewBinder.BindingHolder<T> createHolder(T target) { 
    return new BindingHolder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NoticeWriteActivity$$ViewBinder.BindingHolder<T> holder = createHolder(target);
    // The same view serves as the upload field and as a click source, so it is looked up only
    // once. findRequiredView throws an exception instead of returning null when the id is missing
    // from the layout.
    View view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'upload'");
    target.upload = finder.castView(view, R.id.upload, "field 'upload'");
    holder.uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload();
      }
    });
    target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'"); 
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'"); 
    holder.cancelView = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    holder.cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    return holder;
  }

  protected static class BindingHolder<T extends NoticeWriteActivity> implements Unbinder {
    private T target;
    View uploadView;
    View cancelView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      uploadView.setOnClickListener(null);
      target.upload = null;
      target.etTitle = null;
      target.etContent = null;
      cancelView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(this.target);
      this.target = null;
    }

  }
}
