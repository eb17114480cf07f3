/*
 * Callback delivering one result value; AdManager passes it the closed ad's AdInfo.
 */
package ads;

public interface ResultCallback<T> {
    void onCallback(T data);
}
