/*
 * Base for the app's Robolectric tests: it starts AppServer once and offers helpers to sign up
 * users, post forms, type, click, read text and inspect fragments and icons. Helpers that tap
 * views also wait for the app's server calls by watching the latest dialog, because each request
 * shows a progress dialog until its answer is handled. Tests call signedInUser first so that
 * screens have a stored user id and app link.
 */
package com.app.submitmyappidea;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.BindException;

import appserver.AppServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Runs the app under Robolectric against the server stand-in, started once in-process.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBackedTest {
    /**
     * Password used for every user that signedInUser creates.
     */
    protected static final String PASSWORD = "secret123";
    /**
     * Static, so later tests in the same class loader skip the start; a BindException means the
     * port already has a listener, and the server is then treated as started.
     */
    private static boolean serverStarted;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (!serverStarted) {
            try {
                AppServer.start();
            } catch (BindException alreadyListening) {
                // another sandbox of this run started it
            }
            serverStarted = true;
        }
    }

    // Opens the activity that the launcher's icon opens.
    protected Activity launch() throws Exception {
        // Resolves the launcher activity from the package manager, so tests follow whichever
        // activity the icon opens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    // Posts a form to the server, as the app does, and returns its JSON answer.
    protected static JSONObject post(String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are read as key and value pairs; an odd count makes the last key's value index
        // out of range.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(Constants.SERVER_URL).post(form.build()).build();
        // Uses a default OkHttpClient rather than the app's settings and expects the body to be a
        // JSON object.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    protected static String newEmail() {
        // nanoTime keeps each email distinct, so every sign-up creates a new account.
        return "user" + System.nanoTime() + "@example.com";
    }

    // Signs a new user up on the server and stores what the app stores on sign-in; returns the email.
    protected String signedInUser(String firstName) throws Exception {
        String email = newEmail();
        JSONObject answer = post("action", "sign_up", "first_name", firstName, "last_name", "Rao", "email", email,
                "password", PASSWORD, "contact_no", "9876543210", "age", "31", "device_token", "t", "device", "android");
        // Only the user id, first name and app link are stored; other preference keys keep
        // whatever values they already held.
        Pref.setValue(app, Constants.PREF_USERID, answer.getJSONObject("user").getString("id"));
        Pref.setValue(app, Constants.PREF_FIRST_NAME, firstName);
        Pref.setValue(app, Constants.APP_URL, answer.getString("android_link"));
        return email;
    }

    // Lets the app's server calls finish: each shows a progress dialog until its answer is handled.
    protected static void finishTasks() throws InterruptedException {
        // Runs queued main-thread work first, so a dialog shown by the click is visible to the
        // loop.
        ShadowLooper.idleMainLooper();
        // Polls up to 400 times at 25 ms intervals, about ten seconds, and returns as soon as no
        // dialog is showing; after that it returns even if a dialog is still up.
        for (int i = 0; i < 400; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) throws InterruptedException {
        // Every click waits for any request it started, so the next assertion sees the handled
        // answer.
        activity.findViewById(id).performClick();
        finishTasks();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static Fragment shownFragment(AppCompatActivity activity) {
        // Reads the fragment placed in R.id.containerView, which these tests treat as the screen's
        // body.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    protected static void assertLit(Activity activity, int imageId, int drawableId) {
        ImageView image = activity.findViewById(imageId);
        // Compares the resource id that the image's drawable was created from.
        assertEquals(drawableId, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
