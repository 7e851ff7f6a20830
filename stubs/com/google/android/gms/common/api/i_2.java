// Stand-in for the merged Parcelable creator of the Play-services / AndroidX libraries: one creator class, chosen by kind.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import activityresult.ActivityResult;

public final class i_2 implements Parcelable.Creator {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.kind == 4) {
            return new ActivityResult(parcel);
        }
        throw new IllegalStateException("No creator of kind " + this.kind);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
