// Stand-in for the ads SDK's start-up singleton (MobileAds) and its settings manager. No network:
// starting the SDK only marks it started and tells the waiting listeners.
package client;

import android.content.ContextWrapper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdapterProvider;
import com.google.android.gms.internal.ads.InitializationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class MobileAdsManager {

    /** Told once the SDK is started, with each mediation adapter's state (none here). */
    public interface CompletionListener {
        void onInitializationComplete(Map<String, String> adapterStates);
    }

    /** The settings side of start-up: it reports completion to its initialization listener. */
    public static final class SettingManager {
        public InitializationCallback initializationListener;
        public AdapterProvider adapterProvider;

        public void setInitializationListener(InitializationCallback listener) throws RemoteException {
            initializationListener = listener;
        }

        public void setAdapterProvider(AdapterProvider provider) throws RemoteException {
            adapterProvider = provider;
        }
    }

    private static final MobileAdsManager INSTANCE = new MobileAdsManager();

    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<CompletionListener> listeners = new ArrayList<>();
    public SettingManager settingManager;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getInitializationStatus() {
        return Collections.emptyMap();
    }

    public void loadSettingManager(ContextWrapper context) {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    public void initializeOnCallingThread(ContextWrapper context) {
        // Completes start-up synchronously through the listener, before this method returns.
        settingManager.initializationListener.run();
    }

    /** Called through the settings manager's listener when start-up is done. */
    public void completeInitialization() {
        ArrayList<CompletionListener> waiting;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : waiting) {
            listener.onInitializationComplete(getInitializationStatus());
        }
    }
}
