// Stand-in for AndroidX ActionBar under the name the main and statistics screens use (the bar part; see
// actionbar.ActionBarDelegate).
package appbar;

import android.app.ActionBar;

import actionbar.ActionBarDelegate;

import tasks.PendingResult;
import tasks.ResultSource;

public class SupportBar extends ActionBarDelegate {
    public SupportBar(ActionBar bar) {
        super(bar);
    }

    /** Shows the screen's title in the bar. */
    public void configure() {
        bar.setDisplayShowTitleEnabled(true);
    }

    public void setHomeAsUp(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Second role (Play Core's task factory): a task that has already failed with the exception. */
    public static PendingResult failedTask(Exception exception) {
        ResultSource source = new ResultSource();
        source.setException(exception);
        return source.task;
    }
}
