/*
 * Wires the three views of an ArticleFragment's layout into its fields and returns an unbinder
 * that clears them again. bind looks each id up in the source view through the Finder, failing if
 * a required view is absent, and casts the first two to their field types. The returned
 * FragmentUnbinder keeps the target until unbind nulls the same three fields.
 */
package com.zentetec.community.fragment;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ViewBinder<T> {
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);

    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.articleRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'articleRecyclerView'"), R.id.recycler_view, "field 'articleRecyclerView'");
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    return unbinder;
  }

  protected static class FragmentUnbinder<T extends ArticleFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.swipeRefreshLayout = null;
      target.articleRecyclerView = null;
      target.empty = null;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
