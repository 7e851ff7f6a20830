// Stand-in for AndroidX customview's saved-state creator, chosen by kind (3: BaseSavedState).
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import state.BaseSavedState;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        // Only an empty state can be read back: a BaseSavedState with a parent state is a subclass's.
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return BaseSavedState.EMPTY_STATE;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new BaseSavedState[size];
    }
}
