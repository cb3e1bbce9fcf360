/*
 * Holds a fixed array of two BaseBytes values taken from KnownCertificates.
 */
package app.cache;

public final class SourceList {
    public static final BaseBytes[] SOURCES = {
        com.google.android.gms.common.KnownCertificates.FIRST,
        com.google.android.gms.common.KnownCertificates.SECOND
    };
}
