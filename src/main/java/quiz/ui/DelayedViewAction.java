/*
 * A Runnable posted to act on one view later. Action 0 puts back the normal list-item background,
 * undoing the clicked highlight that MainClickListener sets. Any other value asks the input method
 * to show the soft keyboard for the view.
 */
package quiz.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veldarix.einbuergerungstest.R;

public final class DelayedViewAction implements Runnable {
    public final int action;
    public final View view;

    public DelayedViewAction(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.view.setBackgroundResource(R.drawable.listitem_background);
                return;
            default:
                View view = this.view;
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}
