/*
 * Result plus a done flag; showSplash invokes it when the splash ad closes.
 */
package ads;

public interface ResultListener<T> {
    void onResult(T data, boolean done);
}
