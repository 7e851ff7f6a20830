/*
 * Counter step for Map.compute: an absent key gives 1, and an existing count of 3 gives 4.
 */
package functions;

import java.util.function.BiFunction;

/** Merger for Map.compute that counts occurrences of a key. */
public class CountMerger implements BiFunction<Object, Integer, Integer> {
    @Override
    public Integer apply(Object key, Integer count) {
        return count == null ? 1 : count + 1;
    }
}
