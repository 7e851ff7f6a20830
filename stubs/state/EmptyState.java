// Stand-in for AndroidX customview's empty saved state: the marker for "no parent state".
package state;

public final class EmptyState extends BaseSavedState {
}
