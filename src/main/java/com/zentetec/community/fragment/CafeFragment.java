/*
 * Shows a web page whose address comes from a string resource, with pull-to-refresh and a
 * screen-mode toggle. onCreateView binds the views and gives MainActivity back-press and
 * scroll-to-top handlers built on the WebView. It then loads the page, applies the settings and
 * clients, and wires the refresh; each pull repeats the load, settings and clients in that order.
 * Screen-mode taps send events on RxBus, and WEBVIEW_RESUME and WEBVIEW_PAUSE events from the bus
 * resume or pause the WebView until the fragment detaches.
 */
package com.zentetec.community.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.activity.MainActivity;
import com.zentetec.community.listener.BackPressedListener;
import com.zentetec.community.listener.ScrollToTopListener;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;
import timber.log.Timber;

public class CafeFragment extends BaseFragment {
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.web_view)
	WebView webView;
	@BindView(R.id.screen_mode)
	TextView screenMode;

	@OnClick(R.id.screen_mode_container)
	void changeScreenMode() {
		// When the label reads full_screen, the tap hides the tab layout and relabels it
		// normal_screen. Any other text, including a first label that is neither, shows the layout
		// and sets full_screen.
		if (screenMode.getText().toString().equals(getString(R.string.full_screen))) {
			screenMode.setText(getString(R.string.normal_screen));
			RxBus.getInstance().sendEmptyMessage(EventType.HIDE_SMART_TAB_LAYOUT);
		}else {
			screenMode.setText(getString(R.string.full_screen));
			RxBus.getInstance().sendEmptyMessage(EventType.SHOW_SMART_TAB_LAYOUT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_cafe, container, false);

		// Binding must come first, because everything below uses webView, swipeRefreshLayout or
		// the other bound fields.
		ButterKnife.bind(this, view);

		((MainActivity) getActivity()).setOnBackPressedListenerForCafe(new BackPressedListener(webView));

		((MainActivity) getActivity()).setOnScrollToTopListenerForCafe(new ScrollToTopListener(webView));

		// The load starts before the settings and clients are applied; the refresh listener keeps
		// this same order.
		loadCafeUrl();
		configureWebSettings();
		setWebClients();
		setupSwipeRefresh();

		// takeUntil ends these subscriptions when BaseFragment signals detach, so later bus events
		// no longer reach this webView.
		RxBus.getInstance().asObservable()
				.takeUntil(getTerminateObservable())
				.filter(EventType.WEBVIEW_RESUME.asFilter())
				.subscribe(eventMessage -> webView.onResume());

		RxBus.getInstance().asObservable()
				.takeUntil(getTerminateObservable())
				.filter(EventType.WEBVIEW_PAUSE.asFilter())
				.subscribe(eventMessage -> webView.onPause());

		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebSettings() {
		final WebSettings webSettings = webView.getSettings();

		// The WebView saves neither form data nor passwords.
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript is on, and scripts may open windows without a user gesture; this is what the
		// lint suppression covers.
		webSettings.setJavaScriptEnabled(true);
		// The built-in zoom buttons are hidden, but pinch zoom stays supported, and text zoom is
		// pinned at 100 percent.
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setTextZoom(100);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAllowFileAccessFromFileURLs(false);

		// Mixed content mode exists only from API 21; compatibility mode lets some insecure
		// subresources load on a secure page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// DOM storage, the database API and the app cache let the page keep data in the WebView
		// between loads.
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
	}

	private void setWebClients() {
		// Each call replaces both clients, so running it again on refresh still leaves one of each
		// installed.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				Timber.d("onPageStarted() url: " + url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);

				Timber.d("onReceivedSslErro -  view.ID: " + view.getId() + " primary error: " + error.getPrimaryError() + " certificate: " + error.getCertificate());

				// Any certificate error cancels the load rather than proceeding.
				handler.cancel();
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				Timber.d("onConsoleMessage -  consoleMessage: " + consoleMessage.message());

				// Returning false also lets the WebView handle the message in its default way
				// after it is logged.
				return false;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				Timber.d("onJsAlert -  url: " + url + " message: " + message);

				// Returning true below tells the WebView this client answers the alert, so the
				// page's script waits until result is confirmed or cancelled.
				try {
					// The dialog cannot be cancelled, so OK is the only way out and result is
					// always answered.
					new AlertDialog.Builder(view.getContext())
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
							.setCancelable(false)
							.create()
							.show();
				} catch (Exception e) {
					Timber.e("onJsAlert - Exception : " + e.toString());
					// Without a dialog the page is answered at once, so its script does not wait
					// for good.
					result.cancel();
				}

				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				Timber.d("onJsConfirm -  url: " + url + " message: " + message);

				try {
					// OK confirms and Cancel cancels, so the page's confirm() returns true or
					// false to match; no other dismissal is possible.
					new AlertDialog.Builder(view.getContext())
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
							.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
							.setCancelable(false)
							.create().show();
				} catch (Exception e) {
					Timber.e("onJsConfirm - Exception : " + e.toString());
					// Without a dialog the page is answered at once, so its script does not wait
					// for good.
					result.cancel();
				}

				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				Timber.d("onProgressChanged - newProgress: " + newProgress);
			}
		});
	}

	private void setupSwipeRefresh() {
		swipeRefreshLayout.setColorSchemeResources(R.color.primary);

		// Sets the pull length needed to start a refresh to 300.
		swipeRefreshLayout.setDistanceToTriggerSync(300);

		// A pull reloads the page and sets the web view up again
		swipeRefreshLayout.setOnRefreshListener(() -> {
			// The spinner is hidden at once, so it does not follow the progress of the reload.
			swipeRefreshLayout.setRefreshing(false);

			loadCafeUrl();
			configureWebSettings();
			setWebClients();
		});
	}

	private void loadCafeUrl() {
		final CookieManager cookieManager = CookieManager.getInstance();
		// Cookies, and from API 21 third-party cookies too, are accepted before the load, so the
		// page's first requests can set them.
		cookieManager.setAcceptCookie(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote debugging of web contents is turned on only when the app is built debuggable;
			// the setting applies to every WebView in the process.
			WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}

		// Passing true also deletes cached files on disk, so each load and refresh fetches
		// resources again.
		webView.clearCache(true);
		webView.loadUrl(getString(R.string.cafe_url));
	}
}
