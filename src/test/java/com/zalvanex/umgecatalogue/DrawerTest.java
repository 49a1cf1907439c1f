/*
 * Drives MainActivity's navigation drawer and back-press handling under Robolectric, plus the map
 * button of the Contact Us screen. The drawer tests start the app and the activity through main(),
 * open the drawer, then call slide so the drawer animation settles before drawerOpen reports its
 * state. pick clicks a drawer row by position and lets queued work run before the fragment, toast
 * or started activity is checked.
 */
package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DrawerTest extends AppTest {

    private MainActivity main() {
        startApp();
        return start(MainActivity.class, new Intent());
    }

    /** Runs the drawer's slide to its end; the host draws no frames, so they are drawn here. */
    private static void slide(MainActivity main) {
        // Ten rounds of 100 ms cover one second of animation, and each round renders the decor
        // view into a bitmap the size of the window.
        View root = main.getWindow().getDecorView();
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static boolean drawerOpen(MainActivity main) {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.fragment_navigation_drawer));
    }

    private static void pick(MainActivity main, int position) {
        ListView entries = main.findViewById(R.id.fragment_navigation_drawer);
        // performItemClick needs the row view as well as position and id; the same index serves as
        // both.
        entries.performItemClick(entries.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void drawerEntriesSwapFragmentsAnswerComingSoonAndOpenScreens() throws Exception {
        MainActivity main = main();
        // The first child of the bar's first child is clicked to open the drawer, whose list must
        // then hold six entries.
        MaterialSearchBar bar = main.findViewById(R.id.searchview);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        slide(main);
        assertTrue(drawerOpen(main));
        assertEquals(6, ((ListView) main.findViewById(R.id.fragment_navigation_drawer)).getCount());

        // Entry 1 swaps in the services fragment, entry 2 only toasts and keeps that fragment,
        // entry 0 returns to the products fragment, and entries 4 and 5 start the contact and
        // settings screens; the drawer must be closed after these picks.
        pick(main, 1);
        assertTrue(main.getFragment() instanceof ServiceCategoryFragment);
        pick(main, 2);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getFragment() instanceof ServiceCategoryFragment);
        pick(main, 0);
        assertTrue(main.getFragment() instanceof MainFragment);
        pick(main, 4);
        assertEquals(ContactsUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(main, 5);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        slide(main);
        assertFalse(drawerOpen(main));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnlyOnASecondPressWithinASecond() throws Exception {
        MainActivity main = main();
        main.openDrawer();
        slide(main);
        // While the drawer is open, the first back press only closes it.
        main.onBackPressed();
        slide(main);
        assertFalse(drawerOpen(main));
        assertFalse(main.isFinishing());

        // The next press only warns. Sleeping 1.1 s outlasts the one-second window, so the press
        // after it warns again instead of exiting, and only the press right after that finishes
        // the activity.
        main.onBackPressed();
        assertEquals("Press one more time to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(1100);
        main.onBackPressed();
        assertFalse("a press after the second has passed only warns again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void contactUsFindOpensTheMapAddress() {
        ContactsUsActivity contact = start(ContactsUsActivity.class, new Intent());
        // The find button starts an ACTION_VIEW intent that carries a fixed map place URL.
        contact.findViewById(R.id.btn_find).performClick();
        Intent map = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse("https://www.google.com.mm/maps/place/ExampleCo/@0.0,0.0,17z?hl=en"), map.getData());
    }
}
