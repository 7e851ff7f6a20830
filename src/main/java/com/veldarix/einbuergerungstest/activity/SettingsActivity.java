/*
 * Shows the settings screen: onCreate inflates the layout, makes the toolbar the action bar with
 * an up arrow and, on a first creation only, places a SettingsFragment in the settingsRoot
 * container. The public needsRestart flag is cleared on creation and read in onDestroy. When it is
 * true, closing the screen relaunches the app's launch activity in a fresh task and ends the
 * process.
 */
package com.veldarix.einbuergerungstest.activity;

import app.ui.BaseLanguageActivity;
import app.ui.SettingsFragment;

import appbar.SupportBar;

import util.Helper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.veldarix.einbuergerungstest.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentHostCallback;

public class SettingsActivity extends BaseLanguageActivity {
  public boolean needsRestart = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Helper.setupActivity(this);
    setContentView(R.layout.activity_settings);

    needsRestart = false;

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    SupportBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.menu_item_settings);
    }

    // Skipped after recreation because the fragment manager restores the existing fragment, and
    // adding another would stack a duplicate in the container.
    if (savedInstanceState == null) {
      FragmentHostCallback fragmentHost = mFragments.mHost;

      // Add the settings fragment to its container
      SettingsFragment settingsFragment = new SettingsFragment();
      FragmentManager fragmentManager = fragmentHost.mFragmentManager;
      // The add is built directly as a BackStackRecord on the host's fragment manager and
      // committed with commitInternal(false).
      BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
      fragmentTransaction.doAddOp(R.id.settingsRoot, settingsFragment, null, 1);
      fragmentTransaction.commitInternal(false);
    }
  }

  @Override
  public final void onDestroy() {
    try {
      // Restart the application if a changed setting requires it
      if (needsRestart) {
        PackageManager pm = getPackageManager();
        if (pm == null) {
          Log.e("Helper", "Was not able to restart application, PM null");
        } else {
          Intent startApplicationIntent = pm.getLaunchIntentForPackage(getPackageName());
          if (startApplicationIntent == null) {
            Log.e("Helper", "Was not able to restart application, startApplicationIntent null");
          } else {
            ComponentName componentName = startApplicationIntent.getComponent();
            // makeRestartActivityTask clears the task and starts the launch component as its root.
            // System.exit(0) then ends the process, so super.onDestroy is not reached on this
            // path.
            Intent mainIntent = Intent.makeRestartActivityTask(componentName);
            startActivity(mainIntent);
            finish();
            System.exit(0);
          }
        }
      }
    } catch (Exception e) {
      Log.e("Helper", "Was not able to restart application");
    }
    super.onDestroy();
  }

  // Navigating up behaves like going back
  @Override
  public final boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
