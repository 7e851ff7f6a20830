// Stand-in for the ads SDK's flag type and flag registry.
package com.google.android.gms.internal.ads;

import android.content.ContextWrapper;

import client.ClientConfig;

public final class Flag {

    /** Whether start-up may leave the calling thread at all. */
    public static final Flag OFF_CALLING_THREAD = new Flag(true);

    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getValue() {
        return ClientConfig.INSTANCE.flags.getOrDefault(this, defaultValue);
    }

    /** Registers each flag with its default unless a value is already set. */
    public static void initialize(ContextWrapper context) {
        for (Flag flag : new Flag[]{OFF_CALLING_THREAD, InitializationFlags.ON_BACKGROUND_THREAD, InitializationFlags.ON_SECONDARY_THREAD}) {
            ClientConfig.INSTANCE.flags.putIfAbsent(flag, flag.defaultValue);
        }
    }
}
