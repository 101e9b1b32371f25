/*
 * Connects the views of a notice row to a NoticeAdapter.ViewHolder. bind looks up six views by id,
 * casts those whose holder field is a TextView, and gives the title container and the updating
 * view debounced click listeners that call the holder methods of the same name. The returned
 * NoticeViewUnbinder keeps those two views so unbind can clear their listeners and null every
 * holder field; a second unbind throws.
 */
package com.zentetec.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ViewBinder<T> {
  protected NoticeViewUnbinder<T> createUnbinder(T target) {
    return new NoticeViewUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    NoticeViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The title container keeps a plain View type, so the found view is stored without a cast and
    // also kept for the unbinder.
    view = finder.findRequiredView(source, R.id.title_container, "field 'titleContainer' and method 'titleContainer'");
    target.titleContainer = view;
    unbinder.titleContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.titleContainer();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.createdAt = finder.castView(finder.findRequiredView(source, R.id.created_at, "field 'createdAt'"), R.id.created_at, "field 'createdAt'");
    target.contentContainer = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.updating, "field 'updating' and method 'updating'");
    // Cast because the holder declares updating as a TextView; the uncast view is what the
    // unbinder keeps.
    target.updating = finder.castView(view, R.id.updating, "field 'updating'");
    unbinder.updatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.updating();
      }
    });
    return unbinder;
  }

  /**
   * A null target marks the bindings as already cleared; the two view fields are filled by bind.
   */
  protected static class NoticeViewUnbinder<T extends NoticeAdapter.ViewHolder> implements Unbinder {
    private T target;

    View titleContainerView;
    View updatingView;

    protected NoticeViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared on the views kept here, since the matching holder fields are set to
     * null right after.
     */
    protected void unbindViews(T target) {
      titleContainerView.setOnClickListener(null);
      target.titleContainer = null;
      target.title = null;
      target.createdAt = null;
      target.contentContainer = null;
      target.content = null;
      updatingView.setOnClickListener(null);
      target.updating = null;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise reach the view fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
