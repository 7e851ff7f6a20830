// Stand-in for AndroidX ActionBar: a thin adapter over the platform android.app.ActionBar.
package actionbar;

import android.app.ActionBar;

public class ActionBarDelegate {
    public final ActionBar bar;

    public ActionBarDelegate(ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void hideTitle() {
        bar.setDisplayShowTitleEnabled(false);
    }

    public void hideCustomView() {
        bar.setDisplayShowCustomEnabled(false);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }
}
