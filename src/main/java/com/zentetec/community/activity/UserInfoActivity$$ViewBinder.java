/*
 * Connects UserInfoActivity's layout to its fields and click methods. bind looks up each required
 * view in source by id, casts it into the matching target field, and wraps the click handlers in
 * debounced listeners that call back into the target. Views that carry a listener are also kept in
 * a UserInfoViewHolder, which bind returns as the Unbinder. Calling unbind on that holder clears
 * the listeners and fields set here, and a second call throws.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    UserInfoViewHolder<T> viewHolder = createHolder(target);

    View view;
    // The same view is both the userPhoto field and the trigger for userPhoto(), so it is stored
    // on the target and in the holder.
    view = finder.findRequiredView(source, R.id.user_photo,   "field 'userPhoto' and method 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    viewHolder.userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // target is final so the anonymous listener can capture it, and each click goes straight
        // to the activity's handler.
        target.userPhoto();
      }
    });
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'tvUserName'"), R.id.user_name, "field 'tvUserName'");
    target.levelImage = finder.castView(finder.findRequiredView(source, R.id.level_image, "field 'levelImage'"), R.id.level_image, "field 'levelImage'");
    target.levelName = finder.castView(finder.findRequiredView(source, R.id.level_name, "field 'levelName'"), R.id.level_name, "field 'levelName'");
    target.createdAt = finder.castView(finder.findRequiredView(source, R.id.created_at, "field 'createdAt'"), R.id.created_at, "field 'createdAt'");
    view = finder.findRequiredView(source, R.id.message_sending,   "field 'messageSending' and method 'messageSending'");
    target.messageSending = view;
    viewHolder.messageSendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.messageSending();
      }
    });
    // close and the two viewing buttons are bound only for their click methods, so they are kept
    // in the holder but never written to a target field.
    view = finder.findRequiredView(source, R.id.close,   "method 'close'");
    viewHolder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.written_articles_viewing,   "method 'writtenArticlesViewing'");
    viewHolder.writtenArticlesViewingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.writtenArticlesViewing();
      }
    });
    view = finder.findRequiredView(source, R.id.written_comments_viewing,   "method 'writtenCommentsViewing'");
    viewHolder.writtenCommentsViewingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.writtenCommentsViewing();
      }
    });
    return viewHolder;
  }

  /**
   * Protected so a subclass can supply its own holder; bind fills the view references on whatever
   * this returns.
   */
  protected UserInfoViewHolder<T> createHolder(T target) {
    return new UserInfoViewHolder<>(target);
  }

  /** An unbinder for the specified target. */
  protected static class UserInfoViewHolder<T extends UserInfoActivity> implements Unbinder {
    /**
     * Non-null between bind and unbind, and unbind uses the null state to detect a repeated call.
     */
    private T target;

    View userPhotoView;

    View messageSendingView;

    View closeView;

    View writtenArticlesViewingView;

    View writtenCommentsViewingView;

    protected UserInfoViewHolder(T target) {
      this.target = target;
    }

    /**
     * Undoes bind by removing each click listener through the held views and nulling each target
     * field, so the activity stops referencing its layout views.
     */
    protected void releaseFields(T target) {
      userPhotoView.setOnClickListener(null);
      target.userPhoto = null;
      target.tvUserName = null;
      target.levelImage = null;
      target.levelName = null;
      target.createdAt = null;
      messageSendingView.setOnClickListener(null);
      target.messageSending = null;
      closeView.setOnClickListener(null);
      writtenArticlesViewingView.setOnClickListener(null);
      writtenCommentsViewingView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(this.target);
      this.target = null;
    }
  }
}
