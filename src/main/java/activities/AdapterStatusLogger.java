package activities;

import android.util.Log;

import com.google.android.gms.internal.ads.c0_2;
import com.talnevel.Activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import k4.ru0;
import k4.um;

/**
 * Logs the name, description and latency of every entry in the initialization status map.
 */
public final class AdapterStatusLogger implements l3.c_2 {
    public static final AdapterStatusLogger INSTANCE;

    static {
        INSTANCE = new AdapterStatusLogger();
    }

    @Override
    public final void a(final l3.b_2 initStatus) {
        final int splashDuration = SplashActivity.splashDuration;
        final ru0 status = (ru0)initStatus;
        Map map;
        // When status.e is 4, a one-entry map keyed by the MobileAds class name is built here.
        // Every other value casts status.f directly to the map.
        switch (status.e) {
            default: {
                map = (Map)status.f;
                break;
            }
            case 4: {
                final c0_2 payload = (c0_2)status.f;
                final HashMap statusMap = new HashMap();
                statusMap.put("com.google.android.gms.ads.MobileAds", new um());
                map = statusMap;
                break;
            }
        }
        for (final String s : (Set<String>)map.keySet()) {
            final l3.a_2 adapterStatus = (l3.a_2)map.get(s);
            // Each value must be an l3.a_2, or the cast fails. An empty map logs nothing.
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", s, adapterStatus.a(), Integer.valueOf(adapterStatus.b())));
        }
    }
}
