/*
 * Stand-in for the ad layer's display helper: only the close callback type that
 * StartActivityCallback implements. No ad is ever shown here.
 */
package ads;

public final class AdDisplayHelper {
    public interface AdCloseCallback {
    }
}
