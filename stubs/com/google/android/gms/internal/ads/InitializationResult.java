/*
 * Stand-in for the mobile-ads initialisation status: kind STARTED means the SDK itself has just
 * started (payload unused); any other kind carries the map of adapter name to status as payload.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class InitializationResult implements InitializationStatus {
    public static final int STARTED = 4;

    public final int kind;
    public final Object payload;

    public InitializationResult(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
