package unnamed;

/**
 * Abstract layer over Entity2 that only passes the world on.
 */
public abstract class AbstractEntityBase extends Entity2 {
   public AbstractEntityBase(World2 world) {
      super(world);
   }
}
