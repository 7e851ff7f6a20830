/*
 * Builds a plain Dialog in code: a vertical LinearLayout holding an icon, title, message and two
 * buttons, all added hidden. Setters fill a view's text and reveal it, and show() displays the
 * dialog; button clicks go through DialogButtonListener, which dismisses first.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.DialogButtonListener;

import java.lang.ref.WeakReference;

/**
 * The app's dialog: a close icon, a title, a message and up to two buttons, each hidden until the
 * caller sets it. A button closes the dialog and then runs its listener, if one is set.
 */
public class DialogBuilder {
    public final Dialog dialog;
    public final WeakReference<Context> contextReference;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;

    public DialogBuilder(Activity activity) {
        // Held weakly, so this object alone does not keep the activity alive.
        contextReference = new WeakReference<>(activity);
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels with rounding: at density 2, 16 × 2.0 + 0.5 = 32.5, which
        // truncates to 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density + 0.5f);
        layout.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(activity);
        iconView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        titleView = new TextView(activity);
        titleView.setTextSize(20);
        messageView = new TextView(activity);
        positiveButton = new Button(activity);
        negativeButton = new Button(activity);
        // The add order fixes the layout from top to bottom: icon, title, message, positive,
        // negative.
        for (View view : new View[]{iconView, titleView, messageView, positiveButton, negativeButton}) {
            view.setVisibility(View.GONE);
            layout.addView(view);
        }
        // Default listeners with no inner action, so either button closes the dialog even when the
        // caller adds nothing.
        positiveButton.setOnClickListener(new DialogButtonListener(this, 1, null));
        negativeButton.setOnClickListener(new DialogButtonListener(this, 1, null));
        dialog.setContentView(layout);
    }

    public void setTitle(int textId) { show(titleView, textId); }

    public void setMessage(int textId) { show(messageView, textId); }

    public void setPositiveButton(int textId) { show(positiveButton, textId); }

    public void setNegativeButton(int textId) { show(negativeButton, textId); }

    /**
     * Replaces the default positive listener; the dialog still closes before the given listener
     * runs.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(new DialogButtonListener(this, 1, listener));
    }

    public void show() { dialog.show(); }

    /**
     * Takes a string resource id; Button extends TextView, so the buttons go through this same
     * path.
     */
    private static void show(TextView view, int textId) {
        view.setText(textId);
        view.setVisibility(View.VISIBLE);
    }
}
