package quiz.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.QuizSetup;

import filter.QuestionPredicate;

import items.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Pairs the fragment with an action index; buildOptions uses 0 to 6 for its row kinds.
 * A click runs the action: 0 offers the row's part catalogs, 1 favourites, 2 random test, 3 the
 * questions with a hint, 4 those with an image, 5 the direct test of the row's part, 6 all
 * questions of the chosen catalogs.
 */
public final class ActionTarget implements View.OnClickListener {
    public final int index;
    public final QuizSetupFragment fragment;

    public ActionTarget(QuizSetupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        QuizSetupFragment fragment = this.fragment;
        // Rows carry their ListItem as tag; the secondary button of the first row has none.
        ListItem item = (ListItem) view.getTag();
        switch (this.index) {
            case 0:
                QuizSetup.QuizPart part = item.part;
                ArrayList<String> catalogNames = new ArrayList<>(part.catalogs.keySet());
                String[] labels = new String[catalogNames.size()];
                for (int n = 0; n < labels.length; n++) {
                    String name = catalogNames.get(n);
                    labels[n] = fragment.quizSetup.loadCatalog(fragment.getContext(), name, part.catalogs.get(name)).getDisplayName();
                }
                new AlertDialog.Builder(fragment.getActivity()).setTitle(item.titleRes)
                        .setItems(labels, new CatalogChoiceListener(fragment, catalogNames, part)).show();
                return;
            case 1:
                startTest(QuizMode.createFavourites(fragment.getContext()));
                return;
            case 3:
                startTest(createFilteredQuiz(question -> !TextUtils.isEmpty(question.getInfo())));
                return;
            case 4:
                startTest(createFilteredQuiz(question -> !TextUtils.isEmpty(question.getImage())));
                return;
            case 5:
                QuestionCatalog catalog = fragment.quizSetup.getChosenCatalog(fragment.getContext(), item.part.partId);
                if (catalog == null) {
                    startTest(null);
                    return;
                }
                QuizSetup.Scoring scoring = catalog.getScoring();
                QuizMode.QuizRound round = new QuizMode.QuizRound(scoring, Arrays.asList(catalog.pickRandom(scoring.numQuestions)));
                startTest(new QuizMode(Collections.singletonList(round), scoring, true));
                return;
            case 6:
                startTest(QuizMode.createFromSetup(fragment.getContext(), false));
                return;
            default:
                fragment.startRandomTest();
                return;
        }
    }

    /**
     * One unscored round per part, with the questions of the part's chosen catalog that the
     * predicate keeps. Null while a part has no catalog chosen.
     */
    private QuizMode createFilteredQuiz(QuestionPredicate predicate) {
        ArrayList<QuizMode.QuizRound> rounds = new ArrayList<>();
        for (QuizSetup.QuizPart part : fragment.quizSetup.parts) {
            QuestionCatalog catalog = fragment.quizSetup.getChosenCatalog(fragment.getContext(), part.partId);
            if (catalog == null) {
                return null;
            }
            rounds.add(new QuizMode.QuizRound(null, Arrays.asList(catalog.filter(predicate))));
        }
        return new QuizMode(rounds, null, false);
    }

    /** A null mode means a part lacks its catalog, so the missing-catalog dialog is shown instead. */
    private void startTest(QuizMode quizMode) {
        if (quizMode == null) {
            fragment.hasMissingCatalog();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TestActivity.class);
        intent.putExtra("extraQuizMode", quizMode);
        fragment.startActivity(intent);
    }
}
