// Stand-in for AndroidX RecyclerView (the platform has none): a ScrollView over a list that builds
// one view per adapter item, again on each change notice of the adapter. No recycling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import decoration.DividerDecoration;

public class RecyclerView extends ScrollView {
    public final LinearLayout list;
    public Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** Adds an item decoration: its divider is drawn between the rows. */
    public void addItemDecoration(DividerDecoration decoration) {
        // A second decoration replaces the first one's divider here, while RecyclerView keeps and
        // draws all of its decorations.
        list.setDividerDrawable(decoration.divider);
        list.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Ignored here, since every change notice rebuilds all rows anyway.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        list.setOrientation(layoutManager.orientation);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.view = this;
        }
        update();
    }

    void update() {
        list.removeAllViews();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            list.addView(adapter.createView(list, position));
        }
    }

    public abstract static class Adapter {
        public final Observable mObservable = new Observable();

        public abstract int getItemCount();

        public abstract View createView(ViewGroup parent, int position);
    }

    /** The adapter's change notice: notifyChanged() rebuilds the rows of the list that shows the adapter. */
    public static final class Observable {
        RecyclerView view;

        public void notifyChanged() {
            if (view != null) {
                view.update();
            }
        }
    }
}
