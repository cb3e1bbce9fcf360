/*
 * Stand-in for the SDK-only marker annotation, which no served jar holds.
 */
package androidx.annotation;

public @interface RecentlyNonNull {
}
