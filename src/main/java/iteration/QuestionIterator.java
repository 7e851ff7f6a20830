/*
 * Chains several question iterators into one sequence.
 */
package iteration;

import com.veldarix.einbuergerungstest.model.QuestionCatalog.Question;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Walks the rounds' question iterators one after another, in list order. currentIndex is the
 * index of the round that the last next() came from; hasNext() leaves it unchanged.
 */
public class QuestionIterator implements Iterator<Question> {
    public final List<Iterator<Question>> iterators = new ArrayList<>();
    public int currentIndex = 0;

    @Override
    public boolean hasNext() {
        // Scans forward without moving currentIndex, so exhausted rounds are passed over again on
        // each call.
        for (int i = currentIndex; i < iterators.size(); i++)
            if (iterators.get(i).hasNext())
                return true;

        return false;
    }

    @Override
    public Question next() {
        // Skips empty rounds: rounds of 2, 0 and 1 questions yield from index 0, 0, then 2. Call
        // next() only when hasNext() is true, or the loop runs past the list and get throws
        // IndexOutOfBoundsException.
        while (!iterators.get(currentIndex).hasNext())
            currentIndex++;

        return iterators.get(currentIndex).next();
    }
}
