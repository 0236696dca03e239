package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CustomItemsComparatorTest {
    private static CustomItemProperties item(String basePath, String name, int weight) {
        CustomItemProperties properties = new CustomItemProperties();
        properties.basePath = basePath;
        properties.name = name;
        properties.weight = weight;
        return properties;
    }

    @Test
    void sortsByWeightThenFolderThenName() {
        CustomItemProperties light = item("a", "x", 0);
        CustomItemProperties heavy = item("z", "z", 5);
        CustomItemProperties folderB = item("b", "a", 1);
        CustomItemProperties folderANameB = item("a", "b", 1);
        CustomItemProperties folderANameA = item("a", "a", 1);
        List<CustomItemProperties> items = new ArrayList<>(Arrays.asList(light, folderB, folderANameB, heavy, folderANameA));
        Collections.sort(items, new CustomItemsComparator());
        assertEquals(Arrays.asList(heavy, folderANameA, folderANameB, folderB, light), items);
    }
}
