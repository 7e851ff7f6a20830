/*
 * Shows one line of text, built from TestAttemptStore, in a plain TextView.
 */
package quiz.ui;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.application.BaseApplication;

import androidx.fragment.app.Fragment;

/**
 * Statistics tab: what the stored test attempts say, the time spent in finished tests. It is read
 * again on every resume, so a test just finished counts.
 */
public class StatsFragment extends Fragment {
    public TextView timeView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        timeView = new TextView(getContext());
        timeView.setPadding(32, 32, 32, 32);
        return timeView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called with the bounds 0 and Long.MAX_VALUE, the widest range a long allows, and read
        // again on every resume.
        long millis = BaseApplication.database.getTestAttemptStore().sumAttemptDurations(0, Long.MAX_VALUE);
        // formatElapsedTime takes seconds: 3,723,000 ms becomes 3723 s and shows as 1:02:03.
        timeView.setText(getResources().getString(R.string.stats_time_total, DateUtils.formatElapsedTime(millis / 1000)));
    }
}
