// Stand-in for the ads SDK's flag type and flag registry.
package com.google.android.gms.internal.ads;

import android.content.ContextWrapper;

import client.ClientConfig;

public final class s7 {

    /** Whether start-up may leave the calling thread at all. */
    public static final s7 Ka = new s7(true);

    public final Object defaultValue;

    public s7(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object p() {
        return ClientConfig.INSTANCE.flags.getOrDefault(this, defaultValue);
    }

    /** Registers each flag with its default unless a value is already set. */
    public static void a(ContextWrapper context) {
        for (s7 flag : new s7[]{Ka, S7.a, S7.b}) {
            ClientConfig.INSTANCE.flags.putIfAbsent(flag, flag.defaultValue);
        }
    }
}
