package filter;

import com.veldarix.einbuergerungstest.model.QuestionCatalog.Question;

import java.util.function.Function;

/** A test on a question, as QuestionCatalog.filter applies it. */
public interface QuestionPredicate extends Function<Question, Boolean> {
}
