// Stand-in for AndroidX ActionBar: a thin adapter over the platform android.app.ActionBar.
package appbar;

import android.app.ActionBar;

import tasks.PendingResult;
import tasks.ResultSource;

public class SupportBar {
    public final ActionBar bar;

    public SupportBar(ActionBar bar) {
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

    /** Shows the screen's title in the bar. */
    public void configure() {
        bar.setDisplayShowTitleEnabled(true);
    }

    /** Second role (Play Core's task factory): a task that has already failed with the exception. */
    public static PendingResult failedTask(Exception exception) {
        ResultSource source = new ResultSource();
        source.setException(exception);
        return source.task;
    }
}
