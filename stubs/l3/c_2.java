/*
 * Stand-in for the mobile-ads initialisation listener.
 */
package l3;

public interface c_2 {
    void a(b_2 status);
}
