/*
 * Base class for screen tests that run under Robolectric against one in-process backend. The
 * static initializer starts that backend and puts its URL in a system property before any test
 * code runs, and every test first gets its permissions granted and the manifest's content
 * providers created. waitFor is the engine the other helpers lean on: it keeps advancing the main
 * looper's clock until a condition holds. follow uses it to launch the next explicitly started
 * activity, and startSignedIn chains saveSignedIn, the launcher and two follows to reach the
 * dashboard.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Backend;
import com.zenbezo.treeinventry.Signup.LauncherActivity;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens as Android starts them, against the stand-in backend on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** One backend per sandbox; set before any app class reads the setting. */
    protected static final Backend backend = startBackend();
    /** The seeded crew user, and the device location the seeded trees lie around (Sacramento). */
    protected static final String CREW = "crew@example.com";
    protected static final double LAT = 38.5816, LNG = -121.4944;

    private static Backend startBackend() {
        // Port 0 is passed, and the URL is read back from the started backend, so no port number
        // is hard-coded anywhere.
        Backend b = Backend.start(0);
        // This runs while the class initializes the backend field, so the property is set before
        // any @Before or test method.
        System.setProperty("treeinventry.server", b.url());
        return b;
    }

    /**
     * The user grants what the app asks for (location, camera), as on a set-up device; and the
     * manifest's content providers (Picasso's) are created, as Android does when the app starts.
     */
    @Before
    public void setUpDevice() throws Exception {
        // Granted before every test, because Robolectric gives each test a fresh application.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // Acquiring a client for each declared authority makes the provider get created. Closing
        // it at once releases the client.
        for (ProviderInfo p : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers)
            app().getContentResolver().acquireContentProviderClient(p.authority).close();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (HTTP answers arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 15 seconds of real time. Each round moves the looper's clock 50 ms and runs
        // the tasks that fall due, then checks the condition. It then sleeps 20 ms of real time so
        // background threads can post their results. If the limit passes, fail throws an
        // AssertionError naming what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what);
    }

    /** Launches the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Waits for a started intent that names a component. peek throws away implicit intents
        // along the way.
        waitFor(expected.getSimpleName() + " to start", () -> peek(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent without a component is dropped, and the search starts again.
        if (intent.getComponent() == null) return follow(from, expected);
        if (!expected.getName().equals(intent.getComponent().getClassName()))
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " started");
        // setup() takes the new activity through create, start and resume with the started intent,
        // as a real launch would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static Intent peek(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Implicit intents at the head of the queue are consumed, so they never count as the next
        // screen. The first explicit one stays queued for getNextStartedActivity.
        while (next != null && next.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            next = shadowOf(from).peekNextStartedActivity();
        }
        return next;
    }

    /** The saved state of a seeded, approved user: the launcher takes it to SplashClient. */
    protected static void saveSignedIn(String email) {
        // Values come from the backend's own record of the user, so the saved token and key match
        // what the server accepts. userID goes through String.valueOf because it may not be a
        // String.
        Map<String, Object> u = backend.store().user(email);
        // commit() writes synchronously, so the launcher built right after reads these values.
        prefs().edit().putString("emailAddress", email).putString("otpValue", "").putBoolean("chooseUtility", true)
                .putString("firstName", (String) u.get("firstName")).putString("lastName", (String) u.get("lastName"))
                .putString("phoneNumber", (String) u.get("phoneNumber")).putString("userID", String.valueOf(u.get("userID")))
                .putString("authToken", (String) u.get("authToken")).putString("accountKey", (String) u.get("accountKey"))
                .putBoolean("adminApprovalStatus", true).putBoolean("termsAccepted", true).commit();
    }

    /** Starts the app signed in as the seeded crew user and returns the dashboard it opens. */
    protected static MainActivity startSignedIn() {
        saveSignedIn(CREW);
        // The launcher is built only after the saved state is in place, because it chooses its
        // next screen from that state.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Activity splash = follow(launcher, com.zenbezo.treeinventry.Signup.SplashClient.class);
        return follow(splash, MainActivity.class);
    }

    /** The drawer's Español and English buttons each switch the app to their language. */
    protected static void languageButtons(Activity a) {
        view(a, R.id.esBtn).performClick();
        // The language is read from the activity's resources, so the check sees the configuration
        // the click applied.
        assertEquals("es", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        view(a, R.id.enBtn).performClick();
        assertEquals("en", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    protected static <T extends View> T view(Activity a, int id) {
        // The result type is inferred from the caller. A view of another type fails with a
        // ClassCastException at the assignment, and a missing id fails assertNotNull.
        T v = a.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** Every shown text of a view tree, for checks of what a screen shows. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden views and their whole subtrees are skipped. A view with no parent is walked
        // anyway, because a detached root does not report itself as shown.
        if (!v.isShown() && v.getParent() != null) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        // Depth-first order, so the texts come out in layout order, one per line.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
