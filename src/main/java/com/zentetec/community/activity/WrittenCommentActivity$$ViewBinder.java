/*
 * Binds WrittenCommentActivity's views: bind finds each required view by id in the source, stores
 * the refresh layout, list and empty view in the target's fields, and routes back-view clicks to
 * target.back through a debouncing listener. The returned BindingHolder keeps the target and back
 * view so that unbind can null those fields and detach the listener. It allows only one unbind.
 */
package com.zentetec.community.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class WrittenCommentActivity$$ViewBinder<T extends WrittenCommentActivity> implements ViewBinder<T> {
  /** Simple helper for unbinding views from the target. Used by the auto-generated bindings. */
  protected static class BindingHolder<T extends WrittenCommentActivity> implements Unbinder {
    private T target;
    View backView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.swipeRefreshLayout = null;
      target.myArticleRecyclerView = null;
      target.empty = null;

      backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindFields(target);
      target = null;
    }
  }

  /**
   * Creates a new {@link BindingHolder} for the generated bindings.
   *
   * @return A new {@link BindingHolder} for the generated bindings.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout.
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.myArticleRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'myArticleRecyclerView'"), R.id.recycler_view, "field 'myArticleRecyclerView'");
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // Held by the holder rather than the target, which has no field for it, because unbindFields
    // needs it to remove the listener.
    holder.backView = finder.findRequiredView(source, R.id.back, "method 'back'");
    holder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    return holder;
  }
}
