/*
 * Stand-in for the mobile-ads initialisation status.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
