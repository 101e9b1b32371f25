/*
 * Binds NoticeActivity's list, empty view, write button and write icon from source by id, and
 * attaches debounced click listeners that call write and back. The write view is both a field and
 * a click target, so the same view is stored on target.write and kept on the unbinder. unbind,
 * allowed once, nulls the target's fields and removes both listeners; a second call throws.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class NoticeActivity$$ViewBinder<T extends com.zentetec.community.activity.NoticeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.recyclerView =
                finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"),
                        R.id.recycler_view, "field 'recyclerView'");
        target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        // The description names both uses, so a missing write view is reported as needed for both
        // the field and the method.
        unbinder.writeView = finder.findRequiredView(source, R.id.write, "field 'write' and method 'write'");
        target.write = unbinder.writeView;
        unbinder.writeView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.write();
                    }
                });
        // Only recyclerView and writeIcon are cast to their field types; empty and write stay
        // plain views with no cast.
        target.writeIcon =
                finder.castView(finder.findRequiredView(source, R.id.write_icon, "field 'writeIcon'"), R.id.write_icon,
                        "field 'writeIcon'");
        unbinder.backView = finder.findRequiredView(source, R.id.back, "method 'back'");
        unbinder.backView.setOnClickListener(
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

    protected static class ViewUnbinder<T extends com.zentetec.community.activity.NoticeActivity> implements Unbinder {
        private T target;

        View writeView;
        View backView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.recyclerView = null;
            target.empty = null;
            // The listener is detached through the view held on the unbinder before target.write
            // is nulled; both refer to the same view.
            writeView.setOnClickListener(null);
            target.write = null;
            target.writeIcon = null;

            backView.setOnClickListener(null);
        }
    }
}
