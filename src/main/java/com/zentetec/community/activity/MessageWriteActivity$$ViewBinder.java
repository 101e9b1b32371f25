/*
 * Binds MessageWriteActivity's receiver photo, receiver name and text field from source by id,
 * casting each to the field's type. It hooks the cancel and send views to cancel and sending
 * through debounced click listeners. The ViewUnbinder keeps both click views so that unbind can
 * null the three fields and remove both listeners; it works once and throws if called again.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class MessageWriteActivity$$ViewBinder<T extends com.zentetec.community.activity.MessageWriteActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before the lookups, so each click view can be kept on it right after it is
        // found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.receiverSocialPhoto =
                finder.castView(
                        finder.findRequiredView(source, R.id.receiver_social_photo, "field 'receiverSocialPhoto'"),
                        R.id.receiver_social_photo, "field 'receiverSocialPhoto'");
        target.receiverName =
                finder.castView(finder.findRequiredView(source, R.id.receiver_name, "field 'receiverName'"),
                        R.id.receiver_name, "field 'receiverName'");
        target.editText =
                finder.castView(finder.findRequiredView(source, R.id.edit_text, "field 'editText'"), R.id.edit_text,
                        "field 'editText'");
        // A required view that is missing from source makes binding fail, and the quoted
        // description names what it was needed for.
        unbinder.cancelView = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
        unbinder.cancelView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.cancel();
                    }
                });
        unbinder.sendingView = finder.findRequiredView(source, R.id.sending, "method 'sending'");
        unbinder.sendingView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.sending();
                    }
                });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends com.zentetec.community.activity.MessageWriteActivity> implements Unbinder {
        private T target;

        View cancelView;
        View sendingView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Guarding on target keeps clearFields from running with a null target after a first
            // unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.receiverSocialPhoto = null;
            target.receiverName = null;
            target.editText = null;

            // Listeners are removed through the views kept in bind, since those views are not
            // fields of the target.
            cancelView.setOnClickListener(null);
            sendingView.setOnClickListener(null);
        }
    }
}
