/*
 * Wires the views of one article-detail row into an ArticleDetailAdapter.ViewHolder and later
 * undoes that wiring. bind looks up each view by id in the source and stores it in the matching
 * holder field. For the four clickable views it also records the view in the returned ViewUnbinder
 * and attaches a listener that calls the holder's click method. The unbinder keeps the target
 * until unbind, which removes those four listeners and nulls every field. The holder's fields are
 * package-private, so this class has to stay in the adapter's package.
 */
package com.zentetec.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;
import com.zentetec.traham.R;

public class ArticleDetailAdapter$ViewHolder$$ViewBinder<T extends ArticleDetailAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Kept as a protected factory so a subclass can return its own ViewUnbinder subtype that records
   * and clears extra views.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Every lookup is required: findRequiredView throws when the id is missing from source, and
   * castView throws when the view is not the field's declared type, so the layout must contain all
   * of these ids. The string names the field and method for those error messages. The returned
   * unbinder has recorded every clickable view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.contentContainer = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // Reused for each of the four clickable views, because each of them must be stored both in the
    // holder and in the unbinder.
    View view;
    view = finder.findRequiredView(source, R.id.user_social_photo_container, "field 'userSocialPhotoContainer' and method 'userSocialPhotoContainer'");
    target.userSocialPhotoContainer = view;
    // clearFields reads this copy to remove the listener.
    unbinder.userSocialPhotoContainerView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap reaches the holder's handler
    // once; the handler reads the holder's tag at click time, not at bind time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.userSocialPhotoContainer();
      }
    });
    // castView gives the ImageView type the field expects; the plain container fields above skip
    // the cast because they are declared as View.
    target.userSocialPhoto = finder.castView(finder.findRequiredView(source, R.id.user_social_photo, "field 'userSocialPhoto'"), R.id.user_social_photo, "field 'userSocialPhoto'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.createdAt = finder.castView(finder.findRequiredView(source, R.id.created_at, "field 'createdAt'"), R.id.created_at, "field 'createdAt'");
    target.updatedAt = finder.castView(finder.findRequiredView(source, R.id.updated_at, "field 'updatedAt'"), R.id.updated_at, "field 'updatedAt'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer' and method 'imageContainer'");
    target.imageContainer = view;
    unbinder.imageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.imageContainer();
      }
    });
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    target.nativeAdContainer = finder.findRequiredView(source, R.id.native_ad_container, "field 'nativeAdContainer'");
    target.admobContainer = finder.findRequiredView(source, R.id.admob_container, "field 'admobContainer'");
    target.admobView = finder.castView(finder.findRequiredView(source, R.id.admob_view, "field 'admobView'"), R.id.admob_view, "field 'admobView'");
    target.likeCommentReadInfoContainer = finder.findRequiredView(source, R.id.like_comment_read_info_container, "field 'likeCommentReadInfoContainer'");
    target.likeCount = finder.castView(finder.findRequiredView(source, R.id.like_count, "field 'likeCount'"), R.id.like_count, "field 'likeCount'");
    target.commentCount = finder.castView(finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'"), R.id.comment_count, "field 'commentCount'");
    target.readCount = finder.castView(finder.findRequiredView(source, R.id.read_count, "field 'readCount'"), R.id.read_count, "field 'readCount'");
    target.commentContainer = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    view = finder.findRequiredView(source, R.id.comment_user_social_photo_container, "field 'commentUserSocialPhotoContainer' and method 'commentUserSocialPhotoContainer'");
    target.commentUserSocialPhotoContainer = view;
    unbinder.commentUserSocialPhotoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.commentUserSocialPhotoContainer();
      }
    });
    target.commentUserSocialPhoto = finder.castView(finder.findRequiredView(source, R.id.comment_user_social_photo, "field 'commentUserSocialPhoto'"), R.id.comment_user_social_photo, "field 'commentUserSocialPhoto'");
    target.commentUserName = finder.castView(finder.findRequiredView(source, R.id.comment_user_name, "field 'commentUserName'"), R.id.comment_user_name, "field 'commentUserName'");
    target.commentContent = finder.castView(finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'"), R.id.comment_content, "field 'commentContent'");
    target.commentUpdatedAt = finder.castView(finder.findRequiredView(source, R.id.comment_updated_at, "field 'commentUpdatedAt'"), R.id.comment_updated_at, "field 'commentUpdatedAt'");
    // The field and the handler have different names here: the view goes into commentDelete while
    // clicks call deleteComment.
    view = finder.findRequiredView(source, R.id.comment_delete, "field 'commentDelete' and method 'deleteComment'");
    target.commentDelete = view;
    unbinder.commentDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteComment();
      }
    });
    target.bottomMarginContainer = finder.findRequiredView(source, R.id.bottom_margin_container, "field 'bottomMarginContainer'");
    return unbinder;
  }

  /**
   * Holds the target and the four clickable views so that their listeners and the holder's fields
   * can be released together.
   */
  protected static class ViewUnbinder<T extends ArticleDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    View userSocialPhotoContainerView;

    View imageContainerView;

    View commentUserSocialPhotoContainerView;

    View commentDeleteView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is removed through the saved view, then the holder's field is set to null;
     * every field assigned in bind is cleared here.
     */
    protected void clearFields(T target) {
      target.contentContainer = null;
      userSocialPhotoContainerView.setOnClickListener(null);
      target.userSocialPhotoContainer = null;
      target.userSocialPhoto = null;
      target.userName = null;
      target.createdAt = null;
      target.updatedAt = null;
      target.content = null;
      imageContainerView.setOnClickListener(null);
      target.imageContainer = null;
      target.image = null;
      target.nativeAdContainer = null;
      target.admobContainer = null;
      target.admobView = null;
      target.likeCommentReadInfoContainer = null;
      target.likeCount = null;
      target.commentCount = null;
      target.readCount = null;
      target.commentContainer = null;
      commentUserSocialPhotoContainerView.setOnClickListener(null);
      target.commentUserSocialPhotoContainer = null;
      target.commentUserSocialPhoto = null;
      target.commentUserName = null;
      target.commentContent = null;
      target.commentUpdatedAt = null;
      commentDeleteView.setOnClickListener(null);
      target.commentDelete = null;
      target.bottomMarginContainer = null;
    }

    /**
     * A null target marks bindings as already cleared, so a second call throws instead of running
     * clearFields on a released holder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
