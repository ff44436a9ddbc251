/*
 * Plain holder that pairs a list of items with extra data; both fields are public and start as
 * null.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsHolder {
    public ArrayList items;
    public ExtraData extra;
}
