/*
 * Adapts DialogBuilder to close-and-action wording: the positive button is the close button, and
 * the negative button is the action button.
 */
package dialog;

import android.app.Activity;
import android.widget.Button;

import dialogs.DialogBuilder;

/** An info dialog: title, message, a close button and an optional action button. */
public class InfoDialog extends DialogBuilder {
    public final Button actionButton;

    public InfoDialog(Activity activity) {
        super(activity);
        // The same Button object as negativeButton, so setActionText reveals it.
        actionButton = negativeButton;
    }

    public void setTitleText(int textId) { setTitle(textId); }

    public void setMessageText(int textId) { setMessage(textId); }

    public void setCloseText(int textId) { setPositiveButton(textId); }

    public void setActionText(int textId) { setNegativeButton(textId); }
}
