/*
 * Single-method callback that receives one boolean result.
 */
package ads;

public interface BooleanCallback {
    void callback(boolean result);
}
