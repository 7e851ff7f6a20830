/*
 * Builds its view in code: a ScrollView around a vertical LinearLayout whose rows come from
 * QuestionStatsType.values().
 */
package quiz.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldarix.einbuergerungstest.activity.QuestionsStatsActivity;
import com.veldarix.einbuergerungstest.data.type.QuestionStatsType;

import androidx.fragment.app.Fragment;

/**
 * Category tab: one row per statistics type, shown with its name and background. A tap opens
 * QuestionsStatsActivity with the questions of that type.
 */
public class CategoryStatsFragment extends Fragment {
    public LinearLayout categoryLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView rootView = new ScrollView(getContext());
        categoryLayout = new LinearLayout(getContext());
        categoryLayout.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(categoryLayout);
        // The rows go into categoryLayout, so it must exist before this call.
        populateCategories();
        return rootView;
    }

    /** The rows are removed first, so repeated calls never duplicate them. */
    public final void populateCategories() {
        categoryLayout.removeAllViews();
        for (QuestionStatsType type : QuestionStatsType.values()) {
            TextView row = new TextView(getContext());
            row.setText(type.categoryName);
            row.setBackgroundResource(type.backgroundId);
            // The padding is in raw pixels, not dp.
            row.setPadding(32, 32, 32, 32);
            // Each listener captures its own type, which travels as the "ExtraQuestionStatsType"
            // extra; an enum is Serializable, so putExtra accepts it.
            row.setOnClickListener(view -> startActivity(new Intent(getActivity(), QuestionsStatsActivity.class).putExtra("ExtraQuestionStatsType", type)));
            categoryLayout.addView(row);
        }
    }
}
