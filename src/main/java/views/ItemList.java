/*
 * Holds the ListItem entries of one screen and turns them into rows inside the container found by
 * viewId. add only queues an item. render inflates one row per item, tags the row with its item,
 * records it in itemViews, and then wires every row's clickAction through attachListeners. clear
 * empties both collections and the container, so a following add and render start from nothing.
 * attachListeners can also be called on its own to set the click actions again without rebuilding
 * the rows.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldarix.einbuergerungstest.R;

import android.app.Activity;

import items.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Renders ListItem rows into the container view with the given id and keeps each row's view in
 * itemViews, keyed by its item, so the click listeners can be removed and attached again.
 */
public final class ItemList {
    public final Activity activity;
    public final int viewId;
    /**
     * Rows are added in the order of this list. itemViews has no order, so attachListeners visits
     * the rows in hash order.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    public final HashMap<ListItem, View> itemViews = new HashMap<>();

    public ItemList(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    public final void add(ListItem item) {
        items.add(item);
    }

    /** Drops the items and their rows, from the screen too while the container is shown. */
    public final void clear() {
        items.clear();
        itemViews.clear();
        // findViewById gives null when the current layout lacks this id, for example before
        // setContentView, hence the check.
        ViewGroup container = activity.findViewById(viewId);
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Adds one row per item. A row with a secondary action is the first option row: a random-test
     * button and a favourites button for the secondary action. Other rows show title and label.
     */
    public final void render() {
        // Calling render twice without clear in between adds every row a second time.
        ViewGroup container = activity.findViewById(viewId);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (ListItem item : items) {
            View row;
            if (item.secondaryAction != null) {
                // The horizontal line holds both buttons and is what the container receives. row
                // is the first button, so the item's clickAction ends up on that button.
                LinearLayout line = new LinearLayout(activity);
                // With attachToRoot false, the line only supplies layout parameters; both buttons
                // are added to it explicitly below.
                row = inflater.inflate(R.layout.view_button_slice, line, false);
                ((Button) row).setText(R.string.config_quiz_set_random);
                Button secondary = (Button) inflater.inflate(R.layout.view_button_slice, line, false);
                secondary.setText(R.string.config_quiz_set_favourites);
                secondary.setOnClickListener(item.secondaryAction);
                line.addView(row);
                line.addView(secondary);
                container.addView(line);
            } else {
                row = inflater.inflate(android.R.layout.simple_list_item_2, container, false);
                // A literal text takes precedence; otherwise textRes is formatted with textArgs.
                String label = item.text != null ? item.text : activity.getString(item.textRes, item.textArgs);
                TextView title = row.findViewById(android.R.id.text1);
                TextView text = row.findViewById(android.R.id.text2);
                // With a title resource the row shows the title over the label. Without one, the
                // label becomes the title and the second line is hidden.
                if (item.titleRes != 0) {
                    title.setText(item.titleRes);
                    text.setText(label);
                } else {
                    title.setText(label);
                    text.setVisibility(View.GONE);
                }
                row.setBackgroundResource(R.drawable.listitem_background);
                container.addView(row);
            }
            // The tag lets a click handler get the item back from the clicked view.
            row.setTag(item);
            itemViews.put(item, row);
        }
        // The listeners are attached only once every row exists, so each row in itemViews,
        // including rows kept from an earlier render, gets its action set again.
        attachListeners();
    }

    public final void attachListeners() {
        for (Map.Entry<ListItem, View> entry : itemViews.entrySet()) {
            entry.getValue().setOnClickListener(entry.getKey().clickAction);
        }
    }
}
