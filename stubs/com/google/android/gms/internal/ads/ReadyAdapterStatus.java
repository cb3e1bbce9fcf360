/*
 * Stand-in for the status of the mobile-ads adapter itself: ready, with no latency.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.AdapterStatus;

public final class ReadyAdapterStatus implements AdapterStatus {
    @Override
    public String getDescription() {
        return "Ready";
    }

    @Override
    public int getLatency() {
        return 0;
    }
}
