// Stand-in for AppCompat's ActionMode; the action-mode framework hands in the concrete mode.
package actionmode;

import android.view.ActionMode;

public abstract class CompatActionMode extends ActionMode {
}
