/*
 * Stand-in for the mobile-ads initialisation status: e is its kind (4 means the payload f is a
 * start-up result, otherwise f is the map of adapter name to status).
 */
package k4;

public final class ru0 implements l3.b_2 {
    public final int e;
    public final Object f;

    public ru0(int e, Object f) {
        this.e = e;
        this.f = f;
    }
}
