/*
 * Taps bottom navigation entries by their label and checks that MainActivity records the chosen id
 * in selectedFragmentId, puts the matching fragment into fragment_container and removes the one
 * shown before. The activity starts with homeFragment added, and going back to the test tab adds
 * it again and marks the first entry selected.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldarix.einbuergerungstest.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom navigation of the main screen shows each tab's fragment. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static void tap(MainActivity activity, int titleRes) {
        ViewGroup tabs = activity.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Matches each child's text against the string resource, so every direct child of
            // bottom_navigation has to be a TextView for the cast to hold.
            if (((TextView) tab).getText().toString().equals(activity.getString(titleRes))) {
                tab.performClick();
            }
        }
        // Lets the fragment transaction started by the click commit before the caller checks which
        // fragments are added.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirFragments() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        assertTrue(activity.homeFragment.isAdded());

        tap(activity, R.string.tab_stats);
        assertEquals(Integer.valueOf(R.id.stats), activity.selectedFragmentId);
        assertTrue(activity.statsFragment.isAdded());
        assertFalse(activity.homeFragment.isAdded());
        // The stats fragment's view sits directly in the container, not nested in another layout.
        assertEquals(activity.findViewById(R.id.fragment_container), activity.statsFragment.getView().getParent());

        tap(activity, R.string.tab_categories);
        assertEquals(Integer.valueOf(R.id.categories), activity.selectedFragmentId);
        assertTrue(activity.categoryStatsFragment.isAdded());
        assertFalse(activity.statsFragment.isAdded());

        tap(activity, R.string.tab_test);
        assertEquals(Integer.valueOf(R.id.test), activity.selectedFragmentId);
        assertTrue(activity.homeFragment.isAdded());
        // Going back to the test tab also marks the first navigation child selected.
        assertTrue(((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0).isSelected());
    }
}
