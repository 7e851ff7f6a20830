/*
 * Holds two unrelated sets of members, each filled by its own constructor: the database
 * constructor feeds the `test_question` query, and the activity constructor feeds the toolbar
 * menu. The other role's fields stay null, so an instance built for one role must not be used for
 * the other.
 */
package dao;

import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import androidx.room.RoomSQLiteQuery;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.SettingsActivity;
import com.veldarix.einbuergerungstest.activity.SubscriptionActivity;
import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import java.util.ArrayList;

/**
 * Like TestAttemptStore, one class with unrelated roles: the DAO of `test_question` (built by
 * AppDatabase_Impl) and MainActivity's toolbar controller.
 */
public final class QuestionDao {

    // DAO role
    public AppDatabase_Impl database;

    public QuestionDao(AppDatabase_Impl database) {
        this.database = database;
    }

    /** The distinct question ids of all stored answers. */
    public ArrayList<String> getQuestionIds() {
        // The query has no bind arguments; query objects are pooled, which is why it is released
        // in finally along with the cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT question_id FROM test_question", 0);
        // Room's guard against querying on the main thread, so callers must run this on a
        // background thread.
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            // getCount() sizes the list up front; an empty table gives an empty list, never null.
            ArrayList<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL question_id is kept as a null element rather than skipped.
                ids.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return ids;
        } finally {
            // Both resources are released whether the loop finished or threw.
            cursor.close();
            query.release();
        }
    }

    /** The stored text of a result: the same conversion as the attempts'. */
    public static String resultToString(QuestionDao questionDao, Result result) {
        // Only result is passed on; the conversion lives in TestAttemptStore, so both tables write
        // a result the same way.
        return TestAttemptStore.resultToString(null, result);
    }

    /** Throws IllegalArgumentException for text that names no Result. */
    public static Result toResult(String value) {
        // valueOf matches the exact constant name, such as "SUCCESS"; a null value throws
        // NullPointerException.
        return Result.valueOf(value);
    }

    // Toolbar role: the actions of MainActivity's toolbar
    public MainActivity activity;
    public Toolbar toolbar;

    public QuestionDao(MainActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /**
     * Rebuilds the toolbar's actions: settings, and the subscription screen (the offers, or a
     * subscriber's current plan). MainActivity calls it again after purchase updates and on resume.
     */
    public void refresh() {
        Menu menu = toolbar.getMenu();
        // Cleared first, so repeated calls replace the two items instead of adding duplicates.
        menu.clear();
        // Menu.FIRST and FIRST + 1 give the two items distinct ids, and each listener returns true
        // to mark the click handled.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.menu_item_settings).setOnMenuItemClickListener(item -> {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        });
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.menu_item_subscription).setOnMenuItemClickListener(item -> {
            activity.startActivity(new Intent(activity, SubscriptionActivity.class));
            return true;
        });
    }
}
