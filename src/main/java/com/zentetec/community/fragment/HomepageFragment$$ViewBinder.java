/*
 * Attaches HomepageFragment's views from an inflated layout. bind finds each required view by id,
 * casts it into the matching fragment field, and sends clicks on the screen-mode container to
 * changeScreenMode through a debouncing listener. The returned unbinder holds that container so
 * that unbind can later null the three fields and remove the click listener.
 */
package com.zentetec.community.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

public class HomepageFragment$$ViewBinder<T extends com.zentetec.community.fragment.HomepageFragment> implements ViewBinder<T> {
  protected HomepageFragment$$ViewBinder.HomepageViewUnbinder<T> createUnbinder(T target) {
    return new HomepageFragment$$ViewBinder.HomepageViewUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    HomepageFragment$$ViewBinder.HomepageViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when an id is missing, so the inflated layout must contain every id
    // bound here.
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.screenMode = finder.castView(finder.findRequiredView(source, R.id.screen_mode, "field 'screenMode'"), R.id.screen_mode, "field 'screenMode'");
    unbinder.screenModeContainer = finder.findRequiredView(source,  R.id.screen_mode_container, "method 'changeScreenMode'");
    // The debouncing listener drops rapid repeat clicks, so a single tap toggles the mode once.
    unbinder.screenModeContainer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeScreenMode();
      }
    });
    return unbinder;
  }

  protected static class HomepageViewUnbinder<T extends com.zentetec.community.fragment.HomepageFragment> implements Unbinder {
    private T target;

    View screenModeContainer;

    protected HomepageViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.swipeRefreshLayout = null;
      target.webView = null;
      target.screenMode = null;

      // Removing the listener ends the anonymous listener's reference to the fragment.
      screenModeContainer.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
