/*
 * Covers the idea form and the My Ideas list of HomeScreenActivity against the running server. A
 * submit opens ResultScreenActivity with an approve status and clears the name field, while an
 * empty name or idea puts an error on that field and starts nothing. The list shows one page per
 * stored idea, or a no-data panel when there are none. A list request still queued when the user
 * switches tabs must not leave a dialog showing or change the fragment that is displayed.
 */
package com.app.submitmyappidea;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.submitmyappidea.activity.HomeScreenActivity;
import com.app.submitmyappidea.activity.ResultScreenActivity;
import com.app.submitmyappidea.fragment.MenuFragment;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IdeasTest extends ServerBackedTest {

    @Test
    public void submittingAnIdeaShowsTheServersMessage() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        type(home, R.id.edtAppName, "Plant Pal");
        type(home, R.id.edtAppIdea, "Reminds you\nto water plants");
        click(home, R.id.txtSubmit);

        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultScreenActivity.class.getName(), result.getComponent().getClassName());
        // The status travels as an intent extra, and the message is then checked on a result
        // screen built from that same intent.
        assertEquals("approve", result.getStringExtra("status"));
        // After a successful submit, the form is expected to have cleared its name field.
        assertEquals("", text(home, R.id.edtAppName));
        ResultScreenActivity screen = Robolectric.buildActivity(ResultScreenActivity.class, result).setup().get();
        assertEquals("Your app idea has been submitted. We will review it and get back to you.", text(screen, R.id.txtMessage));
        click(screen, R.id.back);
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void theFormRefusesAnEmptyNameOrIdea() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        type(home, R.id.edtAppIdea, "An idea");
        click(home, R.id.txtSubmit);
        // The idea has text but the name is empty, so the error is expected on the name field.
        assertEquals("Please enter app name", ((EditText) home.findViewById(R.id.edtAppName)).getError().toString());

        type(home, R.id.edtAppName, "Plant Pal");
        type(home, R.id.edtAppIdea, "");
        click(home, R.id.txtSubmit);
        assertEquals("Please enter app idea", ((EditText) home.findViewById(R.id.edtAppIdea)).getError().toString());
        // Neither failed attempt may start the result screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myIdeasShowsTheUsersIdeas() throws Exception {
        signedInUser("Asha");
        // The idea is stored directly through the server's submit_idea action, with a lower-case
        // name, before the screen loads.
        post("action", "appidea", "passing_value", "submit_idea", "user_id", Pref.getValue(app, Constants.PREF_USERID, ""),
                "app_name", "plant pal", "app_idea", "Reminds you to water plants");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        click(home, R.id.linear_my_hm_deals);

        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relative_no_data).getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(home), 0);
        // Expected title-cased: "plant pal" becomes "Plant Pal", the same result Utils.toTitleCase
        // gives.
        assertEquals("Plant Pal", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("Reminds you to water plants", ((TextView) page.findViewById(R.id.loan_detail)).getText().toString());
        // A newly submitted idea is expected to read as Pending.
        assertEquals("Pending", ((TextView) page.findViewById(R.id.isapprove)).getText().toString());
    }

    @Test
    public void myIdeasWithoutIdeasShowsTheNoIdeasMessage() throws Exception {
        // A freshly signed-up user who has no ideas.
        signedInUser("Ravi");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        click(home, R.id.linear_my_hm_deals);

        assertEquals(View.VISIBLE, home.findViewById(R.id.relative_no_data).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void leavingMyIdeasBeforeTheyArriveKeepsTheAppRunning() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // another request still runs, so the list's request waits its turn
        final CountDownLatch earlierRequest = new CountDownLatch(1);
        // Occupies AsyncTask's serial executor until countDown, so the list task queued by the tab
        // tap cannot start until after the tab has changed.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    earlierRequest.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
        // Uses plain performClick instead of click(), because finishTasks would keep waiting on
        // the list's dialog while its task is blocked.
        home.findViewById(R.id.linear_my_hm_deals).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        home.findViewById(R.id.linear_menu).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // Releasing the latch lets the queued list task run after its fragment has already been
        // replaced.
        earlierRequest.countDown();
        finishTasks();

        // Once the late answer arrives, the list's dialog must be closed and the menu must still
        // be shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MenuFragment.class, shownFragment(home).getClass());
    }
}
