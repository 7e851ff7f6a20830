/*
 * Drives QuizSetupFragment, the home fragment of a newly built MainActivity, through one scenario.
 * It covers the slice buttons before and after a state catalog is chosen, the choice stored in
 * preferences, and each option row. Every tap that starts a quiz launches an activity whose intent
 * carries a QuizMode. started() takes that intent and plays the QuizMode through into the list of
 * questions it would ask, so asserts can compare real questions with those in the chosen catalogs.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;

import items.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import prefs.PreferenceStore;

import quiz.ui.QuizSetupFragment;

/** The test tab (QuizSetupFragment) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class QuizSetupTest {
    /**
     * Set by the test before any tap and read by started(), which takes intents from this
     * activity.
     */
    private MainActivity activity;

    /** The questions of the quiz that the last tap started. */
    private List<QuestionCatalog.Question> started() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call to started() must
        // follow exactly one start, or the intent is null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QuizMode quiz = (QuizMode) intent.getSerializableExtra("extraQuizMode");
        // Every start checked here must begin a new quiz and carry no resume key.
        assertNull(intent.getStringExtra("extraResumeKey"));
        List<QuestionCatalog.Question> questions = new ArrayList<>();
        while (quiz.hasNextQuestion()) {
            questions.add(quiz.nextQuestion());
        }
        return questions;
    }

    private View row(QuizSetupFragment fragment, ListItem item) {
        // Looks up the view drawn for a list item, so rows are clicked through their own views, as
        // a user would.
        return fragment.optionList.itemViews.get(item);
    }

    @Test
    public void slicesCatalogChoiceAndOptions() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuizSetupFragment fragment = activity.homeFragment;
        // No state catalog chosen yet: the fixed 5 slices, and a slice tap shows the missing-catalog dialog.
        assertEquals(5, fragment.sliceButtons.size());
        ((Button) fragment.sliceButtons.get(0)).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The state part's row offers its two catalogs; the choice is stored and the slices rebuilt.
        View partRow = fragment.partList.itemViews.values().iterator().next();
        partRow.performClick();
        // Picks the second of the state part's two catalogs.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("catalog_state_south", PreferenceStore.getDefaultPreferences(activity).getString("prefsPartCatalog_state", null));
        // (4 + 2 questions) / (3 + 2 per test) -> 2 slices.
        assertEquals(2, fragment.sliceButtons.size());
        View newRow = fragment.partList.itemViews.values().iterator().next();
        // The row built again shows the chosen catalog's display name on its second line.
        assertEquals(fragment.quizSetup.getChosenCatalog(activity, "state").getDisplayName(),
                ((TextView) newRow.findViewById(android.R.id.text2)).getText().toString());

        // Slice 2: the second window of each chosen catalog (general 3 + south 2).
        ((Button) fragment.sliceButtons.get(1)).performClick();
        List<QuestionCatalog.Question> slice = started();
        assertEquals(5, slice.size());
        QuestionCatalog.Question[] general = fragment.quizSetup.getChosenCatalog(activity, "general").getQuestions();
        // The general window for slice 2 starts at index 3 and then wraps to index 0, because the
        // catalog has fewer questions than two full windows.
        assertEquals(general[3], slice.get(0));
        assertEquals(general[0], slice.get(1));

        // Option rows in buildOptions' order: random/favourites, hints, pictures, direct test, all questions.
        ArrayList<ListItem> options = fragment.optionList.items;
        assertEquals(5, options.size());
        row(fragment, options.get(0)).performClick();
        // The random option starts a full test of 5.
        assertEquals(5, started().size());
        PreferenceStore.getDefaultPreferences(activity).edit()
                .putStringSet("prefs_favourites_set", Collections.singleton(general[1].getUuid())).apply();
        ((ViewGroup) row(fragment, options.get(0)).getParent()).getChildAt(1).performClick();
        assertEquals(Collections.singletonList(general[1]), started());
        row(fragment, options.get(1)).performClick();
        List<QuestionCatalog.Question> hints = started();
        // Only the 2 questions with non-empty info text make up the hints quiz.
        assertEquals(2, hints.size());
        for (QuestionCatalog.Question question : hints) {
            assertTrue(!TextUtils.isEmpty(question.getInfo()));
        }
        row(fragment, options.get(2)).performClick();
        // The pictures option starts a quiz with only general[3].
        assertEquals(Collections.singletonList(general[3]), started());
        row(fragment, options.get(3)).performClick();
        List<QuestionCatalog.Question> direct = started();
        // The direct test asks 3 questions, all drawn from the general catalog.
        assertEquals(3, direct.size());
        assertTrue(Arrays.asList(general).containsAll(direct));
        row(fragment, options.get(4)).performClick();
        // The all-questions option asks all 6 questions of both chosen catalogs.
        assertEquals(6, started().size());
    }
}
