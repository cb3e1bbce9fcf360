/*
 * Robolectric tests check several library pieces in isolation: a factory-backed pool and the
 * released flag it sets, a byte holder that caches its load weakly plus a fixed source list,
 * keyframe progress derived from a composition's frame range, a per-context sign-in cache reading
 * JSON from shared preferences, and a listener that logs adapter status under the "MyApp" tag.
 * Each test builds its own objects, and the sign-in and ads tests use the application context
 * Robolectric supplies.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.core.util.Pools;

import activities.AdapterStatusLogger;
import app.animation.keyframe.Keyframe;
import app.cache.BaseBytes;
import app.cache.CachedBytes;
import app.cache.SourceList;
import app.util.pool.FactoryPools;
import app.util.pool.StateVerifier;
import signin.SignInCache;

import com.airbnb.lottie.LottieComposition;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.internal.ads.InitializationResult;
import com.google.android.gms.internal.ads.ReadyAdapterStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric supplies the Android context, the shared preferences and the captured log lines
 * these tests read.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Smallest poolable type; its verifier's isReleased flag is what the pool test inspects after
     * each acquire and release.
     */
    static final class Item implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier state = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getPoolableState() {
            return state;
        }
    }

    @Test
    public void poolFallsBackToTheFactoryAndTracksTheReleasedFlag() {
        // Capacity 1 with Item::new as factory: acquire on an empty pool builds a new Item, and
        // the pool holds at most one released instance.
        Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        Item first = pool.acquire();
        assertFalse(first.state.isReleased);
        // Releasing into the empty slot succeeds and flips the item's flag to released.
        assertTrue(pool.release(first));
        assertTrue(first.state.isReleased);
        // The single slot is now taken by first, so releasing another item returns false.
        assertFalse(pool.release(new Item()));
        // Acquire hands back the pooled instance and clears its released flag; the next acquire
        // finds the pool empty and falls back to the factory.
        assertSame(first, pool.acquire());
        assertFalse(first.state.isReleased);
        assertNotSame(first, pool.acquire());
    }

    @Test
    public void cachedBytesLoadOnceUntilCleared() {
        // A one-element array lets the anonymous subclass count loads, since it can only capture
        // an effectively final local.
        int[] loads = {0};
        CachedBytes bytes = new CachedBytes(new byte[] {9}) {
            @Override
            public byte[] loadBytes() {
                loads[0]++;
                return new byte[] {7};
            }
        };
        byte[] held = bytes.getBytes();
        // The second call returns the very same array without a new load, so loads stays at 1.
        assertSame(held, bytes.getBytes());
        assertEquals(1, loads[0]);
        // An empty weak reference has the same effect as the collector clearing it: getBytes must
        // call loadBytes again, raising loads to 2.
        bytes.cachedBytes = new WeakReference<>(null);
        assertArrayEquals(new byte[] {7}, bytes.getBytes());
        assertEquals(2, loads[0]);
        // SourceList.SOURCES holds two entries whose bytes are {1} and {2}, in that order.
        BaseBytes[] sources = SourceList.SOURCES;
        assertEquals(2, sources.length);
        assertArrayEquals(new byte[] {1}, sources[0].getBytes());
        assertArrayEquals(new byte[] {2}, sources[1].getBytes());
    }

    @Test
    public void keyframeProgressFollowsTheComposition() {
        LottieComposition composition = new LottieComposition();
        // The composition spans frames 10 to 110 at 30 frames per second, so keyframe frames are
        // measured against a 100-frame span.
        composition.init(new Rect(), 10f, 110f, 30f, new ArrayList<>(), new LongSparseArray<>(), new HashMap<>(),
                new HashMap<>(), new SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>());
        // Frames 30 to 80 give start progress (30 - 10) / 100 = 0.2 and end progress (80 - 10) /
        // 100 = 0.7.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, new LinearInterpolator(), 30f, 80f);
        assertEquals(0.2f, keyframe.getStartProgress(), 1e-6);
        assertEquals(0.7f, keyframe.getEndProgress(), 1e-6);
        // A progress range includes its start but not its end, so 0.2 is inside and 0.7 is not.
        assertTrue(keyframe.containsProgress(0.2f));
        assertFalse(keyframe.containsProgress(0.7f));
        // Having an interpolator makes the keyframe non-static.
        assertFalse(keyframe.isStatic());
        // With a null end frame the keyframe runs to the composition's end, giving end progress 1.
        assertEquals(1f, new Keyframe<>(composition, 1f, 2f, null, 30f, null).getEndProgress(), 0);
        // Separate x and y interpolators keep the given end frame.
        assertEquals(0.7f, new Keyframe<>(composition, 1f, 2f, new LinearInterpolator(), new LinearInterpolator(), 30f, 80f).getEndProgress(), 1e-6);

        // A keyframe built from a value alone is static, covers progress 0 but not 1, and carries
        // that value as its end value.
        Keyframe<String> still = new Keyframe<>("x");
        assertTrue(still.isStatic());
        assertTrue(still.containsProgress(0f));
        assertFalse(still.containsProgress(1f));
        assertEquals("x", still.endValue);
    }

    @Test
    public void signInCacheReadsTheStoredDefaultAccount() {
        Context context = RuntimeEnvironment.getApplication();
        // getInstance returns one cache for the context, so a second call gives the same object.
        SignInCache cache = SignInCache.getInstance(context);
        assertSame(cache, SignInCache.getInstance(context));
        // Nothing is stored yet, so there is no default account.
        assertNull(cache.getDefaultAccount());
        // The default entry holds the account id "7", and the account JSON sits under
        // "googleSignInAccount:" plus that id; commit writes synchronously, so the next read sees
        // both.
        cache.prefs.edit().putString("defaultGoogleSignInAccount", "7")
                .putString("googleSignInAccount:7", "{\"id\":\"7\",\"email\":\"a@b.c\",\"expirationTime\":1,"
                        + "\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}").commit();
        assertEquals("a@b.c", cache.getDefaultAccount().getEmail());
        // Unparseable account JSON makes getDefaultAccount return null instead of throwing.
        cache.prefs.edit().putString("googleSignInAccount:7", "{not json").commit();
        assertNull(cache.getDefaultAccount());
    }

    @Test
    public void adapterStatusLoggerLogsBothKindsOfStatus() {
        // Registers the logger as the initialization listener; a result is then fed to it
        // directly.
        MobileAds.initialize(RuntimeEnvironment.getApplication(), AdapterStatusLogger.INSTANCE);
        Map<String, AdapterStatus> adapters = Collections.singletonMap("Other", new ReadyAdapterStatus());
        // The result carries one ready adapter named "Other" with latency 0.
        AdapterStatusLogger.INSTANCE.onInitializationComplete(new InitializationResult(0, adapters));
        // The first line under "MyApp" belongs to the MobileAds entry and the second to the
        // injected "Other" adapter.
        assertEquals("Adapter name: com.google.android.gms.ads.MobileAds, Description: Ready, Latency: 0",
                ShadowLog.getLogsForTag("MyApp").get(0).msg);
        assertEquals("Adapter name: Other, Description: Ready, Latency: 0", ShadowLog.getLogsForTag("MyApp").get(1).msg);
    }
}
