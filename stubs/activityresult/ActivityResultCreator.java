// Stand-in for AndroidX Activity's ActivityResult creator, chosen by kind (4: ActivityResult).
package activityresult;

import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultCreator implements Parcelable.Creator {
    public final int kind;

    public ActivityResultCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.kind == 4) {
            return new ActivityResult(parcel);
        }
        // Any kind but 4 throws here, while AndroidX's ActivityResult creator always builds an
        // ActivityResult.
        throw new IllegalStateException("No creator of kind " + this.kind);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
