// Stand-in for AppCompat's wrapper that shows an AppCompat action mode as a platform ActionMode.
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public final class ActionModeWrapper extends ActionMode {
    public final Context context;
    public final CompatActionMode wrappedMode;

    public ActionModeWrapper(Context context, CompatActionMode wrappedMode) {
        this.context = context;
        this.wrappedMode = wrappedMode;
    }

    @Override public void setTitle(CharSequence a) { wrappedMode.setTitle(a); }
    @Override public void setTitle(int a) { wrappedMode.setTitle(a); }
    @Override public void setSubtitle(CharSequence a) { wrappedMode.setSubtitle(a); }
    @Override public void setSubtitle(int a) { wrappedMode.setSubtitle(a); }
    @Override public void setCustomView(View a) { wrappedMode.setCustomView(a); }
    @Override public void invalidate() { wrappedMode.invalidate(); }
    @Override public void finish() { wrappedMode.finish(); }
    /**
     * getMenu returns the wrapped mode's menu unchanged, whereas AppCompat's wrapper first wraps
     * that menu in a platform menu adapter.
     */
    @Override public Menu getMenu() { return wrappedMode.getMenu(); }
    @Override public CharSequence getTitle() { return wrappedMode.getTitle(); }
    @Override public CharSequence getSubtitle() { return wrappedMode.getSubtitle(); }
    @Override public View getCustomView() { return wrappedMode.getCustomView(); }
    @Override public MenuInflater getMenuInflater() { return wrappedMode.getMenuInflater(); }
}
