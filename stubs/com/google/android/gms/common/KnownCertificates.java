/*
 * Stand-in for the Play services table of known certificates that SourceList lists: two entries,
 * with no real certificate in them.
 */
package com.google.android.gms.common;

import app.cache.BaseBytes;
import app.cache.CachedBytes;

public final class KnownCertificates {
    public static final BaseBytes FIRST = new CachedBytes(new byte[] {1}) {
        @Override
        public byte[] loadBytes() {
            return new byte[] {1};
        }
    };
    public static final BaseBytes SECOND = new CachedBytes(new byte[] {2}) {
        @Override
        public byte[] loadBytes() {
            return new byte[] {2};
        }
    };
}
