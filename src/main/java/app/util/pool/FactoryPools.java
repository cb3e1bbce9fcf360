/*
 * Wraps a fixed-size synchronized pool. acquire makes a new object through a Factory when the pool
 * is empty, and release runs a Resetter before handing the object back. Both paths also set an
 * isReleased flag on the object's state verifier, which must be a
 * StateVerifier.DefaultStateVerifier or the cast throws. createPool always uses the no-op
 * resetter.
 */
package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {

  public static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T extends Poolable> Pools.Pool<T> createPool(
      int size, Factory<T> factory) {
    // size is the most objects kept at once. When the pool is full, release returns false and the
    // object is not kept.
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
    Resetter resetter = NO_OP_RESETTER;
    return new TrackedPool<T>(pool, factory, resetter);
  }

  public static final class TrackedPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;

    public final Factory<T> factory;
    public final Resetter<T> resetter;

    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool yields null, so the factory makes a fresh object. Nothing limits how many
      // are created this way.
      if (result == null) {
        result = factory.create();

        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Clear the state flag on the acquired object
      if (result instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getPoolableState()).isReleased = false;
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Set the state flag on the object handed back to the pool
      if (instance instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getPoolableState()).isReleased = true;
      }
      // The reset runs even when the pool is full and the object is then dropped.
      resetter.reset(instance);
      return pool.release(instance);
    }

    public TrackedPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }

  public interface Poolable {
    StateVerifier getPoolableState();
  }
}
