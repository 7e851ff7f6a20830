// Stand-in for measurement's flag-accessor touch that precedes each flag check; the stand-in's flags need none.
package com.google.android.gms.internal.measurement;

public final class A3_2 {
    public static void a() {
    }
}
