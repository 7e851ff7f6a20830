/*
 * Boots the app as a launcher would and prints what the first screen shows; it asserts nothing.
 * launch asks the package manager for the launch intent, loads the activity class it names and
 * runs it through setup. texts walks the window's view tree depth first and keeps the non-empty
 * text of each shown TextView.
 */
package com.veldarix.einbuergerungstest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app as a phone's launcher does (the manifest's application, then the activity that the
 * launcher intent resolves to, through create, start and resume) and prints what the main screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Resolves the launcher intent through the package manager and brings that activity up to resumed. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This returns null when no activity has the launcher filter, and the following call would
        // then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A missing class throws ClassNotFoundException. A class that is not an Activity makes
        // asSubclass throw ClassCastException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of all shown text views of the window, in layout order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group prunes
        // its whole subtree.
        if (!view.isShown())
            return;
        // TextView subclasses such as buttons are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Children are visited by index, which yields layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // Prints the application class actually created from the manifest.
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Launcher activity: " + activity.getClass().getName());
        for (String text : texts(activity))
            System.out.println("  " + text);
    }
}
