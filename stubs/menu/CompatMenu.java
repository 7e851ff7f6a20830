// Stand-in for androidx.core's SupportMenu; the framework hands in the concrete menu.
package menu;

import android.view.Menu;

public interface CompatMenu extends Menu {
}
