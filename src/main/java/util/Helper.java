/*
 * Screen helpers. setupActivity sets the title again from the activity's own label resource. The
 * two card stylers share styleCard, which sets the selected flag, the background and one text
 * colour for all four texts.
 */
package util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.veldarix.einbuergerungstest.R;

/** The app's helpers for its screens. */
public class Helper {
    /**
     * Per-activity setup right after super.onCreate: the title is read again from the activity's label in its
     * own resources, so it follows the app's language rather than the one the platform loaded it with.
     */
    public static void setupActivity(Activity activity) {
        try {
            // labelRes is 0 when the activity declares no label of its own. The title the platform
            // set then stays.
            int label = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).labelRes;
            if (label != 0) {
                activity.setTitle(label);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup fails only when the package manager does not know this component. The
            // title is then left as it was.
            Log.e("Helper", "setupActivity: activity not found", e);
        }
    }

    /** Marks a subscription card as the chosen one: accent background, white texts. */
    public static void styleCardSelected(Activity activity, CardView card, TextView price, TextView months, TextView duration, TextView description) {
        styleCard(card, true, activity.getResources().getColor(R.color.accent), Color.WHITE, price, months, duration, description);
    }

    /** Shows a subscription card as not chosen: white background, dark texts. */
    public static void styleCardUnselected(Activity activity, CardView card, TextView price, TextView months, TextView duration, TextView description) {
        styleCard(card, false, Color.WHITE, Color.DKGRAY, price, months, duration, description);
    }

    /**
     * All texts get the same colour, so the order of the four texts makes no difference.
     */
    private static void styleCard(CardView card, boolean selected, int background, int textColor, TextView... texts) {
        card.setSelected(selected);
        card.setBackgroundColor(background);
        for (TextView text : texts) {
            text.setTextColor(textColor);
        }
    }
}
