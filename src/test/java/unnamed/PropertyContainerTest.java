package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class PropertyContainerTest {
    @Test
    void windowPropertiesAreKeptById() {
        final Term title = (Term) Proxy.newProxyInstance(Term.class.getClassLoader(), new Class<?>[] {Term.class},
                (proxy, method, args) -> "Furnace");
        final PropertyContainer container = new PropertyContainer("minecraft:furnace", title, 3);
        assertEquals("Furnace", container.getName());

        container.setField(0, 200);
        container.setField(2, 5);
        container.setField(0, 150);
        assertEquals(150, container.getField(0));
        assertEquals(0, container.getField(1));
        assertEquals(5, container.getField(2));
        assertEquals(2, container.getFieldCount());
    }
}
