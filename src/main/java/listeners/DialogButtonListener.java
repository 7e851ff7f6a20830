/*
 * Shared click handler behind DialogBuilder's buttons and its subclasses; it holds the dialog it
 * closes.
 */
package listeners;

import android.view.View;

import dialogs.DialogBuilder;

/**
 * Click handler of a dialog button: closes the dialog, then runs the inner listener, if any.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final DialogBuilder dialog;
    public final int caseIndex;
    public final View.OnClickListener inner;

    public DialogButtonListener(DialogBuilder dialog, int caseIndex, View.OnClickListener inner) {
        this.dialog = dialog;
        this.caseIndex = caseIndex;
        this.inner = inner;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the inner listener runs with the dialog already gone, so it can
        // open another screen or dialog.
        dialog.dialog.dismiss();
        if (inner != null) {
            inner.onClick(view);
        }
    }
}
