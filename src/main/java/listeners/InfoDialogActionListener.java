/*
 * Adds nothing to DialogButtonListener but typing the dialog as InfoDialog; the inner listener may
 * be null.
 */
package listeners;

import android.view.View;

import dialog.InfoDialog;

/** Click handler of the info dialog's action button: closes the dialog and runs the inner listener. */
public class InfoDialogActionListener extends DialogButtonListener {
    public InfoDialogActionListener(InfoDialog dialog, int caseIndex, View.OnClickListener inner) {
        super(dialog, caseIndex, inner);
    }
}
