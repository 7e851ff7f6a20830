/*
 * Mutable data holder for one list row, read by the list that displays it; fields stay null or 0
 * until set.
 */
package items;

import com.veldarix.einbuergerungstest.model.QuizSetup;

import quiz.ui.ActionTarget;

/**
 * One row of an ItemList. The label is text, or else textRes formatted with textArgs; titleRes (0
 * for none) is shown above it. A row with a secondaryAction gets a second button for it.
 */
public final class ListItem {
    public String text;
    public int textRes;
    public Object[] textArgs;
    public int titleRes;
    public QuizSetup.QuizPart part;
    public ActionTarget clickAction;
    public ActionTarget secondaryAction;
}
