/*
 * Wires the activity's views and its back-button handler, and returns an unbinder that undoes that
 * wiring. bind looks up each required view by id and casts it where the field type needs it. It
 * also stores the back view on the unbinder so that unbind can later detach the view's click
 * listener. unbind clears the activity's view fields once and throws if it is called again.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class WrittenArticleActivity$$ViewBinder<T extends WrittenArticleActivity> implements ViewBinder<T> {
    /**
     * bind fills in the returned unbinder's backView after this call, so that unbindViews can
     * later remove that view's click listener.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");

        target.myArticleRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'myArticleRecyclerView'"), R.id.recycler_view, "field 'myArticleRecyclerView'");

        target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");

        unbinder.backView = finder.findRequiredView(source, R.id.back, "method 'back'");
        // DebouncingOnClickListener filters out repeated rapid clicks, then calls back() on the
        // activity.
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        return unbinder;
    }

    protected static class ActivityUnbinder<T extends WrittenArticleActivity> implements Unbinder {
        private T target;
        View backView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.swipeRefreshLayout = null;

            target.myArticleRecyclerView = null;

            target.empty = null;

            backView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call fails here and does
            // not touch the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}
