/*
 * Binds TermsActivity's terms view into its terms field and makes a click on the back view call
 * back(). The returned BindingHolder keeps the back view so that unbind can remove its listener
 * and clear terms. A second unbind throws because target is already null.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class TermsActivity$$ViewBinder<T extends TermsActivity> implements ViewBinder<T> {
  protected TermsActivity$$ViewBinder.BindingHolder<T> createHolder(T target) { 
    return new BindingHolder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TermsActivity$$ViewBinder.BindingHolder<T> holder = createHolder(target);
    // findRequiredView throws when R.id.terms is missing from the layout, so a successful bind
    // does not leave the terms field null.
    target.terms = finder.castView(finder.findRequiredView(source, R.id.terms, "field 'terms'"), R.id.terms, "field 'terms'"); 
    holder.backView = finder.findRequiredView(source, R.id.back, "method 'back'");
    holder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    return holder;
  }

  protected static class BindingHolder<T extends TermsActivity> implements Unbinder {
    private T target;
    View backView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.terms = null;
      backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(this.target);
      this.target = null;
    }

  }
}
