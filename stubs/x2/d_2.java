/*
 * Stand-in for the pooled-state holder that FactoryPools sets (Glide keeps its own one private):
 * a is true while the object is back in its pool.
 */
package x2;

public abstract class d_2 {
    public static final class b_2 extends d_2 {
        public volatile boolean a;
    }
}
