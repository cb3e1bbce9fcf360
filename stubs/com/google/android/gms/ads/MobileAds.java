/*
 * Stand-in for the mobile-ads start-up call (no ad network is reached): initialisation completes
 * at once and hands the listener its status, with the one MobileAds entry.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.InitializationResult;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationResult(InitializationResult.STARTED, null));
    }
}
