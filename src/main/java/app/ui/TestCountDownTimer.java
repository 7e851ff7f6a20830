/*
 * Counts down a test's time limit once per second and writes the remaining minutes and seconds
 * into the activity's timer view. At zero it shows a time-up dialog tied to a FAILURE result.
 */
package app.ui;

import android.os.CountDownTimer;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import java.util.concurrent.TimeUnit;

public final class TestCountDownTimer extends CountDownTimer {
    public final TestActivity activity;

    public TestCountDownTimer(TestActivity testActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = testActivity;
    }

    @Override
    public final void onFinish() {
        TestActivity testActivity = this.activity;
        // Skipped when the activity is destroyed or finishing, so no dialog is shown on a closed
        // window.
        if (!testActivity.isDestroyed() && !testActivity.isFinishing()) {
            testActivity.showMessageDialog(R.string.time_up_title, testActivity.getString(R.string.time_up_message, testActivity.mQuizMode.getResult(testActivity).second), R.string.time_up_button, Result.FAILURE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long minutes = timeUnit.toMinutes(millisUntilFinished);
        // Seconds are the remainder after whole minutes: 125000 ms gives 2 minutes and 5 seconds.
        long seconds = timeUnit.toSeconds(millisUntilFinished - (60000L * minutes));
        TestActivity testActivity = this.activity;
        testActivity.mTimer.setText(testActivity.getString(R.string.timer_format, minutes, seconds));
    }
}
