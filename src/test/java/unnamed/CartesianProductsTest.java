package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CartesianProductsTest {
    @Test
    void productWalksEveryCombinationLastSlotFirst() {
        List<List<String>> tuples = new ArrayList<List<String>>();
        for (List<String> tuple : CartesianProducts.cartesianProduct(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("1", "2")))) {
            tuples.add(tuple);
        }
        assertEquals(Arrays.asList(Arrays.asList("a", "1"), Arrays.asList("a", "2"), Arrays.asList("b", "1"), Arrays.asList("b", "2")), tuples);
    }

    @Test
    void anEmptySlotGivesNoTuples() {
        List<String> empty = Collections.emptyList();
        assertEquals(false, CartesianProducts.cartesianProduct(Arrays.asList(Arrays.asList("a"), empty)).iterator().hasNext());
    }
}
