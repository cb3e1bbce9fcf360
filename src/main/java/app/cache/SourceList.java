package app.cache;

public final class SourceList {
    /**
     * Holds exactly two entries, read in the order listed.
     */
    public static final BaseBytes[] SOURCES = {
        com.google.android.gms.common.b_2.a,
        com.google.android.gms.common.b_2.b
    };
}
