/*
 * Pairs a Term with an int priority; the constructor sets both once and the getters only read
 * them.
 */
package unnamed;

public class Prioritized implements MetadataSection
{
    private final int priority;
    private final Term source;

    public Prioritized(final Term result, final int resultInt)
    {
        this.source = result;
        this.priority = resultInt;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public Term getSource()
    {
        return this.source;
    }
}
