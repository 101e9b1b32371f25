/*
 * Binds UserRankingActivity's recycler view field and sends clicks on the back button to back()
 * through a debounced listener. The returned UserRankingViewHolder keeps that button so that
 * unbind can remove its listener and null the field. Calling unbind a second time throws.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class UserRankingActivity$$ViewBinder<T extends UserRankingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    UserRankingViewHolder<T> viewHolder = createHolder(target);

    View view;
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    // The back button is bound only for its click method, so it lives in the holder rather than on
    // the target.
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

  protected UserRankingViewHolder<T> createHolder(T target) {
    return new UserRankingViewHolder<>(target);
  }

  /** An unbinder for the specified target. */
  protected static class UserRankingViewHolder<T extends UserRankingActivity> implements Unbinder {
    private T target;

    View backView;

    protected UserRankingViewHolder(T target) {
      this.target = target;
    }

    protected void releaseFields(T target) {
      target.recyclerView = null;
      backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null target marks a holder that has already been unbound.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(this.target);
      this.target = null;
    }
  }
}
