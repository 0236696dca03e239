/*
 * Abstract entity base that only forwards its world-taking constructor to Entity.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public abstract class AbstractEntityBase extends Entity {
   public AbstractEntityBase(World world) {
      super(world);
   }
}
