/*
 * Connects the views of one message row to a MessageAdapter.ViewHolder and later detaches them.
 * bind looks up each view by id in the source, casts it where the holder field is narrower than
 * View, and stores it on the holder. The seven clickable views also get a
 * DebouncingOnClickListener that calls the holder method of the same name, and each is recorded on
 * the returned MessageViewUnbinder. unbind later uses those recorded views to clear their
 * listeners and nulls every holder field; it works once, after bind, and throws on a second call.
 */
package com.zentetec.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected, so a subclass can return its own unbinder; bind records the click views on whatever
   * object this returns.
   */
  protected MessageViewUnbinder<T> createUnbinder(T target) {
    return new MessageViewUnbinder<>(target);
  }

  /**
   * Every lookup goes through findRequiredView, so each id must exist in the row layout; the
   * quoted text names the field or method in ButterKnife's failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageViewUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that needs a click listener, so that the same instance is stored on the
    // holder, kept by the unbinder and given the listener.
    View view;
    target.topMargin = finder.findRequiredView(source, R.id.top_margin, "field 'topMargin'");
    target.senderMainContainer = finder.findRequiredView(source, R.id.sender_main_container, "field 'senderMainContainer'");
    // Found once and then cast, because the holder field is a RelativeLayout while the unbinder
    // only needs a plain View.
    view = finder.findRequiredView(source, R.id.new_message, "field 'newMessage' and method 'newMessage'");
    target.newMessage = finder.castView(view, R.id.new_message, "field 'newMessage'");
    // Kept on the unbinder so unbindViews can reach the view after the holder field has been
    // cleared.
    unbinder.newMessageView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main
    // thread's next pass, so a quick double tap calls newMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.newMessage();
      }
    });
    target.senderContainer = finder.findRequiredView(source, R.id.sender_container, "field 'senderContainer'");
    view = finder.findRequiredView(source, R.id.sender_social_photo_container, "field 'senderSocialPhotoContainer' and method 'senderSocialPhotoContainer'");
    // No castView here, because the holder field is typed as a plain View.
    target.senderSocialPhotoContainer = view;
    unbinder.senderSocialPhotoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.senderSocialPhotoContainer();
      }
    });
    // The inner call finds the view and the outer call casts it to the ImageView field type,
    // passing the same id so a failure names the right view.
    target.senderSocialPhoto = finder.castView(finder.findRequiredView(source, R.id.sender_social_photo, "field 'senderSocialPhoto'"), R.id.sender_social_photo, "field 'senderSocialPhoto'");
    target.senderName = finder.castView(finder.findRequiredView(source, R.id.sender_name, "field 'senderName'"), R.id.sender_name, "field 'senderName'");
    target.senderContent = finder.castView(finder.findRequiredView(source, R.id.sender_content, "field 'senderContent'"), R.id.sender_content, "field 'senderContent'");
    target.senderCreatedAt = finder.castView(finder.findRequiredView(source, R.id.sender_created_at, "field 'senderCreatedAt'"), R.id.sender_created_at, "field 'senderCreatedAt'");
    view = finder.findRequiredView(source, R.id.sender_delete, "field 'senderDelete' and method 'senderDelete'");
    target.senderDelete = view;
    unbinder.senderDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.senderDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.send_message_to_sender, "field 'sendMessageToSender' and method 'sendMessageToSender'");
    target.sendMessageToSender = view;
    unbinder.sendMessageToSenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendMessageToSender();
      }
    });
    target.myContainer = finder.findRequiredView(source, R.id.my_container, "field 'myContainer'");
    view = finder.findRequiredView(source, R.id.my_social_photo_container, "field 'mySocialPhotoContainer' and method 'mySocialPhotoContainer'");
    target.mySocialPhotoContainer = view;
    unbinder.mySocialPhotoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.mySocialPhotoContainer();
      }
    });
    target.mySocialPhoto = finder.castView(finder.findRequiredView(source, R.id.my_social_photo, "field 'mySocialPhoto'"), R.id.my_social_photo, "field 'mySocialPhoto'");
    target.myName = finder.castView(finder.findRequiredView(source, R.id.my_name, "field 'myName'"), R.id.my_name, "field 'myName'");
    target.myContent = finder.castView(finder.findRequiredView(source, R.id.my_content, "field 'myContent'"), R.id.my_content, "field 'myContent'");
    target.myCreatedAt = finder.castView(finder.findRequiredView(source, R.id.my_created_at, "field 'myCreatedAt'"), R.id.my_created_at, "field 'myCreatedAt'");
    view = finder.findRequiredView(source, R.id.my_delete, "field 'myDelete' and method 'myDelete'");
    target.myDelete = view;
    unbinder.myDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.myDelete();
      }
    });
    // The receiver views live in the sent-message part of the row, next to the my* views.
    view = finder.findRequiredView(source, R.id.receiver_social_photo_container, "field 'receiverSocialPhotoContainer' and method 'receiverSocialPhotoContainer'");
    target.receiverSocialPhotoContainer = view;
    unbinder.receiverSocialPhotoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.receiverSocialPhotoContainer();
      }
    });
    target.receiverSocialPhoto = finder.castView(finder.findRequiredView(source, R.id.receiver_social_photo, "field 'receiverSocialPhoto'"), R.id.receiver_social_photo, "field 'receiverSocialPhoto'");
    target.receiverName = finder.castView(finder.findRequiredView(source, R.id.receiver_name, "field 'receiverName'"), R.id.receiver_name, "field 'receiverName'");
    target.isRead = finder.castView(finder.findRequiredView(source, R.id.is_read, "field 'isRead'"), R.id.is_read, "field 'isRead'");
    // The caller keeps this unbinder to undo the bindings; it holds the target until unbind runs.
    return unbinder;
  }

  /**
   * Holds the target and the seven views that were given listeners; a null target marks the
   * bindings as already cleared.
   */
  protected static class MessageViewUnbinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Package-private so bind can fill these in directly after construction; they stay null until
     * bind sets them.
     */
    View newMessageView;
    View senderSocialPhotoContainerView;
    View senderDeleteView;
    View sendMessageToSenderView;
    View mySocialPhotoContainerView;
    View myDeleteView;
    View receiverSocialPhotoContainerView;

    protected MessageViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears each listener on the recorded view and only then nulls the matching holder field, so
     * the holder drops its references to row views and the listeners no longer call into the
     * holder.
     */
    protected void unbindViews(T target) {
      target.topMargin = null;
      target.senderMainContainer = null;
      newMessageView.setOnClickListener(null);
      target.newMessage = null;
      target.senderContainer = null;
      senderSocialPhotoContainerView.setOnClickListener(null);
      target.senderSocialPhotoContainer = null;
      target.senderSocialPhoto = null;
      target.senderName = null;
      target.senderContent = null;
      target.senderCreatedAt = null;
      senderDeleteView.setOnClickListener(null);
      target.senderDelete = null;
      sendMessageToSenderView.setOnClickListener(null);
      target.sendMessageToSender = null;
      target.myContainer = null;
      mySocialPhotoContainerView.setOnClickListener(null);
      target.mySocialPhotoContainer = null;
      target.mySocialPhoto = null;
      target.myName = null;
      target.myContent = null;
      target.myCreatedAt = null;
      myDeleteView.setOnClickListener(null);
      target.myDelete = null;
      receiverSocialPhotoContainerView.setOnClickListener(null);
      target.receiverSocialPhotoContainer = null;
      target.receiverSocialPhoto = null;
      target.receiverName = null;
      target.isRead = null;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of clearing views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Set only after unbindViews succeeds, so a failure part-way leaves target set.
      target = null;
    }
  }
}
