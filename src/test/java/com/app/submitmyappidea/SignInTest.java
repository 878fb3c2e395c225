package com.app.submitmyappidea;

import android.app.Activity;

import com.app.submitmyappidea.activity.LoginActivity;
import com.app.submitmyappidea.activity.MainActivity;
import com.app.submitmyappidea.activity.SignupActivity;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends ServerBackedTest {

    @Test
    public void launcherOpensLoginOrMainWhenAUserIsStored() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        assertFalse(first.isFinishing());
        assertEquals("Sign In", text(first, R.id.txtLogin));

        Pref.setValue(app, Constants.PREF_USERID, "7");
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        String email = signedInUser("Asha");
        Pref.clearAll(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtLoginEmail, email);
        type(login, R.id.edtLoginPassword, PASSWORD);
        click(login, R.id.txtLogin);

        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertEquals("Asha", Pref.getValue(app, Constants.PREF_FIRST_NAME, ""));
        assertEquals(email, Pref.getValue(app, Constants.PREF_EMAIL, ""));
        assertFalse(Pref.getValue(app, Constants.PREF_USERID, "").isEmpty());
        assertTrue(Pref.getValue(app, Constants.APP_URL, "").startsWith("https://"));
        assertFalse(Pref.getValue(app, Constants.PREF_PASS, "").contains(PASSWORD));
    }

    @Test
    public void signInRefusesBadInputAndShowsTheServersRefusal() throws Exception {
        String email = signedInUser("Asha");
        Pref.clearAll(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {
                {"", PASSWORD, "Please enter email address"},
                {"asha@", PASSWORD, "Please enter valid email address"},
                {email, "", "Please enter password"},
                {email, "wrongpass1", "Invalid email or password"},
        };
        for (String[] c : cases) {
            type(login, R.id.edtLoginEmail, c[0]);
            type(login, R.id.edtLoginPassword, c[1]);
            click(login, R.id.txtLogin);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(login));
        }
        assertEquals("", Pref.getValue(app, Constants.PREF_USERID, ""));

        click(login, R.id.txtSignup);
        assertEquals(SignupActivity.class.getName(), nextStarted(login));
    }

    private SignupActivity filledSignup(String email) {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.edtSignupFirstName, "ravi");
        type(signup, R.id.edtSignupLastName, "Kumar");
        type(signup, R.id.edtSignupEmail, email);
        type(signup, R.id.edtContactNumber, "9123456789");
        type(signup, R.id.edtAge, "28");
        type(signup, R.id.edtSignupPassword, PASSWORD);
        type(signup, R.id.edtSignupConfirmPassword, PASSWORD);
        return signup;
    }

    @Test
    public void signUpStoresTheNewUserAndOpensMain() throws Exception {
        String email = newEmail();
        SignupActivity signup = filledSignup(email);
        click(signup, R.id.txtSignup);

        assertEquals(MainActivity.class.getName(), nextStarted(signup));
        assertEquals("ravi", Pref.getValue(app, Constants.PREF_FIRST_NAME, ""));
        assertEquals(email, Pref.getValue(app, Constants.PREF_EMAIL, ""));
        assertFalse(Pref.getValue(app, Constants.PREF_PASS, "").contains(PASSWORD));
        assertFalse(Pref.getValue(app, Constants.PREF_USERID, "").isEmpty());

        click(signup, R.id.txtSignin);
        assertEquals(LoginActivity.class.getName(), nextStarted(signup));
    }

    @Test
    public void signUpRefusesBadInputAndATakenEmail() throws Exception {
        String taken = signedInUser("Asha");
        Pref.clearAll(app);
        Object[][] cases = {
                {R.id.edtSignupFirstName, "", "Please enter first name"},
                {R.id.edtSignupEmail, "ravi.example.com", "Please enter valid email address"},
                {R.id.edtContactNumber, "0000000000", "Please enter valid contact number"},
                {R.id.edtContactNumber, "98765", "Please enter valid contact number"},
                {R.id.edtContactNumber, "000-000-0000", "Please enter valid contact number"},
                {R.id.edtAge, "", "Please enter your age"},
                {R.id.edtSignupPassword, "short1", "Password must be at-least 8 characters long"},
                {R.id.edtSignupPassword, "two words", "Space is not allowed"},
                {R.id.edtSignupConfirmPassword, "secret124", "Password does not match"},
                {R.id.edtSignupEmail, taken, "This email is already registered"},
        };
        for (Object[] c : cases) {
            SignupActivity signup = filledSignup(newEmail());
            type(signup, (Integer) c[0], (String) c[1]);
            click(signup, R.id.txtSignup);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(signup));
        }
        assertEquals("", Pref.getValue(app, Constants.PREF_USERID, ""));
    }
}
