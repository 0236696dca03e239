package optifine;

import java.lang.reflect.Field;

/**
 * Reads and writes fields found through a ReflectorField, and compares parameter type lists.
 */
public class Reflector {
    /** The field's value in the instance (null for a static field); null when it can't be read. */
    public static Object getFieldValue(Object instance, ReflectorField reflectorField) {
        try {
            Field field = reflectorField.getTargetField();
            return field == null ? null : field.get(instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sets the field's value; false when the field is missing or can't be written. */
    public static boolean setFieldValue(Object instance, ReflectorField reflectorField, Object value) {
        try {
            Field field = reflectorField.getTargetField();
            if (field == null) {
                return false;
            }
            field.set(instance, value);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when both lists hold the same types in the same order. */
    public static boolean matchesTypes(Class[] types, Class[] otherTypes) {
        if (types.length != otherTypes.length) {
            return false;
        }
        for (int i = 0; i < otherTypes.length; ++i) {
            if (types[i] != otherTypes[i]) {
                return false;
            }
        }
        return true;
    }
}
