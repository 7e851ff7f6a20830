/*
 * Binds a list of catalog questions to plain text rows for QuestionsStatsActivity. The activity
 * supplies the quiz and the context for each click, and a click starts TestActivity with a quiz
 * built from that single question.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldarix.einbuergerungstest.activity.QuestionsStatsActivity;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;

import java.util.List;

/**
 * Rows of the questions of one statistics list. Tapping a row practises just that question, like
 * the summary card practises the whole list.
 */
public final class QuestionAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the list is bound: getItemCount calls size() on it, and createView casts
     * each element to QuestionCatalog.Question.
     */
    public List items;
    public QuestionsStatsActivity activity;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final View createView(ViewGroup parent, int position) {
        QuestionCatalog.Question question = (QuestionCatalog.Question) items.get(position);
        // The root of simple_list_item_1 is a TextView, which is why the cast holds; attachToRoot
        // false leaves adding the row to the RecyclerView.
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setText(question.getQuestion());
        row.setOnClickListener(view -> {
            // activity is cleared when the screen is destroyed.
            if (activity != null) {
                Intent intent = new Intent(activity, TestActivity.class);
                intent.putExtra("extraQuizMode", activity.buildQuiz(question));
                // TestActivity reads both extras by these exact keys, and the statistics flag is
                // false for this one-question run.
                intent.putExtra("extraTrackTestStatistics", false);
                activity.startActivity(intent);
            }
        });
        return row;
    }
}
