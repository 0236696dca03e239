/*
 * Keeps a list of GridPoint entries together with a base column, a count, a default row and an
 * enabled flag as a metadata section. Row lookup by index substitutes the default row for entries
 * whose row is unset, and getColumnSet collects the distinct columns of all entries.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PointCollection implements MetadataSection {
    public int getDefaultRow() {
        return this.defaultRow;
    }

    public int getBaseColumn() {
        return this.baseColumn;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Set<Integer> getColumnSet() {
        final Set<Integer> hashSet = Sets.newHashSet();
        final Iterator<GridPoint> iterator = this.entries.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final GridPoint pointCollectionpoint = iterator.next();
            hashSet.add(pointCollectionpoint.getColumn());
            "".length();
            "".length();
            // The left side works out to 101, so this test is false and the loop never returns
            // null.
            if ((97 + 5 - 78 + 143 ^ (0xdf ^ 0xbe) << " ".length()) <= -" ".length()) {
                return null;
            }
        }
        return hashSet;
    }

    public boolean isEntryRowSet(final int n) {
        // An entry with a set row makes isZero true and selects 1, so the result is true; an unset
        // row selects 0 and gives false. Indexes outside the list fail in List.get.
        return ((isZero(this.entries.get(n).isRowUnset() ? 1 : 0) ? PointCollection.intConstants[0] : PointCollection.intConstants[1]) & 1) != 0x0;
    }

    public int getColumnAt(final int n) {
        return this.entries.get(n).getColumn();
    }

    public int getRowAt(final int n) {
        final GridPoint pointCollectionpoint = this.getEntry(n);
        // For example, an entry built as new GridPoint(3) in a collection with defaultRow 5
        // returns 5 here.
        if (isNonZero(pointCollectionpoint.isRowUnset() ? 1 : 0)) {
            return this.defaultRow;
        }
        return pointCollectionpoint.getRow();
    }

    /**
     * Returns the value passed to the constructor, which need not equal the number of entries
     * reported by getEntryCount.
     */
    public int getCount() {
        return this.count;
    }

    public int getEntryCount() {
        return this.entries.size();
    }

    private GridPoint getEntry(final int n) {
        return this.entries.get(n);
    }

    /**
     * The list is stored as given rather than copied, and the parameter named color becomes
     * baseColumn.
     */
    public PointCollection(final List<GridPoint> list, final int color, final int count, final int defaultRow, final boolean enabled) {
        this.entries = list;
        this.baseColumn = color;
        this.count = count;
        this.defaultRow = defaultRow;
        this.enabled = enabled;
    }

    // Fills intConstants with 1 and 0.
    private static void initIntConstants() {
        (PointCollection.intConstants = new int[2])[0] = " ".length();
        PointCollection.intConstants[1] = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x32 ^ 0x15)) << " ".length() & (((0xc ^ 9) << " ".length() ^ (0x5f ^ 0x42)) << " ".length() ^ -" ".length());
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        initIntConstants();
    }

    private static int[] intConstants;
    private final int baseColumn;
    private final List<GridPoint> entries;
    private final int count;
    private final int defaultRow;
    private final boolean enabled;
}
