/*
 * Pairs a final key array with bytes that each subclass produces through getBytes.
 */
package app.cache;

public abstract class BaseBytes {
    public final byte[] key;

    public BaseBytes(byte[] key) {
        this.key = key;
    }

    public abstract byte[] getBytes();
}
