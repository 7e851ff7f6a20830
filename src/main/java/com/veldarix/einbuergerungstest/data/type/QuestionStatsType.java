package com.veldarix.einbuergerungstest.data.type;

import com.veldarix.einbuergerungstest.R;

/**
 * This enumeration defines the different catalogs of questions for learning
 * based on statistics from previous test results.
 */
public enum QuestionStatsType {
    /**
     * Each constant holds a plain label, a category-name string resource, a tab-title plurals
     * resource and a background selector drawable. Declaration order fixes values() and ordinal(),
     * so reordering changes anything that relies on them.
     */
    MOSTLY_WRONG("Mostly wrong", R.string.mostly_wrong, R.plurals.tab_mostly_wrong_title, R.drawable.background_wrong_selector),
    LAST_3_WRONG("Last 3 times wrong", R.string.last_3_times_wrong, R.plurals.tab_last_3_times_wrong_title, R.drawable.background_2_wrong_ago_selector),
    LAST_WRONG("Last attempt wrong", R.string.last_attempt_wrong, R.plurals.tab_last_attempt_wrong_title, R.drawable.background_last_wrong_selector),
    NOT_ANSWERED("Not yet answered", R.string.never_answered, R.plurals.tab_never_answered_title, R.drawable.background_unanswered_selector),
    MOSTLY_RIGHT("Mostly right", R.string.mostly_right, R.plurals.tab_mostly_right_title, R.drawable.background_correct_selector);

    /**
     * This field holds the label; Enum.name() still returns the constant identifier, e.g.
     * "MOSTLY_WRONG".
     */
    public final String name;
    public final int categoryName;
    public final int categoryTitle;
    public final int backgroundId;

    QuestionStatsType(String name, int categoryName, int categoryTitle, int backgroundId) {
        this.name = name;
        this.categoryName = categoryName;
        this.categoryTitle = categoryTitle;
        this.backgroundId = backgroundId;
    }
}
