/*
 * DialogButtonListener with no inner listener, so a click on the icon only dismisses the dialog.
 */
package listener;

import dialogs.DialogBuilder;

import listeners.DialogButtonListener;

/** Click handler of a dialog's icon: the icon closes the dialog. */
public class DialogIconClickListener extends DialogButtonListener {
    public DialogIconClickListener(DialogBuilder dialog, int caseIndex) {
        super(dialog, caseIndex, null);
    }
}
