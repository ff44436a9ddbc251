/*
 * Click callback that receives the tapped row's adapter position and its view.
 */
package unnamed;

import android.view.View;

/**
 * A tap on the item at position of a TitleViewAdapter.
 */
public interface ItemListener {
    void onItemClick(int position, View view);
}
