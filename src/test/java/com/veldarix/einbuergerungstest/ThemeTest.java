/*
 * Opens a one-question TestActivity in the night configuration, picks a wrong answer, and checks
 * every answer button's fill colour and text colour for darkness and contrast.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.QuizSetup;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dark theme gives the answers dark fills with readable text. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /** The system's night mode, which the default theme setting follows. */
    @Test
    @Config(qualifiers = "night")
    public void darkAnswersContrastWithTheirFills() {
        Context context = RuntimeEnvironment.getApplication();
        QuestionCatalog.Question question = QuizSetup.loadSetup(context).getChosenCatalog(context, "general").getQuestions()[0];
        QuizMode quiz = new QuizMode(Collections.singletonList(new QuizMode.QuizRound(null, Collections.singletonList(question))), null, false);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class,
                new Intent(context, TestActivity.class).putExtra("extraQuizMode", quiz)).setup().get();
        // A wrong pick marks it wrong and the right one correct; the rest stay unselected.
        int wrong = question.isCorrectAnswer(0) ? 1 : 0;
        activity.mAnswerOptionButtons.get(wrong).performClick();
        for (Button button : activity.mAnswerOptionButtons) {
            // getCurrent() gives the drawable for the button's present state (wrong, correct or
            // plain), and its GradientDrawable fill colour is what gets tested.
            int fill = ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
            // Both luminances get 0.05 added, the terms of the contrast ratio (lighter + 0.05) /
            // (darker + 0.05).
            double text = Color.luminance(button.getCurrentTextColor()) + 0.05;
            double back = Color.luminance(fill) + 0.05;
            // back < 0.25 means the fill's luminance is below 0.2, so the fill is dark.
            assertTrue(button.getText().toString(), back < 0.25);
            // The ratio must reach 4.5; for example, white text (1.05) on a fill of luminance 0.1
            // (0.15) gives 7.0.
            assertTrue(button.getText().toString(), Math.max(text, back) / Math.min(text, back) >= 4.5);
        }
    }
}
