/*
 * Four fold directions: fold or unfold, each up or down.
 */
package unnamed;

public enum FoldState {
   FOLD_UP,
   UNFOLD_DOWN,
   FOLD_DOWN,
   UNFOLD_UP;
}
