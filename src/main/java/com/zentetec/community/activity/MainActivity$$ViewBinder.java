/*
 * Wires MainActivity to its layout. bind looks up each view the activity needs by resource id,
 * stores it in the activity's fields, and attaches click listeners that call the activity's
 * handler methods. A BindingHolder created at the start of bind keeps its own reference to each
 * view that got a listener, and bind returns it as the Unbinder. Calling unbind on that holder
 * later nulls the activity's view fields and removes those listeners. It works once; a second call
 * throws. The activity must set its content view before bind runs, or the required lookups fail.
 */
package com.zentetec.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zentetec.traham.R;

/**
 * T is bounded by MainActivity so that the activity's package-private view fields and handler
 * methods can be assigned and called directly from this class in the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * source is the object the Finder searches for views; for an activity it is the activity itself.
   * Every lookup here is required. A missing id throws IllegalStateException whose message carries
   * the description string. Binding then stops at that point, and the fields after it are left
   * unset.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is made first so that each clickable view can be recorded on it as soon as its
    // listener is attached.
    BindingHolder<T> holder = createHolder(target);
    target.titleBar = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView returns the found view typed to match the field, here Toolbar. Lookups without
    // castView are for fields declared as plain View.
    target.toolbar = finder.castView(
          finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.searchIcon = finder.castView(
          finder.findRequiredView(source, R.id.search_icon, "field 'searchIcon'"), R.id.search_icon, "field 'searchIcon'");
    target.drawerLayout = finder.castView(
          finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    target.navigationView = finder.castView(
          finder.findRequiredView(source, R.id.navigation_view, "field 'navigationView'"), R.id.navigation_view, "field 'navigationView'");
    target.tab = finder.castView(
          finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
    target.viewPager = finder.castView(
          finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    // One local is reused for each view that gets a listener. The anonymous listeners call their
    // handler on target and never read this variable, so reassigning it does not change listeners
    // attached earlier.
    View view;
    // This view is both the write field and the source of write() clicks, so the description names
    // both uses. A failed lookup reports both.
    view = finder.findRequiredView(source, R.id.write, "field 'write' and method 'write'");
    target.write = view;
    // The holder keeps its own reference because unbindViews removes listeners through these
    // holder fields. For the method-only bindings further down, such as search, this is the only
    // reference kept.
    holder.writeView = view;
    // A click reaches doClick only while the library's shared enabled flag is set. Each handled
    // click clears the flag, and a post to the main thread sets it again. A quick second tap on
    // this view, or on any other view with such a listener, is dropped until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.write();
      }
    });
    target.writeIcon = finder.castView(
          finder.findRequiredView(source, R.id.write_icon, "field 'writeIcon'"), R.id.write_icon, "field 'writeIcon'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'userPhoto'");
    // The same found view is cast for the ImageView field and kept uncast on the holder, which
    // only needs setOnClickListener.
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    holder.userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.userPhoto();
      }
    });
    target.userName = finder.castView(
          finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.levelImage = finder.castView(
          finder.findRequiredView(source, R.id.level_image, "field 'levelImage'"), R.id.level_image, "field 'levelImage'");
    target.levelName = finder.castView(
          finder.findRequiredView(source, R.id.level_name, "field 'levelName'"), R.id.level_name, "field 'levelName'");
    target.signoutIcon = finder.castView(
          finder.findRequiredView(source, R.id.signout_icon, "field 'signoutIcon'"), R.id.signout_icon, "field 'signoutIcon'");
    target.notificationContainer = finder.findRequiredView(source, R.id.notification_container, "field 'notificationContainer'");
    target.notificationToggle = finder.castView(
          finder.findRequiredView(source, R.id.notification_toggle, "field 'notificationToggle'"), R.id.notification_toggle, "field 'notificationToggle'");
    view = finder.findRequiredView(source, R.id.etiquette_setting, "field 'etiquetteSetting' and method 'etiquetteSetting'");
    target.etiquetteSetting = view;
    holder.etiquetteSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.etiquetteSetting();
      }
    });
    target.notificationUnderLine = finder.findRequiredView(source, R.id.notification_under_line, "field 'notificationUnderLine'");
    target.signoutServiceContainer = finder.findRequiredView(source, R.id.signout_service_container, "field 'signoutServiceContainer'");
    target.userInfo = finder.findRequiredView(source, R.id.user_info, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.signin, "field 'signin' and method 'signin'");
    target.signin = view;
    holder.signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.signin();
      }
    });
    target.kakaoLoginButton = finder.castView(
          finder.findRequiredView(source, R.id.kakao_login_button, "field 'kakaoLoginButton'"), R.id.kakao_login_button, "field 'kakaoLoginButton'");
    view = finder.findRequiredView(source, R.id.lostark_server_waiting_info, "field 'lostarkServerWaitingInfo' and method 'lostarkServerWaitingInfo'");
    target.lostarkServerWaitingInfo = view;
    holder.lostarkServerWaitingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.lostarkServerWaitingInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.messages, "field 'messages' and method 'messages'");
    target.messages = view;
    holder.messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.messages();
      }
    });
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'");
    // This view is looked up only to attach the search() handler. The activity has no field for
    // it, so the description names just the method.
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    holder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.written_articles_viewing, "method 'writtenArticlesViewing'");
    holder.writtenArticlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.writtenArticlesViewing();
      }
    });
    view = finder.findRequiredView(source, R.id.written_comments_viewing, "method 'writtenCommentsViewing'");
    holder.writtenCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.writtenCommentsViewing();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_management, "method 'profileManagement'");
    holder.profileManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.profileManagement();
      }
    });
    view = finder.findRequiredView(source, R.id.user_ranking, "method 'userRanking'");
    holder.userRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.userRanking();
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "method 'notice'");
    holder.noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.notice();
      }
    });
    view = finder.findRequiredView(source, R.id.version_info, "method 'versionInfo'");
    holder.versionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.versionInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.terms, "method 'terms'");
    holder.termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.terms();
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info, "method 'personalInfo'");
    holder.personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.personalInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us, "method 'contactUs'");
    holder.contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.contactUs();
      }
    });
    view = finder.findRequiredView(source, R.id.signout, "method 'signout'");
    holder.signoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.signout();
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw, "method 'withdraw'");
    holder.withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.withdraw();
      }
    });
    // The caller keeps the returned holder as the only way to undo these bindings.
    return holder;
  }

  /**
   * A subclass binder can override this to return a holder subclass with its own unbindViews.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Holds the target and each view that received a click listener, so the bindings can be undone
   * without looking anything up again.
   */
  protected static class BindingHolder<T extends MainActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. Null here means the bindings are already
     * cleared.
     */
    private T target;

    /**
     * Each of these is assigned during bind. unbindViews calls setOnClickListener on all eighteen
     * without null checks.
     */
    View writeView;
    View userPhotoView;
    View etiquetteSettingView;
    View signinView;
    View lostarkServerWaitingInfoView;
    View messagesView;
    View searchView;
    View writtenArticlesView;
    View writtenCommentsView;
    View profileManagementView;
    View userRankingView;
    View noticeView;
    View versionInfoView;
    View termsView;
    View personalInfoView;
    View contactUsView;
    View signoutView;
    View withdrawView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * For each clickable field, the listener is removed through the holder's reference before the
     * field is nulled. Method-only views lose their listener but have no field to clear. The other
     * fields are simply nulled, so the activity stops holding its views.
     */
    protected void unbindViews(T target) {
      target.titleBar = null;
      target.toolbar = null;
      target.searchIcon = null;
      target.drawerLayout = null;
      target.navigationView = null;
      target.tab = null;
      target.viewPager = null;
      writeView.setOnClickListener(null);
      target.write = null;
      target.writeIcon = null;
      userPhotoView.setOnClickListener(null);
      target.userPhoto = null;
      target.userName = null;
      target.levelImage = null;
      target.levelName = null;
      target.signoutIcon = null;
      target.notificationContainer = null;
      target.notificationToggle = null;
      etiquetteSettingView.setOnClickListener(null);
      target.etiquetteSetting = null;
      target.notificationUnderLine = null;
      target.signoutServiceContainer = null;
      target.userInfo = null;
      signinView.setOnClickListener(null);
      target.signin = null;
      target.kakaoLoginButton = null;
      lostarkServerWaitingInfoView.setOnClickListener(null);
      target.lostarkServerWaitingInfo = null;
      messagesView.setOnClickListener(null);
      target.messages = null;
      target.title = null;
      searchView.setOnClickListener(null);
      writtenArticlesView.setOnClickListener(null);
      writtenCommentsView.setOnClickListener(null);
      profileManagementView.setOnClickListener(null);
      userRankingView.setOnClickListener(null);
      noticeView.setOnClickListener(null);
      versionInfoView.setOnClickListener(null);
      termsView.setOnClickListener(null);
      personalInfoView.setOnClickListener(null);
      contactUsView.setOnClickListener(null);
      signoutView.setOnClickListener(null);
      withdrawView.setOnClickListener(null);
    }

    /**
     * Declared final so that subclasses change unbindViews instead and cannot bypass the
     * already-cleared check.
     */
    @Override public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws here, before touching any view again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Nulled only after unbindViews returns, so the holder drops its reference to the activity.
      // If unbindViews throws, target stays set.
      this.target = null;
    }
  }
}
