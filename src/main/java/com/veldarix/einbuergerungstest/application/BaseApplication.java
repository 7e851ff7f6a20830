/*
 * Sets up app-wide state once per process start. It builds the Room database, starts ads, wires
 * the billing client with every product key and, on Android O and later, registers the
 * notification channel. The results live in public static fields that other code reads directly,
 * so database and productManager stay null until onCreate has run.
 */
package com.veldarix.einbuergerungstest.application;

import compat.NotificationChannels;

import ads.helper.AdsHelper;

import billing.NetworkBillingClient;

import androidx.room.Room;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.room.RoomDatabase;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.model.room.AppDatabase;
import com.veldarix.einbuergerungstest.utils.Product;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class BaseApplication extends Application {
    public static AppDatabase database;
    public static NetworkBillingClient productManager;
    /**
     * Captured once when the class is initialised, so later changes to the default locale do not
     * update it.
     */
    public static final Locale defaultLocale = Locale.getDefault();
    public static WeakReference appContextRef;

    @Override
    public final void onCreate() {
        super.onCreate();

        final Context context = this.getApplicationContext();
        appContextRef = new WeakReference<>(context);

        // Room database builder options
        RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, context.getPackageName().replace('.', '_') + "_database");
        // The builder fields are set directly. Main-thread queries let callers use the database
        // synchronously from the UI thread. With migrations not required and destructive downgrade
        // allowed, a schema change without a migration makes Room drop and recreate the tables
        // rather than fail.
        builder.allowMainThreadQueries = true;
        builder.requireMigration = false;
        builder.allowDestructiveMigrationOnDowngrade = true;
        // The database file name comes from the package name with dots swapped for underscores,
        // e.g. "com.veldarix.einbuergerungstest" gives "com_veldarix_einbuergerungstest_database".
        database = (AppDatabase) builder.build();

        AdsHelper.initializeAds(this);

        // Initialise the product manager
        final Context appContext = (Context) appContextRef.get();
        // Billing setup is skipped when the weak reference already yields null.
        if (appContext != null) {
            productManager = new NetworkBillingClient(appContext);

            // Every Product key is added before the billing connection is opened and before the
            // worker thread is started.
            for (Product product : Product.values())
                productManager.keys.add(product.mProductKey);

            productManager.billingClient.connect(productManager.manager);
            ((Thread) productManager.manager.workerThread).start();
        }

        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is fully configured before createNotificationChannel, because Android
            // ignores most later changes to an existing channel's settings.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String name = getString(R.string.noti_channel_name);
            String descriptionText = getString(R.string.noti_channel_description);
            NotificationChannel channel = NotificationChannels.createChannel(name, descriptionText);
            channel.setDescription(descriptionText);
            NotificationChannels.configureLights(channel);
            NotificationChannels.configureBadge(channel);
            NotificationChannels.configureBypassDnd(channel);
            NotificationChannels.configureLockscreen(channel);
            NotificationChannels.configureSound(channel);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }
    }
}
