/*
 * Dispatches a click by the index fixed at construction and casts target to whatever that index
 * expects.
 */
package callback;

import android.content.Intent;
import android.view.View;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.SubscriptionActivity;

/**
 * One click listener for several screens, chosen by index. 3 opens the subscription screen
 * from MainActivity's news dialog. 5 hands the click on to the target
 * listener (the summary card of QuestionsStatsActivity).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 3:
                // The news dialog's OK; the dialog is shown only to users without a purchase.
                MainActivity activity = (MainActivity) this.target;
                // Index 3 needs a MainActivity as target, or the cast throws ClassCastException.
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                return;
            // Here target must be a View.OnClickListener; the click and its view pass through
            // unchanged.
            case 5:
                ((View.OnClickListener) this.target).onClick(view);
                return;
            // Any other index ignores the click.
            default:
                return;
        }
    }
}
