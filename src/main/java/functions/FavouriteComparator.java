/*
 * Compares two questions by a long read from the given SharedPreferences, for sorting a favourites
 * list.
 */
package functions;

import android.content.SharedPreferences;

import com.veldarix.einbuergerungstest.model.QuestionCatalog.Question;

import java.util.Comparator;

/**
 * Orders favourites by the time they were marked ("timestamp_<uuid>"), oldest first. A favourite
 * without a timestamp counts as marked now.
 */
public class FavouriteComparator implements Comparator<Question> {
    private final SharedPreferences prefs;
    private final long now;

    public FavouriteComparator(SharedPreferences prefs, long now) {
        this.prefs = prefs;
        this.now = now;
    }

    @Override
    public int compare(Question first, Question second) {
        return Long.compare(timestamp(first), timestamp(second));
    }

    private long timestamp(Question question) {
        // now is fixed at construction, so every unmarked favourite gets the same value; with now
        // 500, marks at 100 and 300 and one unmarked sort as 100, 300, then the unmarked one.
        return prefs.getLong("timestamp_" + question.getUuid(), now);
    }
}
