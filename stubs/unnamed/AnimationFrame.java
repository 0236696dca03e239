package unnamed;
// Stand-in for the game engine's three-headed boss mob (its skulls are ThrownEntity): holds what the project's files call; no behaviour.

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class AnimationFrame extends EntityLiving implements Sized {
    public AnimationFrame(World world) {
        super(world);
    }

    public static boolean canDestroyBlock(Block block) {
        return false;
    }

    public float getHeadYaw(int head) {
        return 0.0F;
    }

    public float getHeadPitch(int head) {
        return 0.0F;
    }

    public int getInvulTime() {
        return 0;
    }
}
