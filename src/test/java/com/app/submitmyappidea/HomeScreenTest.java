/*
 * Drives MainActivity and HomeScreenActivity through their bottom bar and menu, checking which
 * fragment fills R.id.containerView and which icon shows its selected drawable. Each test first
 * signs up a fresh user through ServerBackedTest, so screens that call the server have an id to
 * send. Tabs and menu rows are written as tables of ids, fragment classes and drawables, and a
 * loop taps each row and checks the result.
 */
package com.app.submitmyappidea;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.app.submitmyappidea.activity.FAQActivity;
import com.app.submitmyappidea.activity.HomeScreenActivity;
import com.app.submitmyappidea.activity.MainActivity;
import com.app.submitmyappidea.fragment.AddFormFragment;
import com.app.submitmyappidea.fragment.ListingFragment;
import com.app.submitmyappidea.fragment.MenuFragment;
import com.app.submitmyappidea.fragment.ProfileFragment;
import com.app.submitmyappidea.fragment.ShareFragment;
import com.app.submitmyappidea.utils.Constants;
import com.app.submitmyappidea.utils.Pref;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends ServerBackedTest {

    @Test
    public void mainShowsItsRippleAndItsPlusButtonOpensTheHomeScreen() throws Exception {
        signedInUser("Asha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's content view is expected to be a visible ShapeRipple.
        assertTrue(main.findViewById(R.id.content) instanceof ShapeRipple);
        assertTrue(main.findViewById(R.id.content).isShown());

        click(main, R.id.linear_menu);
        assertTrue(shownFragment(main) instanceof MenuFragment);
        assertLit(main, R.id.img_menu, R.drawable.ic_menu_sel);

        click(main, R.id.img_apply);
        // The plus button hands over to HomeScreenActivity and closes MainActivity.
        assertEquals(HomeScreenActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeScreenOpensOnTheFormAndEachTabShowsItsFragment() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Lets the form's startup requests finish before the shown fragment is checked.
        finishTasks();
        assertTrue(shownFragment(home) instanceof AddFormFragment);
        assertLit(home, R.id.img_apply, R.drawable.ic_plus_sel);

        // Each row holds the view to tap, the expected fragment class, the icon to check and that
        // icon's selected drawable.
        Object[][] tabs = {
                {R.id.linear_my_hm_deals, ListingFragment.class, R.id.img_deal, R.drawable.ic_deal_sel},
                {R.id.linear_menu, MenuFragment.class, R.id.img_menu, R.drawable.ic_menu_sel},
                {R.id.linear_my_profile, ProfileFragment.class, R.id.img_profile, R.drawable.ic_profile_sel},
                {R.id.linear_my_hm_share, ShareFragment.class, R.id.img_share, R.drawable.ic_share_sel},
                {R.id.img_apply, AddFormFragment.class, R.id.img_apply, R.drawable.ic_plus_sel},
        };
        for (Object[] tab : tabs) {
            click(home, (Integer) tab[0]);
            assertEquals(tab[1], shownFragment(home).getClass());
            assertLit(home, (Integer) tab[2], (Integer) tab[3]);
            // The deals icon must show as selected only while its own tab is shown; after tapping
            // the menu tab, for example, it must be back to ic_deal.
            assertLit(home, R.id.img_deal, tab[2].equals(R.id.img_deal) ? R.drawable.ic_deal_sel : R.drawable.ic_deal);
        }
    }

    @Test
    public void eachMenuItemOpensItsScreenOrTab() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Rows follow the menu list's positions. A one-element row means that position opens
        // FAQActivity with that title as its from extra, and a three-element row means it swaps in
        // a fragment and lights an icon.
        Object[][] items = {
                {AddFormFragment.class, R.id.img_apply, R.drawable.ic_plus_sel},
                {"How The Fund Works?"},
                {"How Much Money Will I Make?"},
                {ListingFragment.class, R.id.img_deal, R.drawable.ic_deal_sel},
                {"FAQ"},
                {ShareFragment.class, R.id.img_share, R.drawable.ic_share_sel},
                {"Terms Of Use"},
        };
        for (int i = 0; i < items.length; i++) {
            // The menu is reopened each time because choosing a row replaces it.
            click(home, R.id.linear_menu);
            Fragment menu = shownFragment(home);
            // Clears earlier starts so that getNextStartedActivity below sees only this row's
            // intent.
            shadowOf(home).clearNextStartedActivities();
            ((ListView) menu.getView().findViewById(R.id.listMenu)).performItemClick(null, i, i);
            finishTasks();
            if (items[i].length == 1) {
                Intent intent = shadowOf(home).getNextStartedActivity();
                assertEquals(FAQActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(items[i][0], intent.getStringExtra("from"));
            } else {
                assertEquals(items[i][0], shownFragment(home).getClass());
                assertLit(home, (Integer) items[i][1], (Integer) items[i][2]);
            }
        }
    }

    @Test
    public void shareSendsTheAppsLink() throws Exception {
        signedInUser("Asha");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        click(home, R.id.linear_my_hm_share);

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String link = Pref.getValue(app, Constants.APP_URL, "");
        // The share text is a fixed prefix followed by the link stored by signedInUser.
        assertEquals("Hey check out my app at: " + link, share.getStringExtra(Intent.EXTRA_TEXT));
        // The stored app link is expected to use the https scheme.
        assertTrue(link.startsWith("https://"));
    }
}
