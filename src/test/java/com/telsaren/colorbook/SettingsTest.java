/*
 * Opens the settings screen from the main screen's Mine tab under Robolectric and checks its
 * switches, the share, privacy and rating intents, hidden header taps, Facebook and Google
 * sign-in, a login whose follow-up request fails, and account deletion. Facebook sign-in never
 * runs the SDK's own screen: the test taps the login dialog's button, checks that FacebookActivity
 * was started for a result, and hands back a built LoginClient.Result. The StandInServer keeps
 * histories, sessions and requests, which the tests read to confirm what reached it. Each test
 * starts signed out with the histories cleared.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.abtest.AbTestConfig;
import app.common.prefs.HotUpdatePrefs;
import app.util3.ColoringFacade;
import auth.login.LoginInfoManager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AccountSettingActivity;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.ui.activity.GeneratePicActivity;
import com.telsaren.colorbook.ui.activity.SettingActivity2024;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import standin.FacebookGraph;
import standin.StandInServer;

/** The settings screen, login and the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static StandInServer server;
    /**
     * Created once by openSettings and reused when a test opens settings a second time.
     */
    private ActivityController<MainActivity2024> main;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer(0);
        // Set before any screen launches and cleared after the class so later classes do not reach
        // a stopped server.
        System.setProperty("colorbook.server", server.url());
        FacebookGraph.install();
    }

    /** The login store is a process-wide singleton: each test starts signed out, as a fresh install does. */
    @Before
    public void signedOut() {
        LoginInfoManager.getInstance().logout();
        // Cleared so the containsKey checks see only this test's upload.
        server.histories.clear();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("colorbook.server");
        server.stop();
    }

    /** The launcher, its main screen, and the Mine tab's settings button. */
    private ActivityController<SettingActivity2024> openSettings() {
        // Only the first call builds the main screen; a later call taps the settings button on the
        // same screen, so each call returns a new settings activity.
        if (main == null) {
            AppInitActivity2024 launcher = Robolectric.buildActivity(AppInitActivity2024.class).setup().get();
            main = Robolectric.buildActivity(MainActivity2024.class, shadowOf(launcher).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper();
        }
        click(main.get(), R.id.my_coloring_setting_btn);
        ActivityController<SettingActivity2024> c =
                Robolectric.buildActivity(SettingActivity2024.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** The app-wide events outlive a test's main screen: it is closed. */
    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs only the tasks already due, without moving the looper's clock, and idles once
            // more after the loop so work posted by the last check also runs.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What FacebookActivity hands back after the user signs in (result RESULT_OK) or the sign-in fails. */
    private static Intent facebookResult(LoginClient.Result.Code code) {
        // Request and token use the SDK's application id. The token expires 3_600_000 ms, one
        // hour, from now, so it is still valid when the login is handled.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                Collections.singleton("email"), DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), "auth");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "42",
                Collections.singleton("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000), new Date(), null);
        // An error result carries the message no network, which the sign-in toast later shows as
        // Sign in Error. no network.
        LoginClient.Result result = code == LoginClient.Result.Code.SUCCESS
                ? LoginClient.Result.createTokenResult(request, token)
                : LoginClient.Result.createErrorResult(request, "no network", null);
        // The result travels under the extra key com.facebook.LoginFragment:Result.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", result);
    }

    private static void signInWithFacebook(SettingActivity2024 a, LoginClient.Result.Code code) {
        click(a, R.id.login_btn);
        DialogFragment login = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("login_dialog");
        login.requireView().findViewById(R.id.fb_login_btn).performClick();
        // Instead of running FacebookActivity, receiveResult delivers the built Intent to the
        // settings activity as RESULT_OK, whatever code the result itself holds.
        ShadowActivity.IntentForResult facebook = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(facebook.intent, Activity.RESULT_OK, facebookResult(code));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs any work the click posted to the main looper before the caller's next step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchesChangeWhatTheySayAndKeepTheirValue() {
        SettingActivity2024 a = openSettings().get();
        // Sound starts enabled, so a single click turns it off.
        assertTrue(ColoringFacade.isSoundEnabled());
        click(a, R.id.sound_enable_switch);
        click(a, R.id.vibrate_enable_switch);
        click(a, R.id.show_finish_switch);
        // This row opens the highlight dialog; choosing highlight_3 and confirming is expected to
        // leave a flag count of 2.
        click(a, R.id.sub_2_1_1);
        DialogFragment highlight = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("highlight");
        highlight.requireView().findViewById(R.id.highlight_3).performClick();
        highlight.requireView().findViewById(R.id.confirm_tv).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(ColoringFacade.isSoundEnabled());
        assertFalse(ColoringFacade.isVibrateEnabled());
        assertFalse(HotUpdatePrefs.isFeatureEnabled());
        assertEquals(2, ColoringFacade.getFlagCount());
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.show_colored_key), true));

        // A second settings activity reads the stored values back into its switches.
        SettingActivity2024 again = openSettings().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sound_enable_switch)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.vibrate_enable_switch)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.show_finish_switch)).isChecked());
    }

    @Test
    public void rateShareAndPrivacyFireTheirIntents() {
        SettingActivity2024 a = openSettings().get();
        click(a, R.id.share_view);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent under EXTRA_INTENT, where the share text is found.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.share_msg), send.getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.privacy_view);
        assertEquals("https://policy.example/privacy.htm", shadowOf(a).getNextStartedActivity().getDataString());

        // a browser that opens the store's web page
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        // Without a resolving activity for the store URL, no started Intent could be read after
        // the rating dialog's confirm.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.colorapp")), browser);
        click(a, R.id.rate_view);
        DialogFragment rating = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("rating");
        rating.requireView().findViewById(R.id.confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.colorapp",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void headerTapsShowTheVersionAndFlipTheVariant() {
        SettingActivity2024 a = openSettings().get();
        TextView version = a.findViewById(R.id.version_tv);
        boolean variantA = AbTestConfig.getInstance().getIsVariantA();
        // Five header taps show the version; fifteen more, twenty in all, flip the A/B variant and
        // show a toast starting with Switch to.
        for (int i = 0; i < 5; i++) click(a, R.id.setting_header);
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("3.8.7 177", version.getText().toString());
        for (int i = 0; i < 15; i++) click(a, R.id.setting_header);
        assertEquals(!variantA, AbTestConfig.getInstance().getIsVariantA());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Switch to"));

        click(a, R.id.test_gen_pic_btn);
        assertEquals(GeneratePicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginShowsTheNameUploadsTheHistoryLogsOutAndReportsFailures() throws InterruptedException {
        // With no credential service, the Google sign-in below fails with the upgrade toast.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        SettingActivity2024 a = openSettings().get();
        signInWithFacebook(a, LoginClient.Result.Code.SUCCESS);
        TextView name = a.findViewById(R.id.user_name_tv);
        // The history key ends with the user id 42 that facebookResult put into the token, so its
        // arrival shows that the login reached the server.
        waitFor(() -> server.histories.containsKey("coloring-book-facebook-login-42"));
        assertEquals("Robin", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertTrue(server.histories.containsKey("coloring-book-facebook-login-42"));

        // g4 opens the logOut dialog, whose confirm signs out.
        click(a, R.id.g4);
        DialogFragment logOut = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("logOut");
        logOut.requireView().findViewById(R.id.confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LoginInfoManager.getInstance().isLoggedIn());
        // Logging out also clears the SDK's current access token.
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_btn).getVisibility());

        // The second sign-in uses an error result, so the user stays logged out.
        signInWithFacebook(a, LoginClient.Result.Code.ERROR);
        assertEquals("Sign in Error. no network", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginInfoManager.getInstance().isLoggedIn());

        // Google's sign-in on a device with no credential provider
        click(a, R.id.login_btn);
        DialogFragment login = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("login_dialog");
        login.requireView().findViewById(R.id.google_login_btn).performClick();
        waitFor(() -> "Please upgrade Google Play services".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please upgrade Google Play services", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void aHistoryDownloadThatKeepsFailingEndsTheLoginDialog() throws Exception {
        SettingActivity2024 a = openSettings().get();
        // Cleared so the loop below waits for this login's verify request only.
        server.requests.clear();
        signInWithFacebook(a, LoginClient.Result.Code.SUCCESS);
        // Once the server has verified the login, and before the app reads its answer, the api host goes away.
        StandInServer gone = new StandInServer(0);
        gone.stop();
        // Runs main-looper tasks one at a time, sleeping 5 ms when idle, for at most 5000 rounds,
        // until the server has recorded the login_verify request. Switching the property at that
        // point makes the requests that follow it fail.
        for (int i = 0; i < 5000 && !server.requests.contains("api.example/release/login_verify"); i++) {
            if (shadowMainLooper().isIdle()) {
                Thread.sleep(5);
            } else {
                shadowMainLooper().runOneTask();
            }
        }
        System.setProperty("colorbook.server", gone.url());
        try {
            waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("login_dialog") == null);
        } finally {
            // Restored in finally so later tests reach the running server again.
            System.setProperty("colorbook.server", server.url());
        }
        assertNull(a.getSupportFragmentManager().findFragmentByTag("login_dialog"));
        // The verified login remains in effect even though the dialog closed after the failures.
        assertTrue(LoginInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void deleteAccountRemovesItOnTheServerAndLogsOut() throws InterruptedException {
        SettingActivity2024 a = openSettings().get();
        signInWithFacebook(a, LoginClient.Result.Code.SUCCESS);
        // The history upload is waited for so the deletion below has a record to remove.
        waitFor(() -> server.histories.containsKey("coloring-book-facebook-login-42"));
        click(a, R.id.account_view);
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Facebook", ((TextView) account.findViewById(R.id.service_tv)).getText().toString());
        click(account, R.id.delete_btn);
        DialogFragment delete = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("delete_account");
        delete.requireView().findViewById(R.id.confirm_tv).performClick();
        // A successful deletion finishes the account screen, so waitFor polls isFinishing.
        waitFor(account::isFinishing);

        assertTrue(account.isFinishing());
        assertFalse(server.histories.containsKey("coloring-book-facebook-login-42"));
        // Deleting removes the history and every session on the server as well as the local login.
        assertTrue(server.sessions.isEmpty());
        assertFalse(LoginInfoManager.getInstance().isLoggedIn());
    }
}
