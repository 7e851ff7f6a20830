/*
 * Parcelable base that carries a parent state. When read from a parcel, a null parent is replaced
 * by the shared EMPTY_STATE marker, so a restored object always has a non-null parent.
 */
package state;

import parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
   public static final EmptyState EMPTY_STATE = new EmptyState();
   public final Parcelable superState;
   public static final Parcelable.Creator<BaseSavedState> CREATOR = new ParcelableCreator(3);

   public BaseSavedState(Parcel in, ClassLoader loader) {
      Parcelable superState = in.readParcelable(loader);
      this.superState = superState != null ? superState : EMPTY_STATE;
   }

   public BaseSavedState() {
      this.superState = null;
   }

   public BaseSavedState(Parcelable state) {
      if (state == null) {
         throw new IllegalArgumentException("superState must not be null");
      } else {
         // EMPTY_STATE maps back to null, the reverse of the substitution in the parcel
         // constructor.
         this.superState = state == EMPTY_STATE ? null : state;
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Writes the parent state first, which matches the read order in the parcel constructor.
      dest.writeParcelable(this.superState, flags);
   }
}
