/*
 * A raw Function whose behaviour and argument type both depend on kind.
 */
package functions;

import com.veldarix.einbuergerungstest.model.QuestionCatalog.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Two roles of the favourites migration, chosen by kind.
 * Kind 1 (flatMap): inserts the option at every position of a partial option list, so folding it
 * over all options yields every ordering of them.
 * Kind 0 (map): maps a stored favourite id to the current id of its question, keeping an unknown id.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FavouriteMapper implements Function {
    private final Object argument;
    private final int kind;

    public FavouriteMapper(Object argument, int kind) {
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        // Any kind other than 1 takes the map path below.
        if (kind == 1) {
            List<String> options = (List<String>) input;
            Stream.Builder<List<String>> lists = Stream.builder();
            // n options give n + 1 lists: options [a, b] with argument c give [c, a, b], [a, c, b]
            // and [a, b, c]. The input is copied each time and never changed.
            for (int position = 0; position <= options.size(); position++) {
                List<String> extended = new ArrayList<>(options);
                extended.add(position, (String) argument);
                lists.add(extended);
            }
            return lists.build();
        }

        // argument must be a Map from stored id to Question; an id with no entry is returned
        // unchanged.
        Question question = ((Map<String, Question>) argument).get(input);
        return question != null ? question.getUuid() : input;
    }
}
