/*
 * Stand-in for the mobile-ads adapter status: its description and latency.
 */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
