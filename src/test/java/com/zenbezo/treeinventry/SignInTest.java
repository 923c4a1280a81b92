/*
 * Tests the sign-up flow with Robolectric, against the backend that JobTest provides. Each test
 * first writes shared preferences, then launches LauncherActivity and checks which activity it
 * starts. The second test takes a first-run user from the splash screen through email, one-time
 * code, profile, admin approval and terms. It checks each refusal on the way and the values the
 * backend stores, and finally relaunches to show that the saved state opens the main screen. The
 * third test checks that a signed-in start copies the client configuration into preferences and
 * Global.rateOfGrowth, and that the species grid shows it.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Signup.AdminApprovalScreen;
import com.zenbezo.treeinventry.Signup.EnterOTP;
import com.zenbezo.treeinventry.Signup.LauncherActivity;
import com.zenbezo.treeinventry.Signup.LoginActivity;
import com.zenbezo.treeinventry.Signup.MyProfile;
import com.zenbezo.treeinventry.Signup.SplashClient;
import com.zenbezo.treeinventry.Signup.SplashScreen;
import com.zenbezo.treeinventry.Signup.TermsConditions;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** launcher routing, a new user's sign-in, the client configuration reaching the screens. */
public class SignInTest extends JobTest {
    /**
     * setup() runs create, start and resume, so LauncherActivity has already chosen a route and
     * started its next activity by the time this returns.
     */
    private static Activity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Sign-up screens go on through LauncherActivity, which opens the next screen. */
    private static <T extends Activity> T onTo(Activity from, Class<T> next) {
        // A sign-up screen starts LauncherActivity instead of its successor, so reaching the
        // successor takes two hops: first LauncherActivity is built and makes its choice, then the
        // screen it started is checked against next.
        return follow(follow(from, LauncherActivity.class), next);
    }

    /**
     * Each row sets the six saved values and the screen expected from them. Read top down, the
     * rows show the order of the checks: an empty email goes to SplashScreen whatever the rest
     * holds, and a "pending" otpValue goes to EnterOTP. Rows three and four differ only in
     * termsAccepted (LoginActivity versus SplashClient). With chooseUtility true, an empty
     * firstName gives MyProfile, then missing approval gives AdminApprovalScreen, then missing
     * terms gives TermsConditions.
     */
    @Test
    public void launcherOpensTheScreenOfEachSavedState() {
        // email, chooseUtility, otpValue, firstName, adminApprovalStatus, termsAccepted -> screen
        Object[][] rows = {
                {"", true, "", "Ann", true, true, SplashScreen.class},
                {"route@example.com", false, "pending", "", false, true, EnterOTP.class},
                {"route@example.com", false, "", "", false, false, LoginActivity.class},
                {"route@example.com", false, "", "", false, true, SplashClient.class},
                {"route@example.com", true, "", "", true, true, MyProfile.class},
                {"route@example.com", true, "", "Ann", false, true, AdminApprovalScreen.class},
                {"route@example.com", true, "", "Ann", true, false, TermsConditions.class},
                {"route@example.com", true, "", "Ann", true, true, SplashClient.class}};
        for (Object[] r : rows) {
            // clear() drops every key not listed, such as a token saved earlier, so only these six
            // values decide the route. commit() writes before the launch reads them.
            prefs().edit().clear().putString("emailAddress", (String) r[0]).putBoolean("chooseUtility", (Boolean) r[1]).putString("otpValue", (String) r[2])
                    .putString("firstName", (String) r[3]).putBoolean("adminApprovalStatus", (Boolean) r[4]).putBoolean("termsAccepted", (Boolean) r[5]).commit();
            // asSubclass narrows the row's Class<?> to an activity class and throws
            // ClassCastException if a row names anything else.
            follow(launch(), ((Class<?>) r[6]).asSubclass(Activity.class));
        }
    }

    @Test
    public void newUserSignsInThenARelaunchOpensTheDashboard() {
        // Empty preferences make the launcher treat this as a first run, which starts
        // SplashScreen.
        prefs().edit().clear().commit();
        String email = "new.signin@example.com";
        LoginActivity login = follow(follow(launch(), SplashScreen.class), LoginActivity.class);
        view(login, R.id.nextBtn).performClick();
        // Posted main-looper work runs first, so a start that would arrive later still shows up in
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("an empty email is refused", ((EditText) view(login, R.id.emailAddress)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) view(login, R.id.emailAddress)).setText(email);
        view(login, R.id.nextBtn).performClick();
        EnterOTP otp = follow(login, EnterOTP.class);
        // The backend's issued code is read, and a code that surely differs is typed. The first
        // character becomes '9', or '0' when it already is '9', so "1234" is sent as "9234" and
        // "9234" as "0234".
        String code = backend.store().otp(email);
        ((EditText) view(otp, R.id.enterOTP)).setText(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        view(otp, R.id.nextBtn).performClick();
        waitFor("the wrong code refused", () -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A refused code leaves otpValue at "pending", the saved state that makes the launcher
        // reopen EnterOTP.
        assertEquals("pending", prefs().getString("otpValue", ""));

        ((EditText) view(otp, R.id.enterOTP)).setText(code);
        // With the right code, EnterOTP hands over to LauncherActivity, which now routes to
        // MyProfile because firstName is still empty.
        view(otp, R.id.nextBtn).performClick();
        MyProfile profile = onTo(otp, MyProfile.class);
        ((EditText) view(profile, R.id.firstName)).setText("Nora");
        ((EditText) view(profile, R.id.lastName)).setText("Wałęsa");
        ((EditText) view(profile, R.id.phoneNumber)).setText("555-0100");
        // Saving the profile writes firstName and lastName to the backend user. The screen then
        // goes through LauncherActivity to the approval screen, because adminApprovalStatus is not
        // yet set.
        view(profile, R.id.saveBtn).performClick();
        AdminApprovalScreen approval = onTo(profile, AdminApprovalScreen.class);
        assertEquals("Nora", backend.store().user(email).get("firstName"));
        assertEquals("a name outside Latin-1 is stored whole", "Wałęsa", backend.store().user(email).get("lastName"));
        waitFor("the approval answer", () -> ((TextView) view(approval, R.id.approvalText)).getText().toString().equals(approval.getString(R.string.approval_waiting)));
        assertNull("no approval yet: the backend approves at the second ask", shadowOf(approval).getNextStartedActivity());
        view(approval, R.id.refreshBtn).performClick();
        TermsConditions terms = onTo(approval, TermsConditions.class);
        assertTrue(prefs().getBoolean("adminApprovalStatus", false));
        String token = prefs().getString("authToken", "");
        // The real token is held in token. The saved one is swapped for a value the backend does
        // not accept, so the first agree fails, and it is restored before the second click.
        prefs().edit().putString("authToken", "expired").commit();
        view(terms, R.id.agreeBtn).performClick();
        waitFor("the refused acceptance", () -> "Not signed in".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("stays on the terms", shadowOf(terms).getNextStartedActivity());
        prefs().edit().putString("authToken", token).commit();
        view(terms, R.id.agreeBtn).performClick();
        // An accepted agreement goes through LauncherActivity to SplashClient, which in turn opens
        // MainActivity.
        follow(onTo(terms, SplashClient.class), MainActivity.class);
        assertEquals(true, backend.store().user(email).get("termsAccepted"));

        // A fresh launch with every step saved goes straight to SplashClient and the main screen.
        // The last check ties the saved token to the one the backend holds for this user.
        follow(follow(launch(), SplashClient.class), MainActivity.class);
        assertEquals(backend.store().user(email).get("authToken"), prefs().getString("authToken", ""));
    }

    @Test
    public void clientConfigurationReachesTheSpeciesGrid() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // The last known GPS fix is set before startSignedIn, so the main screen finds a location
        // at LAT/LNG as soon as it asks.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        prefs().edit().clear().commit();
        // rateOfGrowth is static, so it is emptied first to make the "maple" check depend on what
        // this start writes.
        Global.rateOfGrowth.clear();
        MainActivity main = startSignedIn();
        // Each pair is a preference key and the value the client configuration is expected to have
        // stored under it.
        for (String[] kv : new String[][]{{"accountKey", "demo-utility"}, {"firestoreDb", "TAI"}, {"s3Bucket", "tai-images"}, {"profilePicBucket", "tai-profiles"}})
            assertEquals(kv[0], kv[1], prefs().getString(kv[0], ""));
        // These three are stored as JSON text, and a "[{" prefix shows each is an array that holds
        // at least one object.
        for (String key : new String[]{"languageArray", "treeSpeciesArrayOthers", "questionsArray"})
            assertTrue(key, prefs().getString(key, "").startsWith("[{"));
        assertEquals("Fast", Global.rateOfGrowth.get("maple"));

        // Next on the main screen opens AddTreeActivity, whose own Next opens the species grid;
        // texts gathers the grid's labels into one string.
        view(main, R.id.nextBtn).performClick();
        AddTreeActivity addTree = follow(main, AddTreeActivity.class);
        view(addTree, R.id.nextBtn).performClick();
        String grid = texts(view(follow(addTree, SelectTreeSpeciesActivity.class), R.id.grid));
        assertTrue(grid, grid.contains("Oak") && grid.contains("Maple"));
    }
}
