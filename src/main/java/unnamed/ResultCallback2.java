/*
 * Single-method callback that receives a TextBinder.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(TextBinder textBinder);
}
