package optifine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class ReflectorRawTest {
    static class Target {
        static boolean shared = false;
        boolean first = true;
        boolean second = false;
        int count = 0;
        boolean third = false;
    }

    @Test
    void findsFieldsByValueAndByPlaceAfterAnother() throws Exception {
        Target target = new Target();
        Field[] fields = Target.class.getDeclaredFields();
        Field first = Target.class.getDeclaredField("first");
        Field second = Target.class.getDeclaredField("second");
        Field third = Target.class.getDeclaredField("third");
        assertArrayEquals(new Field[] {second, third}, ReflectorRaw.getFields(target, fields, boolean.class, Boolean.FALSE));
        assertEquals(third, ReflectorRaw.getFieldAfter(Target.class, first, boolean.class, 1));
        assertNull(ReflectorRaw.getFieldAfter(Target.class, first, boolean.class, 2));
    }
}
