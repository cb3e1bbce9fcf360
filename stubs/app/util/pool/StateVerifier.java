/*
 * Stand-in for the pooled-state holder that FactoryPools sets (Glide keeps its own one private):
 * isReleased is true while the object is back in its pool.
 */
package app.util.pool;

public abstract class StateVerifier {
    public static final class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
