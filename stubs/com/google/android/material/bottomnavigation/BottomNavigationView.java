// Stand-in for Material's BottomNavigationView: one row of tab buttons built from the app:menu resource.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import navigation.OnItemSelectedListener;

public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private OnItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Plain text buttons with no icons, whereas Material draws each item's icon and label.
            Button tab = new Button(context);
            tab.setText(item.getTitle());
            tab.setOnClickListener(view -> setSelectedItemId(item.getItemId()));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the item: the listener is told, and the item shows as selected unless the listener refuses. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null && (listener == null || listener.onNavigationItemSelected(item))) {
            for (int i = 0; i < menu.size(); i++) {
                getChildAt(i).setSelected(menu.getItem(i) == item);
                // Selection shows only by dimming the other tabs, whereas Material tints the
                // selected item.
                getChildAt(i).setAlpha(menu.getItem(i) == item ? 1f : 0.6f);
            }
        }
    }
}
