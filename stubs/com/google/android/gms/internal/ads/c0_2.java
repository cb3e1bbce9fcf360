/*
 * Stand-in for the mobile-ads start-up result carried by a status of kind 4.
 */
package com.google.android.gms.internal.ads;

public final class c0_2 {
}
