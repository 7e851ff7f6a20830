/*
 * Tracks Android service bindings through one lazily created, process-wide instance, so unbinding
 * can find the connection object that was actually bound. Binding refuses explicit targets whose
 * package is marked stopped. It then records each connection that is not an
 * InternalServiceConnection in a concurrent map before binding, and drops that record if binding
 * fails or throws. Unbinding unbinds the recorded object, removes the entry and swallows the
 * exceptions raised for connections that are not bound.
 */
package app.connection;

import common.Checks;
import common.InternalServiceConnection;

import wrappers.PackageWrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile ConnectionTracker instance;
    /**
     * Keys and values are connections, and the value is the object that was bound; it can differ
     * from a later key that is merely equal to it.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Checks.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // Uses the context's class name as the caller label in duplicate warnings and passes no
        // executor, so the plain bindService overload is used.
        return bindWithLogging(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // Only tracked connections that are not internal take this path. The finally removes the
        // entry whether the unbind succeeds or throws one of the ignored exceptions.
        if (!(serviceConnection instanceof InternalServiceConnection) && this.bindings.containsKey(serviceConnection)) {
            try {
                ServiceConnection trackedConnection = (ServiceConnection) this.bindings.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                    return;
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                    return;
                }
            } finally {
                this.bindings.remove(serviceConnection);
            }
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
    }

    public final boolean bindWithLogging(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // A failed package lookup is ignored and binding goes ahead; only a found package
                // with FLAG_STOPPED set returns false without binding.
                if ((PackageWrappers.get(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!(serviceConnection instanceof InternalServiceConnection)) {
            // putIfAbsent keeps an existing entry. An equal but different object only triggers the
            // warning, and binding still continues.
            ServiceConnection existing = (ServiceConnection) this.bindings.putIfAbsent(serviceConnection, serviceConnection);
            if (!(existing == null || serviceConnection == existing)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            boolean bound;
            try {
                // The executor overload exists only from API 29 (Q); below that, or with no
                // executor, the three-argument call is used.
                bound = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) ? context.bindService(intent, serviceConnection, flags) : context.bindService(intent, flags, executor, serviceConnection);
            } catch (Throwable th) {
                // Two-argument remove deletes the entry only while it still maps to this exact
                // connection, so an earlier equal binding's record survives.
                this.bindings.remove(serviceConnection, serviceConnection);
                throw th;
            }
            if (!bound) {
                this.bindings.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) {
            return context.bindService(intent, serviceConnection, flags);
        } else {
            return context.bindService(intent, flags, executor, serviceConnection);
        }
    }
}
