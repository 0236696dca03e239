/*
 * Builds a fixed-size table of ReflectorField entries for the first fieldCount fields of one type
 * in a reflected class, each entry found by its position among fields of that type. The table is
 * built only when the class resolves and the type is non-null; otherwise it stays null and every
 * lookup returns null. The getters return the constructor arguments unchanged, whether or not a
 * table was built.
 */
package optifine;

public class ReflectorFields
{
    private static int[] intConstants;
    private ReflectorClass reflectorClass = null;
    private Class fieldType = null;
    private int fieldCount = 0;
    /**
     * Entry i wraps the i-th field of fieldType; an entry's field is absent when the class has
     * fewer such fields.
     */
    private ReflectorField[] reflectorFields = null;

    static {
        initIntConstants();
    }

    public ReflectorFields(ReflectorClass reflectorClass, Class fieldType, int fieldCount) {
        this.reflectorClass = reflectorClass;
        this.fieldType = fieldType;
        this.fieldCount = fieldCount;
        if (isNonZero(reflectorClass.exists() ? 1 : 0) && isNotNull(fieldType)) {
            // A negative fieldCount makes this array allocation throw NegativeArraySizeException;
            // zero gives an empty table.
            this.reflectorFields = new ReflectorField[fieldCount];
            int index = ReflectorFields.intConstants[0];
            "".length();
            if (((0x4a ^ 0x5f) << " ".length() & ~((0x94 ^ 0x81) << " ".length())) > 0) {
                throw null;
            }
            while (!isAtLeast(index, this.reflectorFields.length)) {
                // Each entry resolves its field right away, inside its own constructor.
                this.reflectorFields[index] = new ReflectorField(reflectorClass, fieldType, index);
                ++index;
            }
        }
    }

    /**
     * Returns null when no table exists or n lies outside 0 to length-1; for example, with
     * fieldCount 3, n = 3 gives null.
     */
    public ReflectorField getReflectorField(int n) {
        ReflectorField reflectorField;
        if (this.reflectorFields != null && isNonNegative(n) && isLessThan(n, this.reflectorFields.length)) {
            reflectorField = this.reflectorFields[n];
            "".length();
            if (" ".length() << " ".length() < 0) {
                return null;
            }
        } else {
            reflectorField = null;
        }
        return reflectorField;
    }

    public ReflectorClass getReflectorClass() {
        return this.reflectorClass;
    }

    public Class getFieldType() {
        return this.fieldType;
    }

    /**
     * This is the requested count, not the number of fields actually found.
     */
    public int getFieldCount() {
        return this.fieldCount;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void initIntConstants() {
        ReflectorFields.intConstants = new int[1];
        // Evaluates to 0: 223 ^ 190 is 97, (22 ^ 119) is also 97, and 97 & ~97 is 0.
        ReflectorFields.intConstants[0] = (190 + 105 - 201 + 129 ^ (0xfc ^ 0xa3) << " ".length())
                & ((0x80 ^ 0x8b) << " ".length() ^ (0x7d ^ 0xa) ^ -" ".length());
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

}
