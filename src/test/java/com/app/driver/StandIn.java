package com.app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alipay.sdk.app.PaidAlipay;
import com.app.driver.data.User;
import com.app.driver.server.StubServer;
import com.google.gson.Gson;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.Callable;

/**
 * Test support: the server stand-in on a free loopback port, reached through the JVM's proxy
 * settings, with the app's static singletons cleared so that each test starts as the app does.
 */
public class StandIn extends ExternalResource {
    /** A small picture, for the screens that shrink what they upload. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mN4amn6H4QZYAwAUwYJSYIiJFkAAAAASUVORK5CYII=");
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        for (String name : new String[] { "menu.HomeFragment", "menu.DiscountFragment", "menu.ExerciseFragment",
                "School.DiscountFragment", "School.TeacherListFragment" })
            clear(Class.forName("com.app.driver." + name), "fragment", null);
        // ButterKnife's click debounce is static, re-enabled by a post to a looper that a test may not run.
        clear(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    private static void clear(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Override
    protected void after() {
        server.stop();
        // A password goes in a request's body, never in its URL, which proxies and logs keep.
        for (String query : server.queries)
            assertFalse(query, String.valueOf(query).toLowerCase().contains("password="));
    }

    /** Makes a user of the stand-in's store the current one, as registering does. */
    public User login(String account) {
        User user = record(User.class, "users", "LoginAccount", account);
        user.setPswd(server.find("users", "LoginAccount", account).get("Pswd").getAsString());
        ((DriverApplication) RuntimeEnvironment.getApplication()).setCurrUser(user);
        return user;
    }

    /** Runs an action while the current user's password is changed elsewhere, and waits until the refusal is shown and settled. */
    public void refused(Runnable action, final String refusal) throws Exception {
        User user = ((DriverApplication) RuntimeEnvironment.getApplication()).getCurrUser();
        String password = user.getPswd();
        user.setPswd("changed elsewhere");
        action.run();
        waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        settle();
        user.setPswd(password);
    }

    /** A record of the stand-in's store as the app parses it. */
    public <T> T record(Class<T> type, String table, String key, String value) {
        return new Gson().fromJson(server.publicUser(server.find(table, key, value)), type);
    }

    /** Picks a picture of the given bytes from the gallery, as the photo screens offer it. */
    public static void pickFromGallery(Activity activity, final byte[] picture) {
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowLooper.shadowMainLooper().idle();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Scrolls a list of shown rows to its end, which loads the next page, and expects all rows then. */
    public static void loadMore(RefreshActivity<?> activity, final ListView list, int shown, int all) throws Exception {
        activity.onScroll(list, shown - 5, 5, shown);
        activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(all, list.getAdapter().getCount());
    }

    /** Runs the main looper until no request or payment of the app is under way and nothing they posted is left. */
    public static void settle() throws Exception {
        Field field = OkHttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        final Dispatcher requests = ((OkHttpClient) field.get(null)).getDispatcher();
        waitFor(() -> requests.getRunningCallCount() + requests.getQueuedCallCount() == 0 && PaidAlipay.answered()
                && ShadowLooper.shadowMainLooper().isIdle());
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.shadowMainLooper().idle();
            if (condition.call())
                return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
