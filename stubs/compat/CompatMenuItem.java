// Stand-in for androidx.core's SupportMenuItem; the framework hands in the concrete item.
package compat;

import android.view.MenuItem;

public interface CompatMenuItem extends MenuItem {
}
