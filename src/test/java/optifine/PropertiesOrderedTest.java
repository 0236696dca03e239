package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class PropertiesOrderedTest {
    @Test
    void keysComeInTheOrderTheFileGivesThem() throws Exception {
        PropertiesOrdered properties = new PropertiesOrdered();
        properties.load(new StringReader("zeta=1\nalpha=2\nmid=3\nalpha=4\n"));
        properties.remove("mid");
        assertEquals(java.util.Arrays.asList("zeta", "alpha"), new ArrayList<Object>(properties.keySet()));
        assertEquals(java.util.Arrays.asList("zeta", "alpha"), Collections.list(properties.keys()));
        assertEquals("4", properties.getProperty("alpha"));
    }
}
