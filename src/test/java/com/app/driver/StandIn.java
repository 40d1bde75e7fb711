package com.app.driver;

import static org.junit.Assert.assertTrue;

import com.app.driver.data.User;
import com.app.driver.server.StubServer;
import com.app.driver.util.DateTimeDialogUtil;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test support: the server stand-in on a free loopback port, reached through the JVM's proxy
 * settings, with the app's fragment singletons cleared so that each test starts as the app does.
 */
public class StandIn extends ExternalResource {
    /** A small picture, for the screens that shrink what they upload. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mN4amn6H4QZYAwAUwYJSYIiJFkAAAAASUVORK5CYII=");
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        for (String name : new String[] { "menu.HomeFragment", "menu.DiscountFragment", "menu.ExerciseFragment",
                "School.DiscountFragment", "School.TeacherListFragment", "common.WebViewFragment" }) {
            Field field = Class.forName("com.app.driver." + name).getDeclaredField("fragment");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field dialogs = DateTimeDialogUtil.class.getDeclaredField("dateTimeDialogUtil");
        dialogs.setAccessible(true);
        dialogs.set(null, null);
        // ButterKnife's click debounce is static, re-enabled by a post to a looper that a test may not run.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Makes a user of the stand-in's store the current one, as registering does. */
    public User login(String account) {
        User user = record(User.class, "users", "LoginAccount", account);
        user.setPswd(server.find("users", "LoginAccount", account).get("Pswd").getAsString());
        ((DriverApplication) RuntimeEnvironment.getApplication()).setCurrUser(user);
        return user;
    }

    /** A record of the stand-in's store as the app parses it. */
    public <T> T record(Class<T> type, String table, String key, String value) {
        return new Gson().fromJson(server.publicUser(server.find(table, key, value)), type);
    }

    /** Picks a picture of the given bytes from the gallery, as the photo screens offer it. */
    public static void pickFromGallery(android.app.Activity activity, byte[] picture) {
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + System.nanoTime());
        org.robolectric.Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new java.io.ByteArrayInputStream(picture));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowLooper.shadowMainLooper().idle();
        org.robolectric.shadows.ShadowActivity activityShadow = org.robolectric.Shadows.shadowOf(activity);
        activityShadow.receiveResult(activityShadow.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(uri));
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
