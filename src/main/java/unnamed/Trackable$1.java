package unnamed;

import net.minecraft.entity.Entity;
import com.google.common.base.Predicate;

/**
 * Guava predicate matching entities that implement Trackable. apply casts its argument to Entity,
 * so a non-entity argument throws ClassCastException.
 */
final class Trackable$1 implements Predicate {
    public boolean isTrackable(Entity entity) {
        return entity instanceof Trackable;
    }
    @Override
    public boolean apply(Object o) {
        return isTrackable((Entity) o);
    }
}
