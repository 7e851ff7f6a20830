// Stand-in for AppCompat's wrapper that shows a support menu item as a platform MenuItem.
package menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import compat.CompatMenuItem;

/**
 * Methods not overridden here, such as setContentDescription, setTooltipText and setIconTintList,
 * keep MenuItem's do-nothing defaults, while AppCompat's wrapper forwards them to the item.
 */
public final class MenuItemWrapper implements MenuItem {
    public final Context context;
    public final CompatMenuItem item;

    public MenuItemWrapper(Context context, CompatMenuItem item) {
        this.context = context;
        this.item = item;
    }

    @Override public int getItemId() { return item.getItemId(); }
    @Override public int getGroupId() { return item.getGroupId(); }
    @Override public int getOrder() { return item.getOrder(); }
    /**
     * Setters return what the item returns, not this wrapper as AppCompat's wrapper does, so
     * chained calls go on to the unwrapped item.
     */
    @Override public MenuItem setTitle(CharSequence a) { return item.setTitle(a); }
    @Override public MenuItem setTitle(int a) { return item.setTitle(a); }
    @Override public CharSequence getTitle() { return item.getTitle(); }
    @Override public MenuItem setTitleCondensed(CharSequence a) { return item.setTitleCondensed(a); }
    @Override public CharSequence getTitleCondensed() { return item.getTitleCondensed(); }
    @Override public MenuItem setIcon(Drawable a) { return item.setIcon(a); }
    @Override public MenuItem setIcon(int a) { return item.setIcon(a); }
    @Override public Drawable getIcon() { return item.getIcon(); }
    @Override public MenuItem setIntent(Intent a) { return item.setIntent(a); }
    @Override public Intent getIntent() { return item.getIntent(); }
    @Override public MenuItem setShortcut(char a, char b) { return item.setShortcut(a, b); }
    @Override public MenuItem setNumericShortcut(char a) { return item.setNumericShortcut(a); }
    @Override public char getNumericShortcut() { return item.getNumericShortcut(); }
    @Override public MenuItem setAlphabeticShortcut(char a) { return item.setAlphabeticShortcut(a); }
    @Override public char getAlphabeticShortcut() { return item.getAlphabeticShortcut(); }
    @Override public MenuItem setCheckable(boolean a) { return item.setCheckable(a); }
    @Override public boolean isCheckable() { return item.isCheckable(); }
    @Override public MenuItem setChecked(boolean a) { return item.setChecked(a); }
    @Override public boolean isChecked() { return item.isChecked(); }
    @Override public MenuItem setVisible(boolean a) { return item.setVisible(a); }
    @Override public boolean isVisible() { return item.isVisible(); }
    @Override public MenuItem setEnabled(boolean a) { return item.setEnabled(a); }
    @Override public boolean isEnabled() { return item.isEnabled(); }
    @Override public boolean hasSubMenu() { return item.hasSubMenu(); }
    @Override public SubMenu getSubMenu() { return item.getSubMenu(); }
    /**
     * The listener receives the unwrapped item, while AppCompat passes its wrapper.
     */
    @Override public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener a) { return item.setOnMenuItemClickListener(a); }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return item.getMenuInfo(); }
    @Override public void setShowAsAction(int a) { item.setShowAsAction(a); }
    @Override public MenuItem setShowAsActionFlags(int a) { return item.setShowAsActionFlags(a); }
    @Override public MenuItem setActionView(View a) { return item.setActionView(a); }
    @Override public MenuItem setActionView(int a) { return item.setActionView(a); }
    @Override public View getActionView() { return item.getActionView(); }
    @Override public MenuItem setActionProvider(ActionProvider a) { return item.setActionProvider(a); }
    @Override public ActionProvider getActionProvider() { return item.getActionProvider(); }
    @Override public boolean expandActionView() { return item.expandActionView(); }
    @Override public boolean collapseActionView() { return item.collapseActionView(); }
    @Override public boolean isActionViewExpanded() { return item.isActionViewExpanded(); }
    @Override public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener a) { return item.setOnActionExpandListener(a); }
}
