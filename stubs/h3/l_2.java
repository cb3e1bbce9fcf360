/*
 * Stand-in for the mobile-ads start-up call (no ad network is reached): initialisation completes
 * at once and hands the listener its status, with the one MobileAds entry.
 */
package h3;

import android.content.Context;

public final class l_2 {
    public static void a(Context context, l3.c_2 listener) {
        listener.a(new k4.ru0(4, new com.google.android.gms.internal.ads.c0_2()));
    }
}
