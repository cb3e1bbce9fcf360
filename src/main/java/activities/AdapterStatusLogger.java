package activities;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.InitializationResult;
import com.google.android.gms.internal.ads.ReadyAdapterStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Logs the name, description and latency of every entry in the initialization status map.
 */
public final class AdapterStatusLogger implements OnInitializationCompleteListener {
    public static final AdapterStatusLogger INSTANCE;

    static {
        INSTANCE = new AdapterStatusLogger();
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus initStatus) {
        final InitializationResult status = (InitializationResult)initStatus;
        Map map;
        // When status.kind is STARTED, a one-entry map keyed by the MobileAds class name is built
        // here. Every other value casts status.payload directly to the map.
        switch (status.kind) {
            default: {
                map = (Map)status.payload;
                break;
            }
            case InitializationResult.STARTED: {
                final HashMap statusMap = new HashMap();
                statusMap.put("com.google.android.gms.ads.MobileAds", new ReadyAdapterStatus());
                map = statusMap;
                break;
            }
        }
        for (final String s : (Set<String>)map.keySet()) {
            final AdapterStatus adapterStatus = (AdapterStatus)map.get(s);
            // Each value must be an AdapterStatus, or the cast fails. An empty map logs nothing.
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", s, adapterStatus.getDescription(), adapterStatus.getLatency()));
        }
    }
}
