// Stand-in for AndroidX AppCompatActivity: the toolbar as the platform action bar, the navigate-up hook and the
// night mode of compat.NightModeDelegate, all on android.app.Activity.
package compat;

import android.app.ActionBar;
import android.content.Context;
import android.widget.Toolbar;

import appbar.SupportBar;
import androidx.fragment.app.FragmentActivity;

public class CompatActivity extends FragmentActivity {
    /** The night mode this activity was created with. */
    int nightMode;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        NightModeDelegate.apply(this);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public SupportBar getSupportActionBar() {
        // Each call wraps the bar in a new SupportBar, while AppCompat keeps returning one bar
        // object until the toolbar changes.
        ActionBar bar = getActionBar();
        return bar == null ? null : new SupportBar(bar);
    }

    /** The platform calls this for the action bar's up arrow. */
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
