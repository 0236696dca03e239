package optifine;

import java.lang.reflect.Field;

/**
 * Finds the declared field of the given type at the given index (0 = the first field of that
 * type) in the class a ReflectorClass supplies.
 */
public class FieldLocatorType implements IFieldLocator {
    private ReflectorClass reflectorClass = null;
    private Class targetFieldType = null;
    private int targetFieldIndex;

    public FieldLocatorType(ReflectorClass reflectorClass, Class targetFieldType, int targetFieldIndex) {
        this.reflectorClass = reflectorClass;
        this.targetFieldType = targetFieldType;
        this.targetFieldIndex = targetFieldIndex;
    }

    @Override
    public Field getField() {
        Class targetClass = this.reflectorClass.getTargetClass();
        if (targetClass == null) {
            return null;
        }
        try {
            int index = 0;
            for (Field field : targetClass.getDeclaredFields()) {
                if (field.getType() == this.targetFieldType) {
                    if (index == this.targetFieldIndex) {
                        field.setAccessible(true);
                        return field;
                    }
                    ++index;
                }
            }
            Config.log("(Reflector) Field not present: " + targetClass.getName() + ".(type: " + this.targetFieldType + ", index: " + this.targetFieldIndex + ")");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
