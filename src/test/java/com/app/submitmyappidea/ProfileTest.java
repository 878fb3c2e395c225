/*
 * Opens the profile tab of HomeScreenActivity for a freshly signed-up user and checks the values
 * shown, the edit round trip through EditProfile, and logout. The edit test builds EditProfile
 * from the intent that the profile screen started for a result. It then hands RESULT_OK back to
 * the home screen and expects the edited values to appear while the unedited ones stay.
 */
package com.app.submitmyappidea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.submitmyappidea.activity.EditProfile;
import com.app.submitmyappidea.activity.HomeScreenActivity;
import com.app.submitmyappidea.activity.LoginActivity;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ServerBackedTest {

    /**
     * Builds the home screen and taps the profile tab; click() waits for the tab's requests to
     * finish.
     */
    private HomeScreenActivity openProfile() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        click(home, R.id.linear_my_profile);
        return home;
    }

    @Test
    public void profileShowsTheServersData() throws Exception {
        // The first name is signed up in lower case and expected back capitalised, while last
        // name, mobile and age are the values signedInUser sends.
        String email = signedInUser("asha");
        HomeScreenActivity home = openProfile();

        assertEquals("Asha", text(home, R.id.username));
        assertEquals("Rao", text(home, R.id.lusername));
        assertEquals(email, text(home, R.id.email));
        assertEquals("9876543210", text(home, R.id.mobile));
        assertEquals("31", text(home, R.id.age));
    }

    @Test
    public void editProfileSavesAndTheProfileShowsTheChange() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = openProfile();
        click(home, R.id.edit_profile1);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditProfile.class.getName(), started.intent.getComponent().getClassName());

        EditProfile edit = Robolectric.buildActivity(EditProfile.class, started.intent).setup().get();
        assertEquals("Asha", text(edit, R.id.edtFirstName));
        assertEquals("9876543210", text(edit, R.id.edtContactNumber));
        type(edit, R.id.edtFirstName, "Meera");
        type(edit, R.id.edtAge, "32");
        click(edit, R.id.txtSave);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());

        // receiveResult passes the result to the home screen, and finishTasks waits for the reload
        // it triggers.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        finishTasks();
        assertEquals("Meera", text(home, R.id.username));
        assertEquals("32", text(home, R.id.age));
        // The last name was not edited, so it must still show the signed-up value.
        assertEquals("Rao", text(home, R.id.lusername));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = openProfile();
        home.findViewById(R.id.logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to logout?", shadowOf(dialog).getMessage().toString());
        // Confirms the dialog; idling the main looper then runs the work that the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Logout must clear the stored user id.
        assertEquals("", Pref.getValue(app, Constants.PREF_USERID, ""));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
