/*
 * Consumer of a result plus a done flag; showVideoWithListener calls it when the ad closes.
 */
package ads;

public interface ResultConsumer<T> {
    void onResult(T data, boolean done);
}
