// Stand-in for AndroidX PreferenceGroupAdapter's sync runnable: rebuilds the adapter's rows.
package prefui;

public class HierarchySyncTask implements Runnable {
    private final PreferenceListAdapter adapter;

    public HierarchySyncTask(PreferenceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.sync();
    }
}
