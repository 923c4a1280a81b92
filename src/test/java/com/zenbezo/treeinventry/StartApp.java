/*
 * Runs the whole app as a single JUnit test. It sets the device location and location permissions,
 * optionally saves a signed-in user, and launches LauncherActivity. It then keeps waiting for the
 * current screen to start another activity and builds that activity from the recorded intent. Each
 * screen is printed and, once laid out, drawn to a PNG before the walk moves on. The walk ends
 * when a screen starts nothing within the wait, or after twelve screens.
 */
package com.zenbezo.treeinventry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import com.zenbezo.treeinventry.Signup.LauncherActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in backend, launches LauncherActivity as Android
 * does, follows each activity started, and prints every screen's class and texts, with a PNG of it
 * in target/screens/. Options: -Dstart.as=crew@example.com (a seeded user, the default) or
 * -Dstart.as=new (a first run), -Dstart.lat / -Dstart.lng (the device location).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobTest {
    @Test
    public void start() throws Exception {
        System.out.println("Stand-in backend at " + backend.url());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The system properties override the base coordinates. A value that is not a number makes
        // parseDouble throw, so the run fails before any screen opens.
        here.setLatitude(Double.parseDouble(System.getProperty("start.lat", String.valueOf(LAT))));
        here.setLongitude(Double.parseDouble(System.getProperty("start.lng", String.valueOf(LNG))));
        here.setTime(System.currentTimeMillis());
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        String as = System.getProperty("start.as", CREW);
        // Any value other than "new" is taken as the email of a user to save as signed in. "new"
        // saves nothing, so the launcher goes down its first-run path.
        if (!as.equals("new")) saveSignedIn(as);
        new File("target/screens").mkdirs();
        for (File old : new File("target/screens").listFiles()) old.delete(); // no PNG of an earlier run stays
        // Android creates the manifest's content providers (Picasso's) when the app starts.
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The cap of twelve makes the walk end even if screens keep starting one another.
        for (int n = 1; n <= 12; n++) {
            Intent next = waitForNext(screen);
            show(n, screen); // drawn once its answers arrived, as it looks before it moves on
            if (next == null) break;
            // Building from the recorded intent passes its extras to the next screen, and setup()
            // brings that screen to resumed.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("The last screen waits for its user.");
    }

    private static Intent waitForNext(Activity a) throws InterruptedException {
        // Each round advances the main looper by 50 ms of virtual time, then sleeps 20 ms of real
        // time so background answers can post back. After 150 empty rounds (7.5 s virtual, about 3
        // s of sleep) the method gives up and returns null.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(int n, Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        System.out.println("== Screen " + n + ": " + a.getClass().getName());
        System.out.println(texts(root).trim());
        // A width of zero means the decor view was never laid out, and createBitmap rejects a zero
        // size, so in that case only the texts are printed.
        if (root.getWidth() == 0) return;
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/screens", n + "-" + a.getClass().getSimpleName() + ".png");
        // PNG is lossless, so the quality argument of 100 has no effect.
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("(" + f + ")");
    }
}
