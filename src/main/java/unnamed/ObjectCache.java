/*
 * EntryMap that looks entries up in its own HashMap, getting null for unknown keys; remove drops
 * the key from both the parent and that HashMap.
 */
package unnamed;

import java.util.HashMap;

public final class ObjectCache extends EntryMap
{

    public final HashMap entries = new HashMap();

    @Override
    public final MapEntry getEntry(Object obj)
    {
        return (MapEntry)entries.get(obj);
    }

    @Override
    public final Object remove(Object obj)
    {
        Object removed = super.remove(obj);
        entries.remove(obj);
        return removed;
    }
}
