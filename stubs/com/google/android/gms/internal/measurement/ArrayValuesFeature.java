// Stand-in for measurement's generated accessor of the array-values feature: compiled() is touched before each check of the
// flag; the stand-in's flags need no loading.
package com.google.android.gms.internal.measurement;

public final class ArrayValuesFeature {
    public static void compiled() {
    }
}
