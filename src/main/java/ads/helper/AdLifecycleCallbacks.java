package ads.helper;

import android.app.Application;

import androidx.lifecycle.m_2;

/**
 * Declares no members; subclasses must implement both m_2 and the activity lifecycle callbacks.
 */
public abstract class AdLifecycleCallbacks implements m_2, Application.ActivityLifecycleCallbacks {

}
