/*
 * Launches the app as the launcher does and checks the first screen: the quiz setup tab is
 * selected, its fragment is attached, and the collected texts include the catalog choice prompt
 * and the test options.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veldarix.einbuergerungstest.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensQuizSetupTab() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();

        // The bottom navigation's selected id is the test tab.
        assertEquals(Integer.valueOf(R.id.test), activity.selectedFragmentId);
        assertNotNull(activity.homeFragment.getActivity());
        List<String> texts = AppStart.texts(activity);
        // the part with two catalogs asks for a choice, and the test options are listed
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.part_state_select_catalog)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.config_quiz_set_hints)));
    }
}
