/*
 * Properties that remember the order in which keys were first put, so keySet and keys list them in
 * that order.
 */
package optifine;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class PropertiesOrdered extends Properties
{
    private Set<Object> keysOrdered = new LinkedHashSet<>();

    @Override
    public Set<Object> keySet()
    {
        Set<Object> set = super.keySet();
        // Drops keys no longer in the table, as remove leaves the ordered set alone; callers get a
        // read-only view.
        this.keysOrdered.retainAll(set);
        return Collections.unmodifiableSet(this.keysOrdered);
    }

    @Override
    public synchronized Object put(Object key, Object value)
    {
        // Putting an existing key again keeps its first position.
        this.keysOrdered.add(key);
        return super.put(key, value);
    }

    @Override
    public synchronized Enumeration<Object> keys()
    {
        return Collections.enumeration(this.keySet());
    }
}
