package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ReflectorFieldTest {
    static class Target {
        static int first = 1;
        static String name = "n";
        static int second = 2;
    }

    @Test
    void findsAFieldByTypeAndIndexAndReadsAndWritesIt() {
        ReflectorClass target = new ReflectorClass(Target.class);
        ReflectorField second = new ReflectorField(target, int.class, 1);
        assertEquals(2, second.getValue());
        second.setValue(5);
        assertEquals(5, Target.second);
        assertFalse(new ReflectorField(target, int.class, 2).exists());
        assertFalse(new ReflectorField(new ReflectorClass("no.such.Type"), int.class).exists());
    }
}
