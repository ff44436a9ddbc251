/*
 * Pairs an ItemSource with an initially empty, mutable ArrayList of items.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder {
    public final ItemSource source;
    public final ArrayList items;

    public ItemHolder(ItemSource source) {
        this.source = source;
        this.items = new ArrayList();
    }
}
