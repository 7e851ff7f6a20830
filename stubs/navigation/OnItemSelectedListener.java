// Stand-in for Material's NavigationBarView.OnItemSelectedListener.
package navigation;

import android.view.MenuItem;

public interface OnItemSelectedListener {
    boolean onNavigationItemSelected(MenuItem item);
}
