/*
 * Connects an ArticleDetailActivity to its layout: bind looks up six required views and stores
 * them in the target's fields, then attaches debounced click listeners to the back, like and
 * send-comment views that call the matching target methods. The returned BindingState remembers
 * the target and those three click views, so unbind can later null the fields and remove the
 * listeners.
 */
package com.zentetec.community.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.community.view.CommunitySpinner;
import com.zentetec.traham.R;

/**
 * Binds the views and click handlers of {@link ArticleDetailActivity}.
 */
public class ArticleDetailActivity$$ViewBinder<T extends com.zentetec.community.activity.ArticleDetailActivity> implements ViewBinder<T> {
  /**
   * Creates the Unbinder that bind fills in and returns; it keeps the target so unbind can later
   * undo what bind set.
   */
  protected BindingState<T> createBindingState(T target) {
    return new BindingState<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The state is made first so that the click views found below can be stored in it.
    BindingState<T> state = createBindingState(target);
    // Each lookup is required, and the description string names the field, so a missing id is
    // reported against that field; castView gives the field's declared type.
    target.myOption = finder.castView(finder.findRequiredView(source, R.id.my_option, "field 'myOption'"), R.id.my_option, "field 'myOption'");
    target.othersOption = finder.castView(finder.findRequiredView(source, R.id.others_option, "field 'othersOption'"), R.id.others_option, "field 'othersOption'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.likeIcon = finder.castView(finder.findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'");
    target.commentEditor = finder.castView(finder.findRequiredView(source, R.id.comment_editor, "field 'commentEditor'"), R.id.comment_editor, "field 'commentEditor'");
    // The three click views are kept only in the state, not on the target, because clearFields
    // needs them to remove the listeners; each doClick forwards to one target method.
    state.backView = finder.findRequiredView(source, R.id.back, "method 'back'");
    state.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    state.likeView = finder.findRequiredView(source, R.id.like, "method 'like'");
    state.likeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.like();
      }
    });
    state.commentSendingView = finder.findRequiredView(source, R.id.comment_sending, "method 'sendComment'");
    state.commentSendingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendComment();
      }
    });
    return state;
  }

  protected static class BindingState<T extends com.zentetec.community.activity.ArticleDetailActivity> implements Unbinder {
    private T target;

    View backView, likeView, commentSendingView;

    protected BindingState(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls the six view fields first, then detaches the three listeners so the views stop calling
     * back into the target.
     */
    protected void clearFields(T target) {
      target.myOption = null;
      target.othersOption = null;
      target.swipeRefreshLayout = null;
      target.recyclerView = null;
      target.likeIcon = null;
      target.commentEditor = null;

      backView.setOnClickListener(null);
      likeView.setOnClickListener(null);
      commentSendingView.setOnClickListener(null);

    }
  }
}
