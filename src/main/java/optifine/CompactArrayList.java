/*
 * Wraps an ArrayList whose slots may be null and keeps countValid equal to the number of non-null
 * entries; add, set and remove adjust it and clear resets it. Callers can null out entries with
 * set and later call compact. Once the list is longer than initialCapacity and the non-null share
 * has fallen to loadFactor or below, compact shifts the non-null elements forward in order and
 * truncates the rest.
 */
package optifine;

import java.util.ArrayList;

public class CompactArrayList
{
    private int initialCapacity;
    private float loadFactor;
    private ArrayList list = null;
    private int countValid;
    /**
     * Shared table filled once by the static initializer: slot 0 is the default capacity, slot 1
     * is zero and slot 2 is one, the counter step.
     */
    private static int[] constants;

    private static void initConstants()
    {
        constants = new int[3];
        // default initial capacity
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 1;
    }

    public void add(int index, Object element)
    {
        if (isNotNull(element))
        {
            this.countValid += constants[2];
        }

        this.list.add(index, element);
    }

    /**
     * Runs before any constructor, so constants is already filled when it is read.
     */
    static
    {
        initConstants();
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
    }

    public int getCountValid()
    {
        return this.countValid;
    }

    public boolean contains(Object element)
    {
        return this.list.contains(element);
    }

    public CompactArrayList(int initialCapacity, float loadFactor)
    {
        this.initialCapacity = constants[1];
        this.loadFactor = 1.0F;
        this.countValid = constants[1];
        // The caller's capacity pre-sizes the list and is also the size at or below which compact
        // leaves the list alone.
        this.list = new ArrayList(initialCapacity);
        this.initialCapacity = initialCapacity;
        this.loadFactor = loadFactor;
    }

    private static boolean isGreater(int first, int second)
    {
        return first > second;
    }

    public CompactArrayList()
    {
        this(constants[0], 0.75F);
    }

    private static boolean isNotPositive(int value)
    {
        return value <= 0;
    }

    public Object get(int index)
    {
        return this.list.get(index);
    }

    /**
     * countValid changes only when the reference changes: null replaced by an object adds one, an
     * object replaced by null subtracts one, and any other swap leaves it as is.
     */
    public Object set(int index, Object element)
    {
        Object previous = this.list.set(index, element);

        if (isDifferent(element, previous))
        {
            if (isNull(previous))
            {
                this.countValid += constants[2];
            }

            if (isNull(element))
            {
                this.countValid -= constants[2];
            }
        }

        return previous;
    }

    private static boolean isGreaterOrEqual(int first, int second)
    {
        return first >= second;
    }

    private static int compareFloats(float first, float second)
    {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public Object remove(int index)
    {
        Object removed = this.list.remove(index);

        if (isNotNull(removed))
        {
            this.countValid -= constants[2];
        }

        return removed;
    }

    public boolean isEmpty()
    {
        return this.list.isEmpty();
    }

    private static boolean isLess(int first, int second)
    {
        return first < second;
    }

    private static boolean isNotEqual(int first, int second)
    {
        return first != second;
    }

    public void compact()
    {
        // An empty list is just cleared; a list holding only nulls falls through to the ratio
        // check.
        if (isNotPositive(this.countValid) && isNotPositive(this.list.size()))
        {
            this.clear();
        }
        else if (isGreater(this.list.size(), this.initialCapacity))
        {
            // Example: 20 slots, initialCapacity 10 and 5 non-null give 0.25, which is at or below
            // the default 0.75, so the list shrinks to its 5 elements; with 8 slots nothing
            // happens, since 8 is not above 10.
            float validRatio = (float)this.countValid * 1.0F / (float)this.list.size();
            boolean shouldCompact = isNotPositive(compareFloats(validRatio, this.loadFactor));

            if (shouldCompact)
            {
                int writeIndex = constants[1];
                int readIndex = constants[1];

                // move non-null elements to the front, keeping their order
                while (!isGreaterOrEqual(readIndex, this.list.size()))
                {
                    Object element = this.list.get(readIndex);

                    if (isNotNull(element))
                    {
                        if (isNotEqual(readIndex, writeIndex))
                        {
                            this.list.set(writeIndex, element);
                        }

                        ++writeIndex;
                    }

                    ++readIndex;
                }

                // Removing from the end backwards means no ArrayList removal shifts elements;
                // afterwards size equals writeIndex, the non-null count.
                int removeIndex = this.list.size() - constants[2];

                // drop the leftover tail
                while (!isLess(removeIndex, writeIndex))
                {
                    this.list.remove(removeIndex);
                    --removeIndex;
                }
            }
        }
    }

    public boolean add(Object element)
    {
        if (isNotNull(element))
        {
            this.countValid += constants[2];
        }

        return this.list.add(element);
    }

    public CompactArrayList(int initialCapacity)
    {
        this(initialCapacity, 0.75F);
    }

    private static boolean isDifferent(Object first, Object second)
    {
        return first != second;
    }

    public void clear()
    {
        this.list.clear();
        this.countValid = constants[1];
    }

    public int size()
    {
        return this.list.size();
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }
}
