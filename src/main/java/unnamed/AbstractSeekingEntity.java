/*
 * An abstract living entity that also implements Breedable. Its persistence answer and its
 * player-target check both read the same single slot of a static int table, so the two overrides
 * always agree.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public abstract class AbstractSeekingEntity extends EntityLiving implements Breedable
{
    private static int[] constants;

    public AbstractSeekingEntity(final World world) {
        super(world);
    }

    @Override
    public boolean isPersistent() {
        return AbstractSeekingEntity.constants[0] != 0;
    }

    @Override
    protected boolean isValidTarget(final EntityPlayer entityPlayer4) {
        return AbstractSeekingEntity.constants[0] != 0;
    }

    /**
     * Runs once from the static initializer, before any instance exists, and fills the one-slot
     * table that both overrides read.
     */
    private static void initConstants() {
        (AbstractSeekingEntity.constants = new int[1])[0] = "".length();
    }

    static {
        initConstants();
    }
}
