/*
 * Unit tests of assorted library classes, each exercised through its own public calls. A plain
 * Application is used, so the app's own start-up code does not run. They cover activity results
 * with their launcher and lifecycle observer, saved-state parcelling, service binding records,
 * transport backends, and the NDK session provider that queues calls until its delegate arrives.
 * Several roles of TestAttemptStore are covered too, chosen by its constructor and the objects
 * placed in its fields: bundle storage in preferences, action-mode callbacks, the wait for an _ae
 * event, and cancelling an animation.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import activityresult.ActivityResult;
import activityresult.ActivityResultLauncherImpl;
import activityresult.ActivityResultLifecycleObserver;
import activityresult.ActivityResultUnregisterLauncher;
import actionmode.CompatActionMode;
import analytics.AnalyticsForwarder;
import app.connection.ConnectionTracker;
import collection.SimpleMap;
import com.google.android.datatransport.runtime.backends.BackendResponse.Status;
import androidx.activity.result.contract.ActivityResultContract;
import crashlytics.ndk.NdkSessionProvider;
import crashlytics.ndk.OpenSessionHandler;
import dao.TestAttemptStore;
import inject.ContextHolder;
import measurement.FeatureFlags;
import measurement.MeasurementRuntime;
import measurement.PreferenceStore;
import menu.CompatMenu;
import pending.PendingComponent;
import state.BaseSavedState;
import transport.backend.BackendConfig;
import transport.backend.BackendRegistry;
import transport.backend.BackendResponse;
import transport.backend.ContextSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The library parts, each through their own public calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPartsTest {
    /**
     * The plain Application installed by the Config annotation.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records each launch's request code and input instead of starting anything.
     */
    static class Registry extends ActivityResultRegistry {
        final ArrayList<Object> launched = new ArrayList<>();

        @Override
        public void onLaunch(Object requestCode, ActivityResultContract contract, Parcelable input) {
            launched.add(requestCode);
            launched.add(input);
        }
    }

    @Test
    public void activityResultParcelsAndPrints() {
        Parcel parcel = Parcel.obtain();
        // -1 is Activity.RESULT_OK. Both the code and the intent's action must survive writing and
        // reading the parcel.
        new ActivityResult(-1, new Intent("go")).writeToParcel(parcel, 0);
        // Reading starts again from the beginning of what was written.
        parcel.setDataPosition(0);
        ActivityResult read = ActivityResult.CREATOR.createFromParcel(parcel);
        assertEquals(-1, read.resultCode);
        assertEquals("go", read.data.getAction());
        // toString spells out code 0 as RESULT_CANCELED and prints a null intent as null. Other
        // codes, such as 5, print as plain numbers.
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", new ActivityResult(0, null).toString());
        assertTrue(new ActivityResult(5, null).toString().contains("resultCode=5,"));
    }

    @Test
    public void launcherNeedsRegisteredKeyAndDropsItWhenLaunchFails() {
        Registry registry = new Registry();
        ActivityResultLauncherImpl launcher = new ActivityResultLauncherImpl(registry, "k", null);
        // Launching throws while the key has no request code.
        assertThrows(IllegalStateException.class, () -> launcher.launch(new Bundle()));
        // Giving k the request code 7, as registration would, lets launch reach onLaunch with 7
        // and the same input bundle.
        registry.mKeyToRc.put("k", 7);
        Bundle input = new Bundle();
        launcher.launch(input);
        assertEquals(7, registry.launched.get(0));
        assertSame(input, registry.launched.get(1));
        assertTrue(registry.mLaunchedKeys.contains("k"));
        // Cleared first, so the assertion below checks that the failing launch leaves k unmarked.
        registry.mLaunchedKeys.clear();
        // A String is not Parcelable, so passing it on to onLaunch fails with a cast.
        assertThrows(ClassCastException.class, () -> launcher.launch("not parcelable"));
        assertFalse(registry.mLaunchedKeys.contains("k"));
    }

    @Test
    public void observerDeliversHeldResultsOnceAndUnregisters() {
        Registry registry = new Registry();
        ArrayList<Object> got = new ArrayList<>();
        ActivityResultLifecycleObserver observer = new ActivityResultLifecycleObserver(registry, "k", got::add, null);
        // Two results for k are held before any observer exists: one already parsed, and one raw
        // ActivityResult in the bundle.
        registry.mParsedPendingResults.put("k", "held");
        registry.mPendingResults.putParcelable("k", new ActivityResult(-1, null));
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        // Two ON_START events deliver two results in total, the parsed one first. Each held result
        // is handed over only once.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals(2, got.size());
        assertEquals("held", got.get(0));
        assertEquals(-1, ((ActivityResult) got.get(1)).resultCode);
        // ON_START has registered the callback. ON_STOP removes it again but keeps the request
        // code.
        assertTrue(registry.mKeyToCallback.containsKey("k"));
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(registry.mKeyToCallback.containsKey("k"));
        registry.mKeyToRc.put("k", 3);
        // Only ON_DESTROY drops the key's request code.
        observer.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
        assertFalse(registry.mKeyToRc.containsKey("k"));
        registry.mKeyToRc.put("j", 4);
        // unregister also drops the key's request code.
        new ActivityResultUnregisterLauncher(registry, "j", null).unregister();
        assertFalse(registry.mKeyToRc.containsKey("j"));
    }

    /**
     * Minimal subclass that exposes both BaseSavedState constructors.
     */
    static class State extends BaseSavedState {
        State(Parcelable superState) {
            super(superState);
        }

        State(Parcel in) {
            super(in, null);
        }
    }

    @Test
    public void savedStateMapsMissingParentToEmptyState() {
        // A parent of EMPTY_STATE is kept as a null superState.
        assertNull(new State(BaseSavedState.EMPTY_STATE).superState);
        // A null parent throws; callers pass EMPTY_STATE when there is none.
        assertThrows(IllegalArgumentException.class, () -> new State((Parcelable) null));
        Parcel parcel = Parcel.obtain();
        BaseSavedState.EMPTY_STATE.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading an empty state from a parcel gives back the shared EMPTY_STATE instance.
        assertSame(BaseSavedState.EMPTY_STATE, BaseSavedState.CREATOR.createFromParcel(parcel));
        parcel.setDataPosition(0);
        // The parcel constructor, given a null class loader, also maps a written empty parent to
        // EMPTY_STATE.
        assertSame(BaseSavedState.EMPTY_STATE, new State(parcel).superState);
    }

    /**
     * Does nothing; the tracker only uses the connection as a key.
     */
    static class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Test
    public void connectionTrackerRecordsBindingsAndRefusesStoppedPackages() {
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        Connection connection = new Connection();
        Intent intent = new Intent().setComponent(new ComponentName(context, "some.Service"));
        assertTrue(tracker.bindService(context, intent, connection, 1));
        // Binding the same connection twice keeps a single record.
        assertTrue(tracker.bindService(context, intent, connection, 1));
        assertEquals(1, tracker.bindings.size());
        tracker.unbindService(context, connection);
        assertTrue(tracker.bindings.isEmpty());
        // A second unbind of a connection that is no longer recorded must not throw.
        tracker.unbindService(context, connection);

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.app";
        // FLAG_STOPPED marks the package as stopped. The tracker must refuse to bind to it and
        // record nothing.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(context.getPackageManager()).installPackage(stopped);
        assertFalse(tracker.bindService(context, new Intent().setClassName("stopped.app", "S"), connection, 1));
        assertTrue(tracker.bindings.isEmpty());
    }

    @Test
    public void backendRegistryCreatesOneBackendPerKnownName() {
        // ContextSupplier with 0 yields a BackendConfig holding the same context, and with 1 the
        // package name.
        BackendConfig config = (BackendConfig) new ContextSupplier(new ContextHolder(context), 0).get();
        assertSame(context, config.context);
        assertEquals(context.getPackageName(), new ContextSupplier(new ContextHolder(context), 1).get());
        BackendRegistry registry = new BackendRegistry(context, config);
        // getBackend creates the backend once and returns that same object afterwards.
        assertSame(registry.getBackend("cct"), registry.getBackend("cct"));
        assertEquals("cct", registry.getBackend("cct").params.backendName);
        // An unknown name gives null and is not cached.
        assertNull(registry.getBackend("other"));
        assertFalse(registry.backends.containsKey("other"));

        // BackendResponse compares by value: equal status and wait give equal objects and hash
        // codes, and a difference in either field breaks equality.
        BackendResponse ok = new BackendResponse(Status.OK, 5);
        assertEquals(ok, new BackendResponse(Status.OK, 5));
        assertEquals(ok.hashCode(), new BackendResponse(Status.OK, 5).hashCode());
        assertNotEquals(ok, new BackendResponse(Status.OK, 6));
        assertNotEquals(ok, new BackendResponse(Status.FATAL_ERROR, 5));
        assertEquals("BackendResponse{status=OK, nextRequestWaitMillis=5}", ok.toString());
    }

    @Test
    public void ndkProviderAnswersNoSessionUntilItsProviderArrives() {
        PendingComponent recorder = new PendingComponent();
        NdkSessionProvider provider = new NdkSessionProvider(recorder);
        // Before a delegate exists, the provider answers with NO_OP_SESSION and false.
        assertSame(NdkSessionProvider.NO_OP_SESSION, provider.sessionFor("s"));
        assertFalse(provider.isSessionReady());
        assertFalse(provider.hasSession("s"));
        provider.openSession("s", 9, null);
        // openSession is only recorded: the recorder now holds two handlers.
        assertEquals(2, recorder.handlers.size());

        PendingComponent nativeRecorder = new PendingComponent();
        NdkSessionProvider nativeProvider = new NdkSessionProvider(nativeRecorder);
        // Providing the delegate sets provider.delegate and replays the recorded calls on it. The
        // delegate's own recorder then holds the open call with session s and timestamp 9.
        recorder.provide(nativeProvider);
        assertSame(nativeProvider, provider.delegate.get());
        OpenSessionHandler opened = (OpenSessionHandler) nativeRecorder.handlers.get(1);
        assertEquals("s", opened.sessionId);
        assertEquals(9, opened.timestamp);
    }

    @Test
    public void storedBundleRoundTripsEachTypeAndHonoursTheArrayFlag() {
        // With ARRAY_VALUES on, int and long arrays are stored along with strings, longs and
        // doubles.
        PreferenceStore prefs = new PreferenceStore(context.getSharedPreferences("m", 0), new MeasurementRuntime(FeatureFlags.ARRAY_VALUES));
        Bundle bundle = new Bundle();
        bundle.putString("s", "x");
        bundle.putLong("l", 4L);
        bundle.putDouble("d", 1.5);
        bundle.putIntArray("ia", new int[]{1, 2});
        bundle.putLongArray("la", new long[]{3L});
        // A boolean is not one of the stored types, so it is absent after loading.
        bundle.putBoolean("skipped", true);
        new TestAttemptStore(prefs, "key").saveBundle(bundle);
        Bundle read = new TestAttemptStore(prefs, "key").loadBundle();
        assertEquals("x", read.getString("s"));
        assertEquals(4L, read.getLong("l"));
        assertEquals(1.5, read.getDouble("d"), 0);
        assertArrayEquals(new int[]{1, 2}, read.getIntArray("ia"));
        assertArrayEquals(new long[]{3L}, read.getLongArray("la"));
        assertFalse(read.containsKey("skipped"));

        // The same preferences read without the flag leave the arrays out.
        PreferenceStore noArrays = new PreferenceStore(prefs.preferences, new MeasurementRuntime());
        assertFalse(new TestAttemptStore(noArrays, "key").loadBundle().containsKey("ia"));
        // Saving null removes the key altogether.
        new TestAttemptStore(noArrays, "key").saveBundle(null);
        assertFalse(prefs.preferences.contains("key"));
        // Text that cannot be parsed loads as an empty bundle instead of throwing.
        prefs.preferences.edit().putString("key", "not json").commit();
        assertTrue(new TestAttemptStore(prefs, "key").loadBundle().isEmpty());
        // An empty key is refused.
        assertThrows(IllegalArgumentException.class, () -> new TestAttemptStore(prefs, ""));
    }

    /**
     * Action mode with a fixed title; its other calls do nothing.
     */
    static class Mode extends CompatActionMode {
        @Override public void setTitle(CharSequence title) { }
        @Override public void setTitle(int resId) { }
        @Override public void setSubtitle(CharSequence subtitle) { }
        @Override public void setSubtitle(int resId) { }
        @Override public void setCustomView(View view) { }
        @Override public void invalidate() { }
        @Override public void finish() { }
        @Override public Menu getMenu() { return null; }
        @Override public CharSequence getTitle() { return "mode"; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }

    static class Item extends RoboMenuItem implements compat.CompatMenuItem {
    }

    static class CompatMenuImpl extends RoboMenu implements CompatMenu {
    }

    @Test
    public void actionModeCallbacksSeeOneWrapperAndOneMenuPerMode() {
        ArrayList<Object> seen = new ArrayList<>();
        // Each test puts different kinds of objects into the fields, and the store acts according
        // to what it finds there.
        TestAttemptStore store = new TestAttemptStore(0);
        store.context = context;
        store.cache = new ArrayList<>();
        store.sink = new SimpleMap();
        store.dataSource = new ActionMode.Callback() {
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) { seen.add(mode); seen.add(menu); return true; }
            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) { seen.add(item.getTitle()); return true; }
            @Override public void onDestroyActionMode(ActionMode mode) { }
        };
        Mode mode = new Mode();
        CompatMenuImpl menu = new CompatMenuImpl();
        assertTrue(store.onCreateActionMode(mode, menu));
        // Two creates with the same mode and menu must hand the callback identical wrapper and
        // menu objects.
        assertTrue(store.onCreateActionMode(mode, menu));
        assertSame(seen.get(0), seen.get(2));
        assertSame(seen.get(1), seen.get(3));
        // The wrapper passes getTitle through to the wrapped mode.
        assertEquals("mode", ((ActionMode) seen.get(0)).getTitle());
        Item item = new Item();
        item.setTitle("tapped");
        // The clicked item reaches the callback with its title.
        assertTrue(store.onActionItemClicked(mode, item));
        assertEquals("tapped", seen.get(4));
    }

    @Test
    public void appExceptionWaitEndsOnAeOrTimesOut() {
        TestAttemptStore store = new TestAttemptStore(0);
        // An _ae event recorded before the wait lets the wait end without sitting out its timeout.
        store.onEvent("_ae", null);
        store.cache = new Object();
        store.context = TimeUnit.SECONDS;
        AnalyticsForwarder forwarder = new AnalyticsForwarder();
        forwarder.listener = store;
        store.dataSource = forwarder;
        // The timeout is counted in seconds, so returning in under five seconds shows that the
        // wait did not run out.
        long start = System.nanoTime();
        store.onResult(new Bundle());
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        assertNull(store.sink);
        forwarder.listener = null;
        // With no listener, no _ae can arrive. With the unit set to milliseconds, the wait ends by
        // timing out, and quickly.
        store.context = TimeUnit.MILLISECONDS;
        store.onResult(new Bundle());
        assertNull(store.sink);
    }

    @Test
    public void cancelledAnimationEndsTheTransitionAndCompletesTheEffect() {
        boolean[] completed = {false};
        FrameLayout container = new FrameLayout(context);
        View view = new View(context);
        container.addView(view);
        // startViewTransition keeps the view among the container's disappearing children after
        // removeView, until endViewTransition is called.
        container.startViewTransition(view);
        container.removeView(view);
        TestAttemptStore store = new TestAttemptStore(0);
        store.dataSource = view;
        store.context = container;
        store.cache = new androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo(() -> completed[0] = true);
        // Cancelling must end that transition and run the completion callback given to
        // AnimationInfo.
        store.cancelAnimation();
        assertTrue(completed[0]);
        // No animation is left on the view afterwards.
        assertNull(view.getAnimation());
    }
}
