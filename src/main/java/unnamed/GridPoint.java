/*
 * Immutable column and row pair in which a row of -1 marks an unset row; the one-argument
 * constructor creates that state and isRowUnset reports it.
 */
package unnamed;

public class GridPoint {
    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }

    public GridPoint(int n) {
        this(n, GridPoint.intConstants[0]);
    }

    public boolean isRowUnset() {
        // Chooses 1 or 0 from the constants and compares the result with zero, so this is true
        // only when row is -1.
        return (isEqual(this.row, GridPoint.intConstants[0]) ? GridPoint.intConstants[1] : GridPoint.intConstants[2]) != 0;
    }

    public GridPoint(int column, int row) {
        this.column = column;
        this.row = row;
    }

    // Fills intConstants with -1, 1 and 0.
    private static void initIntConstants() {
        (GridPoint.intConstants = new int[3])[0] = -" ".length();
        GridPoint.intConstants[1] = " ".length();
        GridPoint.intConstants[2] = ((0x5c ^ 0xd) & ~(0x7c ^ 0x2d));
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    static {
        // The field declaration further down has no initializer, so it keeps the array filled
        // here.
        initIntConstants();
    }

    private static int[] intConstants;
    private final int row;
    private final int column;
}
