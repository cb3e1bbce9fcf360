/*
 * Stand-in for the status of the mobile-ads adapter itself: ready, with no latency.
 */
package k4;

public final class um implements l3.a_2 {
    @Override
    public String a() {
        return "Ready";
    }

    @Override
    public int b() {
        return 0;
    }
}
