package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class ScoreCriteriaTest {
    @Test
    void criteriaRegisterUnderTheirNameForSavedObjectivesToFind() {
        ConstantRule plain = new ConstantRule("test.plain");
        CompositeRule colored = new CompositeRule("test.colored.", ChatFormatting2.RED);

        assertSame(plain, Group.BY_NAME.get("test.plain"));
        assertEquals("test.colored." + ChatFormatting2.RED.getName(), colored.getName());
        assertSame(colored, Group.BY_NAME.get(colored.getName()));
        assertEquals(0, plain.score(Collections.emptyList()));
        assertFalse(colored.isFixed());
    }
}
