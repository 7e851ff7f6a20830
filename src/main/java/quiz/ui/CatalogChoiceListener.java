/*
 * Handles a pick in the catalog dialog that ActionTarget opens for a part. It saves the picked
 * catalog name in the default preferences under the part's key, rebuilds the slice buttons and the
 * option rows, and then gives every slice button one shared MainClickListener of kind 0. The name
 * is saved first because buildSliceButtons reads the chosen catalog back from those preferences.
 */
package quiz.ui;

import prefs.PreferenceStore;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.veldarix.einbuergerungstest.model.QuizSetup;

import java.util.ArrayList;
import java.util.Iterator;

public final class CatalogChoiceListener implements DialogInterface.OnClickListener {
    public final QuizSetupFragment fragment;
    public final ArrayList catalogNames;
    public final QuizSetup.QuizPart part;

    public CatalogChoiceListener(QuizSetupFragment fragment, ArrayList catalogNames, QuizSetup.QuizPart part) {
        this.fragment = fragment;
        this.catalogNames = catalogNames;
        this.part = part;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        QuizSetupFragment quizSetupFragment = this.fragment;
        // The dialog labels were built in the same order as catalogNames, so the clicked position
        // maps straight to the catalog name.
        String catalogName = (String) this.catalogNames.get(which);
        Context context = quizSetupFragment.getContext();
        String partId = this.part.partId;
        // The key is "prefsPartCatalog_" plus the part id, the same key buildSliceButtons reads.
        PreferenceStore.getDefaultPreferences(context).edit().putString("prefsPartCatalog_" + partId, catalogName).apply();
        quizSetupFragment.buildSliceButtons();
        quizSetupFragment.buildOptions();
        // buildSliceButtons refilled sliceButtons with freshly inflated buttons. These two loops
        // give them the same wiring that onResume gives.
        Iterator it = quizSetupFragment.sliceButtons.iterator();
        while (it.hasNext()) {
            ((Button) it.next()).setOnClickListener(null);
        }
        // One listener serves every button, because it finds the slice from the clicked button's
        // position in sliceButtons.
        MainClickListener listener = new MainClickListener(quizSetupFragment, 0);
        Iterator buttonsToWire = quizSetupFragment.sliceButtons.iterator();
        while (buttonsToWire.hasNext()) {
            ((Button) buttonsToWire.next()).setOnClickListener(listener);
        }
    }
}
