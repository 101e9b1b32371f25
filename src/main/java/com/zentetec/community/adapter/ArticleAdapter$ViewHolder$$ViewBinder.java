/*
 * Looks up every view that the article row holder needs from the given source, stores each one on
 * the holder's fields, and wires a debounced click on the container view to the holder's
 * container() method. bind() returns a ViewHolderUnbinder that keeps both the target and the
 * container view. Later, unbind() uses them to drop the click listener and null every field.
 * Binding must come before unbinding, and a second unbind() on the same unbinder throws.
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
import com.zentetec.community.view.CommunitySpinner;
import com.zentetec.traham.R;

/**
 * Typed on any ArticleAdapter.ViewHolder subtype, so one binder serves the holder and its
 * subclasses. createUnbinder is protected and can be overridden to return an unbinder that clears
 * more fields.
 */
public class ArticleAdapter$ViewHolder$$ViewBinder<T extends ArticleAdapter.ViewHolder> implements ViewBinder<T> {
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * Each findRequiredView call carries a description naming the field, and that text goes into the
   * error raised when the id is missing from the source. Views are looked up in declaration order,
   * so the first missing id stops binding.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_container, "field 'articleContainer'");
    target.articleContainer = view;
    view = finder.findRequiredView(source, R.id.top_margin, "field 'topMargin'");
    target.topMargin = view;
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'container'");
    target.container = view;
    // The container is also kept on the unbinder, because unbindFields needs it to remove the
    // click listener after the target's own reference is cleared.
    unbinder.containerView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // being handled, so a quick double tap reaches container() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.container();
      }
    });
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    // castView converts the found view to the field's declared widget type. A layout with a
    // different widget at this id fails here, with the quoted field name, rather than later when
    // the field is used.
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.created_at, "field 'createdAt'");
    target.createdAt = finder.castView(view, R.id.created_at, "field 'createdAt'");
    view = finder.findRequiredView(source, R.id.updated_at, "field 'updatedAt'");
    target.updatedAt = finder.castView(view, R.id.updated_at, "field 'updatedAt'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    // play, like, comment, topMargin, container, articleContainer and admobContainer are plain
    // View fields, so they are assigned without a cast.
    target.play = view;
    view = finder.findRequiredView(source, R.id.image_count, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.image_count, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.like_count, "field 'likeCount'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.read_count, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.read_count, "field 'readCount'");
    view = finder.findRequiredView(source, R.id.like, "field 'like'");
    target.like = view;
    view = finder.findRequiredView(source, R.id.like_icon, "field 'likeIcon'");
    target.likeIcon = finder.castView(view, R.id.like_icon, "field 'likeIcon'");
    view = finder.findRequiredView(source, R.id.unlike_icon, "field 'unlikeIcon'");
    target.unlikeIcon = finder.castView(view, R.id.unlike_icon, "field 'unlikeIcon'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = view;
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
    target.commentIcon = finder.castView(view, R.id.comment_icon, "field 'commentIcon'");
    view = finder.findRequiredView(source, R.id.my_option, "field 'myOption'");
    target.myOption = finder.castView(view, R.id.my_option, "field 'myOption'");
    view = finder.findRequiredView(source, R.id.others_option, "field 'othersOption'");
    target.othersOption = finder.castView(view, R.id.others_option, "field 'othersOption'");
    view = finder.findRequiredView(source, R.id.option_icon, "field 'optionIcon'");
    target.optionIcon = finder.castView(view, R.id.option_icon, "field 'optionIcon'");
    view = finder.findRequiredView(source, R.id.admob_container, "field 'admobContainer'");
    target.admobContainer = view;
    view = finder.findRequiredView(source, R.id.admob_view, "field 'admobView'");
    target.admobView = finder.castView(view, R.id.admob_view, "field 'admobView'");
    // The returned unbinder is the only handle that can undo these bindings.
    return unbinder;
  }

  /**
   * Holds the bound target until unbind(). A null target marks the bindings as already cleared.
   */
  protected static class ViewHolderUnbinder<T extends ArticleAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Set by bind() right after the container lookup. unbindFields dereferences it, so bind() must
     * have run before unbind().
     */
    View containerView;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Takes the target as a parameter, so a subclass unbinder can override this to clear extra
     * fields as well.
     */
    protected void unbindFields(T target) {
      target.articleContainer = null;
      target.topMargin = null;
      // The listener is removed through containerView rather than target.container, because
      // target.container is nulled on the next line.
      containerView.setOnClickListener(null);
      target.container = null;
      target.thumb = null;
      target.name = null;
      target.createdAt = null;
      target.updatedAt = null;
      target.title = null;
      target.image = null;
      target.play = null;
      target.imageCount = null;
      target.likeCount = null;
      target.commentCount = null;
      target.readCount = null;
      target.like = null;
      target.likeIcon = null;
      target.unlikeIcon = null;
      target.comment = null;
      target.commentIcon = null;
      target.myOption = null;
      target.othersOption = null;
      target.optionIcon = null;
      target.admobContainer = null;
      target.admobView = null;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so a repeated call throws here instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
