/*
 * A setup screen for practice tests. It lists the parts that have several catalogs so the user can
 * choose one, lists the test options, and shows a grid of numbered slice buttons. onCreateView
 * loads the setup and builds the slice buttons. onResume wires the click listeners and builds both
 * lists, and onPause removes the row listeners. The chosen catalog per part lives in the default
 * preferences under "prefsPartCatalog_" plus the part id, and CatalogChoiceListener rebuilds the
 * buttons and lists after a change. Clicks go to ActionTarget and MainClickListener, which call
 * back into startRandomTest, hasMissingCatalog and the fields here.
 */
package quiz.ui;

import components.ComponentRegistry;

import crash.CrashlyticsComponent;

import crashreport.CrashlyticsCore;
import crashreport.CrashlyticsTask;

import prefs.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.QuizSetup;

import dialogs.DialogBuilder;

import androidx.fragment.app.Fragment;

import items.ListItem;

import views.ItemList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class QuizSetupFragment extends Fragment {
    /**
     * Holds Buttons in slice order, so a button's index equals its label minus one.
     * MainClickListener relies on this through indexOf.
     */
    public ArrayList sliceButtons;
    /**
     * Holds one horizontal line of slice buttons per row. It stays null until onCreateView runs,
     * which onResume checks.
     */
    public LinearLayout sliceContainer;
    public ItemList partList;
    public ItemList optionList;
    /**
     * Loaded once in onCreateView. buildOptions, hasMissingCatalog and ActionTarget read the parts
     * and the chosen catalogs from it.
     */
    public QuizSetup quizSetup;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_setup, container, false);
        this.partList = new ItemList(getActivity(), R.id.parts_list);
        this.optionList = new ItemList(getActivity(), R.id.options_list);
        this.sliceButtons = new ArrayList();
        this.sliceContainer = (LinearLayout) rootView.findViewById(R.id.container_select_user_slice);
        this.quizSetup = QuizSetup.loadSetup(getActivity());
        // Buttons are built here, but their click listeners are attached only in onResume.
        buildSliceButtons();
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Click listeners are removed from all rows here and attached again in onResume.
        for (View view : this.partList.itemViews.values()) {
            view.setOnClickListener(null);
        }
        for (View view : this.optionList.itemViews.values()) {
            view.setOnClickListener(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Asks for the window insets to be dispatched again to the new view.
        view.requestApplyInsets();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // When the view is destroyed, both lists drop their items, and buildOptions fills them
        // again.
        this.partList.clear();
        this.optionList.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Asks the product manager to query purchases on every resume.
        BaseApplication.productManager.manager.queryPurchases();
        // attachListeners on both lists is paired with the listener removal in onPause.
        this.partList.attachListeners();
        this.optionList.attachListeners();
        MainClickListener listener = new MainClickListener(this, 0);
        Iterator it = this.sliceButtons.iterator();
        while (it.hasNext()) {
            ((Button) it.next()).setOnClickListener(listener);
        }
        // Options are built only once getActivity() is non-null and onCreateView has set sliceContainer.
        synchronized (this) {
            if (this.getActivity() != null && this.sliceContainer != null) {
                this.buildOptions();
            }
        }
    }

    /**
     * Clears both lists and refills them. First it adds a part row for each part with more than
     * one catalog. Then it adds option rows in a fixed order: random test with favourites, hints,
     * the image quiz if the setup has one, a direct test for each part that allows it, and all
     * questions. Both lists are rendered at the end. The ActionTarget indices 0 to 6 match these
     * row kinds.
     */
    public final void buildOptions() {
        this.partList.clear();
        this.optionList.clear();
        for (QuizSetup.QuizPart part : this.quizSetup.parts) {
            // A part with exactly one catalog offers no choice, so it gets no row, and
            // buildSliceButtons uses that single catalog directly.
            if (part.catalogs.size() > 1) {
                // The setup gives string resources by name, and getIdentifier turns each name into
                // an id. It returns 0 when no such string exists.
                int catalogFieldId = this.getResources().getIdentifier(part.displayNameRes, "string", this.getActivity().getPackageName());
                QuestionCatalog chosenCatalog = this.quizSetup.getChosenCatalog(this.getContext(), part.partId);
                String label;
                if (chosenCatalog == null) {
                    Resources resources = this.getResources();
                    String packageName = getActivity().getPackageName();
                    int selectCatalogId = resources.getIdentifier(part.selectCatalogRes, "string", packageName);
                    label = resources.getString(selectCatalogId);
                } else {
                    label = chosenCatalog.getDisplayName();
                }
                ItemList parts = this.partList;
                ListItem item = new ListItem();
                item.text = label;
                item.titleRes = catalogFieldId;
                item.part = part;
                item.clickAction = new ActionTarget(this, 0);
                parts.add(item);
            }
        }
        ItemList options = this.optionList;
        ListItem firstItem = new ListItem();
        // The main click of the first row uses index 2, which reaches ActionTarget's default case
        // and starts a random test. Its secondary button uses index 1 for favourites.
        firstItem.secondaryAction = new ActionTarget(this, 1);
        firstItem.clickAction = new ActionTarget(this, 2);
        options.add(firstItem);
        ItemList hintOptions = this.optionList;
        ListItem hintItem = new ListItem();
        hintItem.textRes = R.string.config_quiz_set_hints;
        hintItem.textArgs = new Object[0];
        hintItem.clickAction = new ActionTarget(this, 3);
        hintOptions.add(hintItem);
        if (this.quizSetup.hasTestForOnlyImages) {
            ItemList pictureOptions = this.optionList;
            ListItem pictureItem = new ListItem();
            pictureItem.textRes = R.string.config_quiz_set_picture_quiz;
            pictureItem.textArgs = new Object[0];
            pictureItem.clickAction = new ActionTarget(this, 4);
            pictureOptions.add(pictureItem);
        }
        for (QuizSetup.QuizPart part : this.quizSetup.parts) {
            if (part.canChooseForDirectTest) {
                int buttonId = this.getResources().getIdentifier(part.startDirectTestRes, "string", this.getActivity().getPackageName());
                ItemList directOptions = this.optionList;
                ListItem directItem = new ListItem();
                directItem.textRes = buttonId;
                directItem.textArgs = new Object[0];
                directItem.part = part;
                directItem.clickAction = new ActionTarget(this, 5);
                directOptions.add(directItem);
            }
        }
        ItemList dynamicOptions = this.optionList;
        ListItem dynamicItem = new ListItem();
        dynamicItem.textRes = R.string.config_quiz_set_dynamic_questions;
        dynamicItem.textArgs = new Object[0];
        dynamicItem.clickAction = new ActionTarget(this, 6);
        dynamicOptions.add(dynamicItem);
        this.partList.render();
        this.optionList.render();
    }

    /**
     * createRandom may return null. In that case a non-fatal is logged under
     * "createRandomQuestions" and no activity starts.
     */
    public final void startRandomTest() {
        Intent intent = new Intent(this.getActivity(), TestActivity.class);
        QuizMode randomQuizMode = QuizMode.createRandom(this.getContext());
        if (randomQuizMode == null) {
            QuizSetupFragment.logNonFatal("createRandomQuestions");
            return;
        }
        intent.putExtra("extraQuizMode", randomQuizMode);
        this.startActivity(intent);
    }

    /**
     * Records a NullPointerException with the message "Value is null: " plus the given text as a
     * non-fatal report. It is submitted to the Crashlytics common worker with no custom keys. If
     * the component is not registered, an NPE is thrown instead.
     */
    public static void logNonFatal(String message) {
        CrashlyticsComponent crashlytics = (CrashlyticsComponent) ComponentRegistry.getInstance().get(CrashlyticsComponent.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        NullPointerException exception = new NullPointerException("Value is null: ".concat(message));
        CrashlyticsCore core = crashlytics.core;
        core.workers.common.submit(new CrashlyticsTask(core, exception, Collections.emptyMap(), 0));
    }

    /**
     * Stops at the first part without a chosen catalog, shows one dialog and returns true, so each
     * call shows at most one dialog. The dialog's OK runs MainClickListener kind 1, which flashes
     * the part rows.
     */
    public final boolean hasMissingCatalog() {
        for (QuizSetup.QuizPart part : quizSetup.parts) {
            if (quizSetup.getChosenCatalog(getContext(), part.partId) == null) {
                DialogBuilder builder = new DialogBuilder(getActivity());
                builder.setTitle(R.string.config_quiz_part_missing);
                builder.setMessage(R.string.config_quiz_info_missing);
                builder.setPositiveButton(R.string.action_ok);
                builder.setPositiveListener(new MainClickListener(this, 1));
                builder.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Computes the slice count as the ceiling of the questions in all chosen catalogs divided by
     * the questions per test summed over those catalogs. Example: catalogs of 300 and 10 questions
     * with tests of 30 and 3 give ceil(310 / 33) = ceil(9.39) = 10 slices. Ten buttons are then
     * laid out in lines of 5.
     */
    public final void buildSliceButtons() {
        int sliceCount;
        int preferredColumns;
        int defaultColumns = 5;
        float availableCountSum = 0.0F;
        float fitsSum = 0.0F;
        boolean catalogMissing = false;
        Context context = this.getContext();
        QuizSetup.QuizPart[] parts = this.quizSetup.parts;
        int length = parts.length;
        for (int partIndex = 0; partIndex < length; partIndex = partIndex + 1) {
            QuizSetup.QuizPart part = parts[partIndex];
            // A part with no catalogs is logged and skipped, so it adds nothing to either sum.
            if (part.catalogs.isEmpty()) {
                Log.e("QuizSetup", "getNumberOfSlices: Found part with no catalogs: " + part);
            } else {
                QuestionCatalog chosenCatalog;
                // A single catalog is always used. With several catalogs, the stored name must
                // still be a key in the part's map, or else the part counts as missing.
                if (part.catalogs.size() == 1) {
                    Map.Entry<String, QuizSetup.Scoring> entry = part.catalogs.firstEntry();
                    if (entry != null) {
                        chosenCatalog = quizSetup.loadCatalog(context, entry.getKey(), entry.getValue());
                    } else {
                        chosenCatalog = null;
                    }
                } else {
                    String partId = part.partId;
                    String catalogName = PreferenceStore.getDefaultPreferences(context).getString("prefsPartCatalog_" + partId, null);
                    if (catalogName != null && part.catalogs.containsKey(catalogName)) {
                        chosenCatalog = quizSetup.loadCatalog(context, catalogName, part.catalogs.get(catalogName));
                    } else {
                        chosenCatalog = null;
                    }
                }
                // The first missing catalog stops the loop. The partial sums are ignored, and the
                // count falls back to 5 buttons below.
                if (chosenCatalog == null) {
                    Log.w("QuizSetup", "getNumberOfSlices: No question catalog chosen or present for: " + part);
                    catalogMissing = true;
                    break;
                }
                availableCountSum += chosenCatalog.getQuestionCount();
                fitsSum += chosenCatalog.getScoring().numQuestions;
            }
        }
        if (catalogMissing) {
            sliceCount = -1;
        } else if (fitsSum <= 0.0F) {
            sliceCount = 0;
        } else {
            sliceCount = (int) Math.ceil(availableCountSum / fitsSum);
        }
        // a missing catalog falls back to a fixed number of slices
        if (sliceCount < 0) {
            sliceCount = 5;
        }
        // Up to 30 slices, the first of 5, 4 and 3 that divides the count exactly is taken. For
        // example, 12 gives 4 and 9 gives 3, while 7 matches none and gets 5. Above 30 the value
        // is always 5.
        if (sliceCount <= 30) {
            Iterator<Integer> columnChoices = Arrays.asList(5, 4, 3).iterator();
            while (true) {
                if (!columnChoices.hasNext()) {
                    preferredColumns = defaultColumns;
                    break;
                }
                preferredColumns = columnChoices.next();

                if (sliceCount % preferredColumns == 0) {
                    break;
                }
            }
        } else {
            preferredColumns = 5;
        }
        // columns never exceeds the slice count, so 2 slices make a single line of 2 buttons.
        int columns = Math.min(sliceCount, preferredColumns);
        this.sliceContainer.removeAllViews();
        this.sliceButtons.clear();
        LayoutInflater inflater = this.getLayoutInflater();
        int slice;
        LinearLayout currentLine = null;
        for (slice = 0; slice < sliceCount; slice++) {
            // A new horizontal line starts every `columns` buttons. With 10 slices and 5 columns,
            // lines start at slices 0 and 5.
            if (slice % columns == 0) {
                LinearLayout line = new LinearLayout(this.getContext());
                line.setDividerDrawable(this.getContext().getDrawable(R.drawable.middlesize_horizontal_divider));
                line.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                line.setOrientation(LinearLayout.HORIZONTAL);
                this.sliceContainer.addView(line);
                currentLine = line;
            }
            Locale locale = Locale.getDefault();
            String label = String.format(locale, "%d", slice + 1);
            // The button is inflated against the current line for its layout params but is not
            // attached, and addView below attaches it.
            Button sliceButton = (Button) inflater.inflate(R.layout.view_button_slice, currentLine, false);
            sliceButton.setText(label);
            this.sliceButtons.add(sliceButton);
            currentLine.addView(sliceButton);
        }
    }
}
