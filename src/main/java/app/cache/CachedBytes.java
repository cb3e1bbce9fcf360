/*
 * Builds a byte array lazily through the subclass's loadBytes and holds it only through a
 * WeakReference. The garbage collector may drop it, and the next getBytes call then loads it
 * again.
 */
package app.cache;

import java.lang.ref.WeakReference;

public abstract class CachedBytes extends BaseBytes {
    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<byte[]>(null);

    public WeakReference<byte[]> cachedBytes = EMPTY_REF;

    public abstract byte[] loadBytes();

    public CachedBytes(byte[] key) {
        super(key);
    }

    @Override
    public final byte[] getBytes() {
        // Holding the lock across the read, the load and the store keeps concurrent callers on one
        // instance from loading at the same time.
        synchronized(this){
            byte[] cached = cachedBytes.get();
            if (cached == null) {
                cached = loadBytes();
                cachedBytes = new WeakReference<byte[]>(cached);
            }
            return cached;
        }
    }
}
