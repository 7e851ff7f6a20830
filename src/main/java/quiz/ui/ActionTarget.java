package quiz.ui;

/**
 * Pairs the fragment with an action index; buildOptions uses 0 to 6 for its row kinds.
 */
public final class ActionTarget {
    public final int index;
    public final QuizSetupFragment fragment;

    public ActionTarget(QuizSetupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
