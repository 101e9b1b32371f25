/*
 * Wires MessageActivity's layout to its fields and its back button. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. It then attaches
 * a debounced click listener that calls back. The returned ViewUnbinder holds the target and the
 * back view, so unbind can later null those fields and detach the listener.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class MessageActivity$$ViewBinder<T extends com.zentetec.community.activity.MessageActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that the click view can be stored on it as soon as it
        // is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.swipeRefreshLayout =
                finder.castView(
                        finder.findRequiredView(source, R.id.swipe_refresh_layout,
                                "field 'swipeRefreshLayout'"),
                        R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.recyclerView =
                finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"),
                        R.id.recycler_view, "field 'recyclerView'");
        target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        // The back view is kept on the unbinder rather than on the target, because clearFields
        // needs it to remove the listener.
        unbinder.listenerView = finder.findRequiredView(source, R.id.back, "method 'back'");
        unbinder.listenerView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.back();
                    }
                });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends com.zentetec.community.activity.MessageActivity> implements Unbinder {
        private T target;

        View listenerView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind finds target already null and throws, so each binding can be undone
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.swipeRefreshLayout = null;
            target.recyclerView = null;
            target.empty = null;

            listenerView.setOnClickListener(null);
        }
    }
}
