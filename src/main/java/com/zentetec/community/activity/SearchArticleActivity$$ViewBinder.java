/*
 * Connects SearchArticleActivity's layout to its fields and buttons. bind fills searchEdit,
 * swipeRefreshLayout, searchRecyclerView and empty from the source, and routes clicks on the back
 * and search views to back() and search(). The back and search views are only click sources, so
 * the BindingHolder keeps them instead of the activity. unbind uses them to drop both listeners
 * while it nulls the four fields.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class SearchArticleActivity$$ViewBinder<T extends SearchArticleActivity> implements ViewBinder<T> {
  protected SearchArticleActivity$$ViewBinder.BindingHolder<T> createHolder(T target) { 
    return new BindingHolder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchArticleActivity$$ViewBinder.BindingHolder<T> holder = createHolder(target);
    target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.searchRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'searchRecyclerView'"), R.id.recycler_view, "field 'searchRecyclerView'");
    // empty is used as a plain View, so it needs no cast.
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'"); 
    holder.backView = finder.findRequiredView(source, R.id.back, "method 'back'");
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // it calls back().
    holder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    holder.searchView = finder.findRequiredView(source, R.id.search, "method 'search'");
    holder.searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search();
      }
    });
    return holder;
  }

  protected static class BindingHolder<T extends SearchArticleActivity> implements Unbinder {
    private T target;
    View backView;
    View searchView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.searchEdit = null;
      target.swipeRefreshLayout = null;
      target.searchRecyclerView = null;
      target.empty = null;
      backView.setOnClickListener(null);
      searchView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // unbind may run only once: the first call clears target, and any later call throws
      // IllegalStateException instead of touching the fields again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(this.target);
      this.target = null;
    }

  }
}
