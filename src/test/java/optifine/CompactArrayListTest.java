package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CompactArrayListTest {
    @Test
    void compactDropsTheNullsOnceTheListIsSparseAndLarge() {
        CompactArrayList list = new CompactArrayList(2, 0.75F);
        list.add("a");
        list.add(null);
        list.add("b");
        list.add(null);
        list.set(1, null);
        assertEquals(2, list.getCountValid());
        list.compact();
        assertEquals(2, list.size());
        assertEquals("a", list.get(0));
        assertEquals("b", list.get(1));

        CompactArrayList dense = new CompactArrayList(2, 0.5F);
        dense.add("a");
        dense.add("b");
        dense.add(null);
        dense.compact();
        assertEquals(3, dense.size());
    }
}
