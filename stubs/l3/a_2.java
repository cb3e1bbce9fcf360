/*
 * Stand-in for the mobile-ads adapter status: its description and latency.
 */
package l3;

public interface a_2 {
    String a();

    int b();
}
