package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.Entity;

import org.junit.jupiter.api.Test;

class TrackableTest {
    static class Tracked extends Entity implements Trackable {
        Tracked() {
            super(null);
        }
    }

    @Test
    void targetSelectorPicksOnlyLivingTrackedEntities() {
        Tracked alive = new Tracked();
        Tracked dead = new Tracked();
        dead.isDead = true;

        assertTrue(Trackable.TARGET_SELECTOR.apply(alive));
        assertFalse(Trackable.TARGET_SELECTOR.apply(dead));
        assertFalse(Trackable.TARGET_SELECTOR.apply(new Entity(null)));
    }
}
