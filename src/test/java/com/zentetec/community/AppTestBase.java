/*
 * Base class for Robolectric tests that drive the real activities against StubServer over HTTP.
 * startServer brings the server up before each test, and closeActivities destroys the activities
 * and stops the server afterwards. Every activity opened through open is recorded for that
 * teardown. The server-side helpers (call, login, signIn, postArticle) talk HTTP directly, while
 * the screen-side helpers click, read text, search the view tree and run the main looper. Work the
 * app does on io threads is awaited with waitUntil, which idles the looper between polls.
 */
package com.zentetec.community;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zentetec.community.activity.IntroActivity;
import com.zentetec.community.activity.MainActivity;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.traham.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in API server on this machine (the address of
 * R.string.api_base_url), with a fresh server state for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {

    /** The app's own API address (R.string.api_base_url), where the stand-in server listens. */
    protected static String API;
    /**
     * Shared by the static call helper for request bodies and answers; a Gson instance keeps no
     * per-call state.
     */
    private static final Gson GSON = new Gson();
    /**
     * Holds every controller created through open, in order, so closeActivities can destroy the
     * ones the test left alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Read from the app's own resources, so the server listens exactly where the app sends its
        // calls; it is set again in each test because the field is static.
        API = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // Only the port of that URL reaches the server start.
        StubServer.start(new URL(API).getPort());
        // The app's images load from the storage's https address: they go to a closed local
        // proxy, so no test reaches outside this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        // ButterKnife's static debounce flag survives a test that ended right after a click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Setting the static flag to true lets this test's first click through; left false,
        // performClick would be ignored until the looper ran the re-enable that was posted in a
        // previous test.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void closeActivities() {
        // Destroying them ends their bus subscriptions, which outlive the test otherwise.
        for (ActivityController<?> controller : controllers) {
            // The isDestroyed check skips activities the test already destroyed, so each one goes
            // through pause, stop and destroy only once.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // Runs after the loop, so the server is still up while the activities shut down.
        StubServer.stop();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible, so the
        // activity returned is already laid out; the controller is kept for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        // Builds an explicit intent for the class, with no extras.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the activity that the app started last, which must be of the given type. */
    protected <T extends Activity> T openStarted(Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be opened this way only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check must come first because getComponent would otherwise throw. fail throws,
        // so the open below never runs with a wrong intent.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return open(type, intent);
    }

    /** Starts the app at the intro, as its users do, and opens the main screen it starts. */
    protected MainActivity openMain() {
        // The intro is only polled for isFinishing; openStarted then fails unless the next started
        // activity is MainActivity.
        IntroActivity intro = open(IntroActivity.class);
        waitUntil(intro::isFinishing);
        return openStarted(MainActivity.class);
    }

    /** Runs the main looper until the condition holds (the app's calls answer on io threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten seconds from now. Each pass costs one looper idle plus a 20 ms sleep, so the loop
        // polls at most about 500 times.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs whatever io threads posted to the main thread, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is tested before the deadline, so a condition that turns true on the
            // last pass still wins.
            if (System.currentTimeMillis() > deadline) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Calls the stand-in server directly, e.g. to put data there; returns the JSON answer. */
    protected static JsonElement call(String method, String path, String sessionId, Object body) {
        try {
            // The path is appended without a slash, as in users/login, so API must end with one.
            HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
            connection.setRequestMethod(method);
            // The session header is sent only when a session is given, so a call such as login
            // goes without it.
            if (sessionId != null) connection.setRequestProperty("X-Session-Id", sessionId);
            // With a body the request is sent as JSON; without one nothing is written, which suits
            // GET and other calls without a body.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request. Any status of 300 or more, such as a 404 from a
            // wrong path, fails the test with the method, path and code, and redirects count as
            // failures too.
            if (connection.getResponseCode() >= 300) throw new AssertionError(method + " " + path + ": " + connection.getResponseCode());
            // The answer is parsed as generic JSON, so each caller picks the fields it needs.
            return GSON.fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonElement.class);
        } catch (java.io.IOException e) {
            // IO errors, such as no server listening, become assertion failures.
            throw new AssertionError(e);
        }
    }

    /** Logs a user in on the server; returns the user, whose xsessionId opens the session. */
    protected static JsonObject login(String socialUserId, String name) {
        // Always logs in with the KAKAO social type and no session. Calling it again with a known
        // socialUserId returns that user as stored, and the tests use this to read server state
        // back; AccountTest shows the stored name is kept.
        JsonObject body = new JsonObject();
        body.addProperty("socialType", "KAKAO");
        body.addProperty("socialUserId", socialUserId);
        body.addProperty("name", name);
        return call("POST", "users/login", null, body).getAsJsonObject();
    }

    /** Logs a user in and stores the session in the app, as a sign-in does. */
    protected static JsonObject signIn(String socialUserId, String name) {
        // Stores the same values the app's sign-in stores. The name stored is the argument, not
        // the server's, so the two differ when the user already existed under another name.
        JsonObject user = login(socialUserId, name);
        UserPreferences preferences = UserPreferences.instance();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The session id is what AccountTest waits on as the sign-in signal.
        preferences.setSessionId(app, user.get("xsessionId").getAsString());
        preferences.setUserId(app, user.get("id").getAsLong());
        preferences.setUserName(app, name);
        preferences.setAdmin(app, user.get("admin").getAsBoolean());
        preferences.setSocialType(app, "KAKAO");
        preferences.setSocialUserId(app, socialUserId);
        return user;
    }

    /** Writes an article on the server as the app does (the text is also the title). */
    protected static void postArticle(String sessionId, long boardId, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("title", content);
        body.addProperty("content", content);
        // Any answer of 300 or more fails the test through call; the JSON answer is dropped.
        call("POST", "boards/" + boardId + "/articles", sessionId, body);
    }

    /** Clicks the view and runs the main looper. */
    protected static void click(View view) {
        // performClick runs the listener at once. Idling then runs what the listener posted to the
        // main thread, but not work on io threads, which needs waitUntil.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's view with this id and runs the main looper. */
    protected static void click(Activity activity, int id) {
        // A missing id gives a null view, and click then throws NullPointerException.
        click(activity.findViewById(id));
    }

    /** The text of the TextView with this id, at or below the view. */
    protected static String text(View view, int id) {
        // A view that is not a TextView throws ClassCastException; a missing id throws
        // NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // The search starts at the decor view, so views anywhere in the window count.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The view in the list's row at the position as it is bound now (a change binds a new holder),
     * or null without that row.
     */
    protected static View row(RecyclerView list, int position, int id) {
        // Idling first binds any pending adapter changes before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows laid out now are found; a row that is off screen gives null.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView.findViewById(id);
    }

    /** The text in the list's row at the position as it is bound now, or null without that row. */
    protected static String text(RecyclerView list, int position, int id) {
        View view = row(list, position, id);
        // A missing row passes through as null; a found view that is not a TextView throws.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Whether a shown snackbar in the activity has this message. */
    protected static boolean snackbar(Activity activity, int message) {
        // Both the snackbar text id and the resolved string must match, and only among shown
        // views, so a hidden snackbar does not count.
        return find(activity.getWindow().getDecorView(), view -> view.getId() == android.support.design.R.id.snackbar_text
                && ((TextView) view).getText().toString().equals(activity.getString(message))) != null;
    }

    /** Runs the layout's pull-to-refresh listener, as a pull does. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the private listener field and calls onRefresh directly. The layout's refreshing
        // flag is not set and the looper is not run here, so callers wait themselves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static void clickTab(MainActivity main, int position) {
        // Clicks the tab view at that position, which goes through the tab's own listener as a tap
        // would.
        click(((SmartTabLayout) main.findViewById(R.id.view_pager_tab)).getTabAt(position));
    }

    /** Picks an entry of an option menu (a spinner) and runs the main looper. */
    protected static void pick(View menu, int entry) {
        ((Spinner) menu).setSelection(entry);
        // Idling lets a changed selection reach the listener on the next layout; a
        // CommunitySpinner reports a repeat pick already inside setSelection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar shown in the activity (the first one found), or null. */
    protected static String snackbar(Activity activity) {
        // findViewById returns the first match in the tree whether it is shown or not, unlike
        // find.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The first shown view in the activity that passes the test, or null. */
    protected static View find(Activity activity, Predicate<View> test) {
        return find(activity.getWindow().getDecorView(), test);
    }

    /** Passes a TextView showing exactly this text. */
    protected static Predicate<View> text(String text) {
        // An exact, case-sensitive match on the full text; views of other types never pass.
        return view -> view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** The first shown view, the given one or below it, that passes the test, or null. */
    protected static View find(View view, Predicate<View> test) {
        // The test runs only on shown views, but the walk still descends into hidden groups, whose
        // children then fail isShown.
        if (view.isShown() && test.test(view)) return view;
        // Pre-order and depth-first: a parent is tested before its children, and earlier children
        // before later ones.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }
}
