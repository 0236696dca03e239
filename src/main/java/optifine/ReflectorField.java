/*
 * Wraps one reflected field found through an IFieldLocator (by name, by type and index, or a fixed
 * Field), resolves it once and caches it. Every constructor leads into the IFieldLocator one,
 * which clears the state and resolves at once, so later getTargetField and exists calls reuse the
 * cached field. Reads and writes go through Reflector's static helpers, and a null instance is
 * passed for static fields.
 */
package optifine;

import java.lang.reflect.Field;

public class ReflectorField
{
    /**
     * Holds {0, 1}, used as false/true and as the default index.
     */
    private static int[] intConstants;
    private IFieldLocator fieldLocator = null;
    private boolean checked = false;
    private Field targetField = null;

    static {
        initIntConstants();
    }

    public ReflectorField(ReflectorClass reflectorClass, String fieldName) {
        this(new FieldLocatorName(reflectorClass, fieldName));
    }

    public ReflectorField(ReflectorClass reflectorClass, Class type) {
        // Index 0 selects the first field of that type.
        this(reflectorClass, type, intConstants[0]);
    }

    public ReflectorField(ReflectorClass reflectorClass, Class type, int index) {
        this(new FieldLocatorType(reflectorClass, type, index));
    }

    public ReflectorField(Field targetField) {
        this(new FieldLocatorFixed(targetField));
    }

    public ReflectorField(IFieldLocator fieldLocator) {
        this.checked = intConstants[0] != 0;
        this.targetField = null;
        this.fieldLocator = fieldLocator;
        this.getTargetField();
    }

    public Field getTargetField() {
        if (isNonZero(this.checked ? 1 : 0)) {
            return this.targetField;
        }
        // Marked checked before locating, so a null result is cached and the locator is not asked
        // again.
        this.checked = intConstants[1] != 0;
        this.targetField = this.fieldLocator.getField();
        if (isNotNull(this.targetField)) {
            // Allows private or final-access fields to be read and written.
            this.targetField.setAccessible(intConstants[1] != 0);
        }
        return this.targetField;
    }

    public boolean exists() {
        if (isNotNull(this.getTargetField())) {
            return intConstants[1] != 0;
        }
        return intConstants[0] != 0;
    }

    /**
     * Passes a null instance, so this form only suits static fields.
     */
    public Object getValue() {
        return Reflector.getFieldValue(null, this);
    }

    public void setValue(Object targetValue) {
        Reflector.setFieldValue(null, this, targetValue);
    }

    public void setValue(Object instance, Object targetValue) {
        Reflector.setFieldValue(instance, this, targetValue);
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void initIntConstants() {
        ReflectorField.intConstants = new int[2];
        // Evaluates to 0: 3 ^ (23 << 2) is 95, 91 ^ 4 is 95, and 95 & ~95 is 0.
        ReflectorField.intConstants[0] = ("   ".length()
                ^ (0x36 ^ 0x21) << (" ".length() << " ".length()))
                & (0x43 ^ 0x18
                ^ " ".length() << (" ".length() << " ".length()) ^ -" ".length());
        ReflectorField.intConstants[1] = " ".length();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
