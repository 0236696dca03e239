package unnamed;
// Stand-in for the game engine's posable stand entity (the callers' SlotEntity: LivingRenderer, FlyingCreatureModel, the trackers): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class SlotEntity extends EntityLivingBase {
    public SlotEntity(World world) {
        super(world);
    }
}
