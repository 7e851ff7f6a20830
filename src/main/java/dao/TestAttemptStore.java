/*
 * Combines unrelated helpers in one class: the Room DAO for test_attempt (a delete adapter, a
 * duration sum and the Result-to-text mapping used by the insert and update adapters), an
 * action-mode callback that wraps compat modes and menus for a platform callback, a Bundle kept as
 * JSON in SharedPreferences under one key, a wait for an analytics event, and cancelling a
 * fragment animation. Each helper casts the public fields to its own types, so an instance serves
 * only the helper whose constructor or caller filled them to match. The bundle helper keeps its
 * last loaded or saved Bundle in cache. onResult and onEvent share a latch held in sink.
 */
package dao;

import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;

import analytics.AnalyticsForwarder;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo;
import androidx.fragment.app.SpecialEffectsController.Operation;
import androidx.room.RoomSQLiteQuery;

import callbacks.BundleListener;
import callbacks.NamedBundleListener;

import cancellation.CancelCallback;

import collection.IndexedMap;
import collection.SimpleMap;

import com.google.android.gms.internal.measurement.ArrayValuesFeature;
import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import common.Checks;

import compat.CompatMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.CrashLogger;

import measurement.FeatureFlags;
import measurement.MeasurementRuntime;
import measurement.PreferenceStore;

import menu.CompatMenu;
import menu.MenuItemWrapper;
import menu.MenuWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TestAttemptStore implements NamedBundleListener, BundleListener, CancelCallback {

    // The fields serve several unrelated roles; what they hold depends on the constructor used.
    public Object sink;
    public Object dataSource;
    public Object cache;
    public Object context;
    // The DAO role's delete adapter; its database is in dataSource.
    public EntityDeleter deleter;

    /** The DAO of `test_attempt`, as AppDatabase_Impl builds it. */
    public TestAttemptStore(AppDatabase_Impl database) {
        // sumAttemptDurations later casts dataSource back to AppDatabase_Impl to run its query.
        this.dataSource = database;
        this.deleter = new EntityDeleter(database, 0);
    }

    public TestAttemptStore() {
        // Fills every field with an empty container: maps in dataSource and sink, sparse arrays in
        // context and cache.
        this.dataSource = new IndexedMap();
        this.context = new SparseArray<>();
        this.cache = new LongSparseArray();
        this.sink = new IndexedMap();
    }

    /**
     * Maps by ordinal, so the stored text depends on the declaration order of Result's constants,
     * and reordering them changes what is written to the result column. An ordinal past 3 throws
     * IllegalArgumentException, and a null result throws NullPointerException, so the adapters
     * check for null first.
     */
    public static String resultToString(TestAttemptStore testAttemptStore, Result result) {
        int ordinal = result.ordinal();
        if (ordinal == 0) {
            return "SUCCESS";
        }
        if (ordinal == 1) {
            return "FAILURE";
        }
        if (ordinal == 2) {
            return "IN_PROGRESS";
        }
        if (ordinal == 3) {
            return "CANCELLED";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + result);
    }

    /**
     * Searches cache, read as a list of wrappers, by identity, so one compat action mode maps to
     * the same wrapper on every callback. Only when none matches is a new wrapper created with
     * context as its Context and appended. Null entries are skipped.
     */
    public ActionModeWrapper wrapActionMode(CompatActionMode actionMode) {
        ArrayList wrappers = (ArrayList) this.cache;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(i);
            if (wrapper != null && wrapper.wrappedMode == actionMode) {
                return wrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.context, actionMode);
        wrappers.add(newWrapper);
        return newWrapper;
    }

    /**
     * Totals ended minus started over finished attempts (ended != 0) that lie strictly inside both
     * bounds. Example: attempts (100, 160) and (200, 230) with bounds 50 and 300 give 60 + 30 =
     * 90; an attempt starting at exactly 50 is left out.
     */
    public long sumAttemptDurations(long startedAfter, long endedBefore) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(ended - started) FROM test_attempt WHERE ended != 0 AND started > ? AND ended < ?", 2);
        query.bindLong(1, startedAfter);
        query.bindLong(2, endedBefore);
        AppDatabase_Impl database = (AppDatabase_Impl) this.dataSource;
        // Throws when called on the main thread unless the database allows main-thread queries,
        // because the query runs synchronously.
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            // The cursor is closed and the query returned to Room's shared pool even when reading
            // throws; the query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Forwards to the platform callback in dataSource, passing the cached wrapper for the mode and
     * a new MenuItemWrapper for the item on each click.
     */
    public boolean onActionItemClicked(CompatActionMode actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.dataSource).onActionItemClicked(wrapActionMode(actionMode), new MenuItemWrapper((Context) this.context, (CompatMenuItem) menuItem));
    }

    /**
     * Menu wrappers are cached in the map held in sink, keyed by the compat menu, so creating the
     * mode again for one menu reuses a single wrapper.
     */
    public boolean onCreateActionMode(CompatActionMode actionMode, CompatMenu compatMenu) {
        ActionModeWrapper wrapper = wrapActionMode(actionMode);
        SimpleMap menus = (SimpleMap) this.sink;
        Menu menu = (Menu) menus.getOrDefault(compatMenu, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.context, compatMenu);
            menus.put(compatMenu, menu);
        }
        return ((ActionMode.Callback) this.dataSource).onCreateActionMode(wrapper, menu);
    }

    /**
     * Reads preferences only while cache is null; later calls reuse cache until saveBundle
     * replaces it. The stored JSON is an array of objects with name n, type t and value v as text.
     * A value that fails to parse is dropped alone, while an unparseable array leaves cache null.
     * The caller gets a copy, so its changes never reach cache.
     */
    public Bundle loadBundle() {
        JSONObject item;
        if (((Bundle) this.cache) == null) {
            PreferenceStore store = (PreferenceStore) this.sink;
            String json = store.getPreferences().getString((String) this.dataSource, null);
            if (json != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray items = new JSONArray(json);
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            item = items.getJSONObject(i);
                            String name = item.getString("n");
                            String type = item.getString("t");
                            char c = 65535;
                            // Switches on the string's hash, then confirms with equals, mapping d,
                            // l, s, ia and la to 0 through 4; 65535 stands for any other type.
                            switch (type.hashCode()) {
                                case 100:
                                    if (type.equals("d")) {
                                        c = 0;
                                        break;
                                    }
                                    break;
                                case 108:
                                    if (type.equals("l")) {
                                        c = 1;
                                        break;
                                    }
                                    break;
                                case 115:
                                    if (type.equals("s")) {
                                        c = 2;
                                        break;
                                    }
                                    break;
                                case 3352:
                                    if (type.equals("ia")) {
                                        c = 3;
                                        break;
                                    }
                                    break;
                                case 3445:
                                    if (type.equals("la")) {
                                        c = 4;
                                        break;
                                    }
                                    break;
                            }
                            if (c == 0) {
                                bundle.putDouble(name, Double.parseDouble(item.getString("v")));
                            } else if (c == 1) {
                                bundle.putLong(name, Long.parseLong(item.getString("v")));
                            } else if (c != 2) {
                                MeasurementRuntime runtime = (MeasurementRuntime) store.runtime;
                                // Arrays are restored only while the ARRAY_VALUES flag is on;
                                // otherwise the entry is skipped with no warning. Example: v "[1,
                                // 2]" parses as a JSON array into int[]{1, 2}, and optInt gives 0
                                // for an element that is not a number.
                                if (c == 3) {
                                    ArrayValuesFeature.compiled();
                                    if (runtime.config.isEnabled(null, FeatureFlags.ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(item.getString("v"));
                                        int length = values.length();
                                        int[] ints = new int[length];
                                        for (int j = 0; j < length; j++) {
                                            ints[j] = values.optInt(j);
                                        }
                                        bundle.putIntArray(name, ints);
                                    }
                                } else if (c != 4) {
                                    store.getLogger().warnings.logWithValue(type, "Unrecognized persisted bundle type. Type");
                                } else {
                                    ArrayValuesFeature.compiled();
                                    if (runtime.config.isEnabled(null, FeatureFlags.ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(item.getString("v"));
                                        int length = values.length();
                                        long[] longs = new long[length];
                                        for (int j = 0; j < length; j++) {
                                            longs[j] = values.optLong(j);
                                        }
                                        bundle.putLongArray(name, longs);
                                    }
                                }
                            } else {
                                bundle.putString(name, item.getString("v"));
                            }
                        } catch (JSONException | NumberFormatException e) {
                            store.getLogger().warnings.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    this.cache = bundle;
                } catch (JSONException e) {
                    store.getLogger().warnings.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            // Reached when nothing is stored or the array failed to parse; the empty Bundle that
            // the key constructor put in context becomes the cache, so preferences are not read
            // again.
            if (((Bundle) this.cache) == null) {
                this.cache = (Bundle) this.context;
            }
        }
        Bundle cached = (Bundle) this.cache;
        Checks.checkNotNull(cached);
        return new Bundle(cached);
    }

    /**
     * The cache object is the lock, so on one instance only one call waits at a time and sink
     * holds a single latch.
     */
    @Override // callbacks.BundleListener
    public void onResult(Bundle bundle) {
        synchronized (this.cache) {
            CrashLogger logger = CrashLogger.shared;
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle);
            // The latch must exist before forwarding, because onEvent may count it down during or
            // right after the forwarded call.
            this.sink = new CountDownLatch(1);
            ((AnalyticsForwarder) this.dataSource).onResult(bundle);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                // Waits up to 500 units of the TimeUnit held in context; a timeout or an
                // interruption is only logged, and the method then continues.
                if (((CountDownLatch) this.sink).await(500, (TimeUnit) this.context)) {
                    logger.debug("App exception callback received from Analytics listener.");
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            // Cleared so that onEvent ignores an _ae event that arrives after the wait.
            this.sink = null;
        }
    }

    /**
     * Writes a copy of the bundle under the key in dataSource and makes that copy the cache, so
     * loadBundle returns it without reading preferences. A null or empty bundle removes the key.
     * Null values are skipped, and unsupported types are skipped with a warning.
     */
    public void saveBundle(Bundle bundle) {
        Bundle copy;
        if (bundle == null) {
            copy = new Bundle();
        } else {
            copy = new Bundle(bundle);
        }
        PreferenceStore store = (PreferenceStore) this.sink;
        SharedPreferences.Editor editor = store.getPreferences().edit();
        if (copy.size() == 0) {
            editor.remove((String) this.dataSource);
        } else {
            JSONArray items = new JSONArray();
            for (String key : copy.keySet()) {
                Object value = copy.get(key);
                if (value != null) {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("n", key);
                        ArrayValuesFeature.compiled();
                        // With ARRAY_VALUES on, int[] and long[] are also kept, as Arrays.toString
                        // text such as "[1, 2]" that loadBundle parses back as JSON; with it off,
                        // only String, Long and Double are kept.
                        if (((MeasurementRuntime) store.runtime).config.isEnabled(null, FeatureFlags.ARRAY_VALUES)) {
                            if (value instanceof String) {
                                item.put("v", String.valueOf(value));
                                item.put("t", "s");
                            } else if (value instanceof Long) {
                                item.put("v", String.valueOf(value));
                                item.put("t", "l");
                            } else if (value instanceof int[]) {
                                item.put("v", Arrays.toString((int[]) value));
                                item.put("t", "ia");
                            } else if (value instanceof long[]) {
                                item.put("v", Arrays.toString((long[]) value));
                                item.put("t", "la");
                            } else if (value instanceof Double) {
                                item.put("v", String.valueOf(value));
                                item.put("t", "d");
                            } else {
                                store.getLogger().warnings.logWithValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                                continue;
                            }
                        } else {
                            item.put("v", String.valueOf(value));
                            if (value instanceof String) {
                                item.put("t", "s");
                            } else if (value instanceof Long) {
                                item.put("t", "l");
                            } else if (value instanceof Double) {
                                item.put("t", "d");
                            } else {
                                store.getLogger().warnings.logWithValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                                continue;
                            }
                        }
                        items.put(item);
                    } catch (JSONException e) {
                        store.getLogger().warnings.logWithValue(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            editor.putString((String) this.dataSource, items.toString());
        }
        // apply writes in the background, while the cache changes at once, so loadBundle sees the
        // new values before the write finishes.
        editor.apply();
        this.cache = copy;
    }

    /**
     * Stops the view's animation, lets the container in context finish its pending transition of
     * that view, and tells the AnimationInfo in cache that the effect is complete.
     */
    @Override // cancellation.CancelCallback
    public void cancelAnimation() {
        View view = (View) this.dataSource;
        view.clearAnimation();
        ((ViewGroup) this.context).endViewTransition(view);
        ((AnimationInfo) this.cache).completeSpecialEffect();
        // The message is built only when verbose logging is on.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation " + ((Operation) this.sink) + " has been cancelled.");
        }
    }

    /**
     * Counts down only for the _ae event and only while onResult is waiting with a latch in sink;
     * every other event, and any event outside a wait, is ignored.
     */
    @Override // callbacks.NamedBundleListener
    public void onEvent(String name, Bundle bundle) {
        CountDownLatch countDownLatch = (CountDownLatch) this.sink;
        if (countDownLatch == null) {
            return;
        }
        if ("_ae".equals(name)) {
            countDownLatch.countDown();
        }
    }

    /**
     * Bundle role: sink holds the preference store, dataSource the key, which must not be empty,
     * and context an empty Bundle used as the default when nothing is stored.
     */
    public TestAttemptStore(PreferenceStore store, String key) {
        this.sink = store;
        Checks.checkNotEmpty(key);
        this.dataSource = key;
        this.context = new Bundle();
    }

    /**
     * Leaves every field null.
     */
    public TestAttemptStore(int i) {
    }
}
