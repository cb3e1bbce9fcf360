/*
 * Stand-in for the mobile-ads initialisation status.
 */
package l3;

public interface b_2 {
}
