package unnamed;
// Stand-in for the game engine's falling block base (sand, gravel): holds what the project's files call; nothing falls.

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public class FallingBlock extends Block {
    public static boolean fallInstantly;

    public FallingBlock(Material material) {
        super(material);
    }

    public static boolean canFallInto(World world, IntPos3 pos) {
        return false;
    }

    protected void configureBlockState(SaddleableAnimal fallingEntity) {
    }
}
