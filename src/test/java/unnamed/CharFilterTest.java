package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CharFilterTest {
    @Test
    void chatInputDropsFormattingAndControlCharacters() {
        assertEquals("say hi", CharFilter.filterChars("say\u00a7 hi\n\u007f"));
        assertTrue(CharFilter.isAccepted('~'));
        assertFalse(CharFilter.isAccepted('\u00a7'));
        assertFalse(CharFilter.isAccepted('\t'));
    }
}
