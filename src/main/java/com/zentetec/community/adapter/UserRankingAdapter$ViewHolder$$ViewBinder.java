/*
 * Binds the views of one ranking row into a UserRankingAdapter.ViewHolder's fields, wires the
 * thumb's click to the holder's thumb() method, and returns an Unbinder that undoes both. bind
 * finds each view by id in source through the Finder and casts the typed ones. It stores the thumb
 * view in the unbinder so the listener can be removed later. unbind may run only once, because it
 * clears its target reference and a second call throws IllegalStateException.
 */
package com.zentetec.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class UserRankingAdapter$ViewHolder$$ViewBinder<T extends UserRankingAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the thumb view can be recorded in it during
    // binding.
    ViewHolderUnbinder<T> result = createUnbinder(target);
    target.rankingContainer = finder.findRequiredView(source, R.id.ranking_container, "field 'rankingContainer'");
    target.ranking = finder.castView(finder.findRequiredView(source, R.id.ranking, "field 'ranking'"), R.id.ranking, "field 'ranking'");
    target.thumbContainer = finder.findRequiredView(source, R.id.thumb_container, "field 'thumbContainer'");
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb' and method 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    // Kept here because clearFields nulls target.thumb and still needs this view to detach its
    // click listener.
    result.clickView = view;
    // The debouncing listener forwards a tap to target.thumb(), which pushes the row's position to
    // the adapter's click stream.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thumb();
      }
    });
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.levelName = finder.castView(finder.findRequiredView(source, R.id.level_name, "field 'levelName'"), R.id.level_name, "field 'levelName'");
    target.levelImage = finder.castView(finder.findRequiredView(source, R.id.level_image, "field 'levelImage'"), R.id.level_image, "field 'levelImage'");
    return result;
  }

  protected UserRankingAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(T target) {
    return new UserRankingAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends UserRankingAdapter.ViewHolder> implements Unbinder {
    private T target;

    View clickView;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rankingContainer = null;
      target.ranking = null;
      target.thumbContainer = null;
      // The listener is removed so the view no longer calls into a holder that has been unbound.
      clickView.setOnClickListener(null);
      target.thumb = null;
      target.name = null;
      target.levelName = null;
      target.levelImage = null;
    }
  }
}
