/*
 * Binds VersionInfoActivity's two version labels and its update and no-update views to their
 * fields. Clicks on the update and back views go to doUpdate() and back() through debounced
 * listeners. The returned VersionInfoViewHolder keeps the two views that got listeners. Its unbind
 * removes those listeners, nulls every field bound here and then rejects any further call.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class VersionInfoActivity$$ViewBinder<T extends VersionInfoActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    VersionInfoViewHolder<T> viewHolder = createHolder(target);

    View view;
    target.currentVersion = finder.castView(finder.findRequiredView(source, R.id.current_version, "field 'currentVersion'"), R.id.current_version, "field 'currentVersion'");
    target.recentVersion = finder.castView(finder.findRequiredView(source, R.id.recent_version, "field 'recentVersion'"), R.id.recent_version, "field 'recentVersion'");
    // The update view is both a field and a click target, so it is stored on the target and in the
    // holder.
    view = finder.findRequiredView(source, R.id.do_update,   "field 'doUpdate' and method 'doUpdate'");
    target.doUpdate = view;
    viewHolder.doUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doUpdate();
      }
    });
    // The no-update view has no click method, so it is only assigned to the field and is not kept
    // in the holder.
    target.doNotUpdate = finder.findRequiredView(source, R.id.do_not_update, "field 'doNotUpdate'");
    view = finder.findRequiredView(source, R.id.back,   "method 'back'");
    viewHolder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    return viewHolder;
  }

  protected VersionInfoViewHolder<T> createHolder(T target) {
    return new VersionInfoViewHolder<>(target);
  }

  /** An unbinder for the specified target. */
  protected static class VersionInfoViewHolder<T extends VersionInfoActivity> implements Unbinder {
    private T target;

    View doUpdateView;

    View backView;

    protected VersionInfoViewHolder(T target) {
      this.target = target;
    }

    /**
     * Clears fields and listeners in the same order bind set them.
     */
    protected void releaseFields(T target) {
      target.currentVersion = null;
      target.recentVersion = null;
      doUpdateView.setOnClickListener(null);
      target.doUpdate = null;
      target.doNotUpdate = null;
      backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(this.target);
      this.target = null;
    }
  }
}
