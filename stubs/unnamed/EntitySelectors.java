package unnamed;
// Stand-in for the game engine's shared entity predicates used by the AI target searches.

import com.google.common.base.Predicate;
import net.minecraft.entity.Entity;

public final class EntitySelectors {
    /** Entities that a target search may pick: those still alive. */
    public static final Predicate<Entity> SELECTABLE = new Predicate<Entity>() {
        @Override
        public boolean apply(Entity entity) {
            return entity != null && entity.isEntityAlive();
        }
    };

    /** Entities that hold an inventory (a hopper takes from and gives to them): those still alive. */
    public static final Predicate<Entity> INVENTORIES = new Predicate<Entity>() {
        @Override
        public boolean apply(Entity entity) {
            return entity instanceof Inventory && entity.isEntityAlive();
        }
    };
}
