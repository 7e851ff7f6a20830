/*
 * Holds an activity's result code with an optional Intent and carries both through a Parcel.
 * writeToParcel writes the code, a presence flag and then the Intent only when there is one. The
 * Parcel constructor reads the same three steps back in the same order.
 */
package activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class
ActivityResult implements Parcelable {

    /**
     * Parcel factory that Parcelable readers, such as Bundle.getParcelable, use to rebuild
     * instances.
     */
    public static final Creator<ActivityResult> CREATOR = new ActivityResultCreator(4);
    public final int resultCode;
    /**
     * May be null; parceling records whether it is present.
     */
    public final Intent data;

    public ActivityResult(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        String codeName;
        // Any other code than RESULT_OK and RESULT_CANCELED prints as its number, e.g. 5 as "5".
        if (code != Activity.RESULT_OK) {
            if (code != Activity.RESULT_CANCELED) {
                codeName = String.valueOf(code);
            } else {
                codeName = "RESULT_CANCELED";
            }
        } else {
            codeName = "RESULT_OK";
        }
        sb.append(codeName);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // The 0/1 flag tells the reader whether an Intent follows, so a null data writes only two
        // ints, for example the code and then 0.
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }

    /**
     * Must read in exactly the order writeToParcel wrote: code, flag, then an Intent only when the
     * flag is nonzero.
     */
    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }
}
