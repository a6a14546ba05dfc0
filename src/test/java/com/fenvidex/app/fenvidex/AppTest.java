package com.fenvidex.app.fenvidex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.networkhandler.RestapiCall;
import com.fenvidex.app.fenvidex.tags.TagsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Base of the tests: the app's server stand-in runs in-process on loopback and the app is
 * pointed at it; the helpers drive Robolectric as Android would (start the next activity or service
 * that the app started, let the main looper run the callbacks that Volley and Handlers post).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String P = "com.fenvidex.app.fenvidex.";

    protected AppServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("fenvidex.endpoint", server.baseUrl());
    }

    @After
    public void stopServer() {
        // A request still on its way would fail once the server stops and answer into the next test.
        RestapiCall.getInstance(app()).getRequestQueue().cancelAll(request -> true);
        server.stop();
    }

    protected static FenvidexApplication app() {
        return FenvidexApplication.getInstance();
    }

    protected static SharedPreferences prefs() {
        return app().provideSharedPreferences();
    }

    /** Stores a logged-in user, as the sign-in paths do. */
    protected static void logIn(int userId) {
        prefs().edit().putBoolean(P + "loggedin", true).putInt(P + "userid", userId)
                .putString(P + "username", "Test User").putString(P + "useremail", "test@mail.example")
                .putBoolean(P + userId, true).apply();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A flag that turns true once a request whose address holds the path has finished, answered or failed. */
    protected static boolean[] requestFinished(String path) {
        final boolean[] finished = {false};
        RestapiCall.getInstance(app()).getRequestQueue().addRequestFinishedListener(
                request -> finished[0] |= request.getUrl().contains(path));
        return finished;
    }

    /** Lets the main looper run until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** Starts the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextStarted(expected);
        return launch(expected, parceled(intent));
    }

    /** The intent as another activity gets it: Android parcels the extras, so lists are copies. */
    protected static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The next started activity's intent, which must be for the expected class. */
    protected Intent nextStarted(Class<?> expected) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(expected.getName())) {
                return intent;
            }
        }
        fail("no started activity " + expected.getSimpleName());
        return null;
    }

    /**
     * Runs the next started service of that class, as Android would: an IntentService is destroyed
     * once its work has returned and it has stopped itself, through the main thread's queue.
     */
    protected <T extends Service> T runService(Class<T> cls) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                ServiceController<T> controller = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                if (controller.get() instanceof IntentService) {
                    long end = System.currentTimeMillis() + 15000;
                    while (!shadowOf(controller.get()).isStoppedBySelf()) {
                        assertTrue("the service to stop itself", System.currentTimeMillis() < end);
                        Thread.sleep(5);
                    }
                    new Handler(Looper.getMainLooper()).post(controller::destroy);
                    idle();
                }
                return controller.get();
            }
        }
        fail("no started service " + cls.getSimpleName());
        return null;
    }

    /** Picks a drawer item as a tap on it does; the screen it opened, if any. */
    protected static Intent choose(Activity screen, int itemId) {
        assertTrue(((NavigationView) view(screen, R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0));
        idleFor(400);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the Smartphones tag's posts over the current screen and taps the bookmark of the first, post 101. */
    protected void tapBookmarkOnATagScreen() throws Exception {
        TagsActivity tags = launch(TagsActivity.class, new Intent(app(), TagsActivity.class)
                .putExtra(P + "tagname", "Smartphones").putExtra(P + "tagid", 1));
        final RecyclerView feeds = view(tags, R.id.feeds);
        waitFor("the tag's posts", () -> feeds.getAdapter().getItemCount() == 10);
        row(feeds, 0).findViewById(R.id.post_bookmark).performClick();
    }

    /** The row at that position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bookmark icon that a post's row shows. */
    protected static int iconOf(View row) {
        return drawableOf(row.findViewById(R.id.post_bookmark));
    }

    /** The visible texts under a view, for checks on what a screen shows. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The HTML that a WebView loaded last, or "" before it has loaded any. */
    protected static String loaded(WebView webView) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** The drawable resource that an ImageView shows. */
    protected static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** A pull: the spinner shows and, once it settles (an animation Robolectric does not run), the listener is told. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    protected static <V extends View> V view(Activity activity, int id) {
        V view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
