// Stand-in for AndroidX LinearLayoutManager: only the orientation, which the RecyclerView stand-in applies.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
