/*
 * Runs the whole app in-process under Robolectric against a local stub server and records what the
 * home screen ends up showing. The HTTP proxy properties send the app's plain-HTTP traffic to the
 * stub. After the launcher activity is built, a simulated network fix is delivered, and the main
 * looper is pumped until the map carries school markers or a time limit passes. The visible view
 * tree is then walked to print its texts and drawn into a PNG.
 */
package com.app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.app.driver.data.School;
import com.app.driver.menu.HomeFragment;
import com.app.driver.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the server stand-in, starts the app as Android does under
 * Robolectric, feeds the device a fix in 赣州, idles until the home tab shows its schools, then
 * prints the texts on screen and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The port is read back from the server instead of being fixed here, so the proxy
        // properties below always match the server that was actually opened.
        StubServer server = new StubServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launch intent, so whichever activity is declared as
        // launcher is the one started. asSubclass throws ClassCastException if that class is not a
        // MainActivity.
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(MainActivity.class), start).setup().get();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(25.85);
        fix.setLongitude(114.92);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to whatever listeners the app registered while
        // the activity was set up.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // This reads the static HomeFragment.fragment, so it depends on setup() having created the
        // home tab and given it a view.
        MapView map = (MapView) HomeFragment.fragment.getView().findViewById(R.id.map);
        // Idles the main looper every 50 ms until at least one school marker appears or 15000 ms
        // pass. A timeout is not treated as a failure, so the run continues and may report 0
        // schools.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && schools(map) == 0; Thread.sleep(50))
            ShadowLooper.idleMainLooper();
        // One more idle runs any work posted by the last reply before the screen is read.
        ShadowLooper.idleMainLooper();

        System.out.println("Schools on the map: " + schools(map));
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Layout must already have given the decor view a non-zero size, since createBitmap
        // rejects a width or height of 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    /** The school markers on the map; the my-location dot is a marker too, with no school. */
    private static int schools(MapView map) {
        int count = 0;
        for (Marker marker : map.getMap().getMapScreenMarkers())
            if (marker.getObject() instanceof School)
                count++;
        return count;
    }

    /**
     * Walks the tree depth-first in layout order. A view that is INVISIBLE or GONE hides its whole
     * subtree, and empty TextViews, which include empty buttons and edit fields, print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
