package optifine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Field lookups by type, value and declaration order, for fields that have no stable name.
 */
public class ReflectorRaw {
    /** The fields among the given ones of the given type whose value in the object equals the value. */
    public static Field[] getFields(Object obj, Field[] fields, Class type, Object value) {
        List<Field> result = new ArrayList<Field>();
        try {
            for (Field field : fields) {
                if (field.getType() != type) {
                    continue;
                }
                boolean isStatic = java.lang.reflect.Modifier.isStatic(field.getModifiers());
                if (obj == null && !isStatic || obj != null && isStatic) {
                    continue;
                }
                field.setAccessible(true);
                if (Config.equals(field.get(obj), value)) {
                    result.add(field);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result.toArray(new Field[result.size()]);
    }

    /**
     * The field of the given type at the given index (0 = the first) among those declared after
     * the given field in the class; null when there is none.
     */
    public static Field getFieldAfter(Class cls, Field field, Class fieldType, int index) {
        Field[] fields = cls.getDeclaredFields();
        int start = -1;
        for (int i = 0; i < fields.length; ++i) {
            if (fields[i].equals(field)) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        int count = 0;
        for (int i = start + 1; i < fields.length; ++i) {
            if (fields[i].getType() == fieldType) {
                if (count == index) {
                    fields[i].setAccessible(true);
                    return fields[i];
                }
                ++count;
            }
        }
        return null;
    }
}
