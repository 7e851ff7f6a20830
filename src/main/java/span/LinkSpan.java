/*
 * ClickableSpan that looks up its handler by link text at click time, so listeners put into the
 * map later still apply.
 */
package span;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.HashMap;

/**
 * A clickable link text: a click runs the listener registered for that text.
 */
public final class LinkSpan extends ClickableSpan {
    public final HashMap<String, View.OnClickListener> listeners;
    public final String link;

    public LinkSpan(HashMap<String, View.OnClickListener> listeners, String link, Activity activity) {
        this.listeners = listeners;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        // A link with no entry in the map makes get return null, and the click then throws
        // NullPointerException.
        listeners.get(link).onClick(widget);
    }
}
