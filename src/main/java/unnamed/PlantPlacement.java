/*
 * Places the given sapling block at a spot only when registryEntry064 lies both above and below it
 * and its horizontal neighbours form one exact mix, then ticks the new block once. generate
 * rejects the site on the blocks above, below and at the position, then counts the four horizontal
 * neighbours in two ways and places only on an exact match. The shared constants array is filled
 * once by the static initializer before any generate call reads it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class PlantPlacement extends Generator
{
    private static int[] constants;
    private Block sapling;
    public PlantPlacement(final Block sapling) {
        this.sapling = sapling;
    }
    
    @Override
    public boolean generate(final World worldIn, final Random rand, final IntPos3 position) {
        // registryEntry064 is required directly above and directly below; the position itself may
        // be air or already registryEntry064.
        if (notSame(worldIn.getBlockState(position.up()).getBlock(), RegistryBootstrap.registryEntry064)) {
            return PlantPlacement.constants[0] != 0;
        }
        if (notSame(worldIn.getBlockState(position.down()).getBlock(), RegistryBootstrap.registryEntry064)) {
            return PlantPlacement.constants[0] != 0;
        }
        if (notSame(worldIn.getBlockState(position).getBlock().getMaterial(), Material.AIR) && notSame(worldIn.getBlockState(position).getBlock(), RegistryBootstrap.registryEntry064)) {
            return PlantPlacement.constants[0] != 0;
        }
        // i counts west, east, north and south neighbours that are registryEntry064, and j below
        // counts those neighbours that are solid; both counters start from constants[0].
        int i = PlantPlacement.constants[0];
        if (isSame(worldIn.getBlockState(position.west()).getBlock(), RegistryBootstrap.registryEntry064)) {
            ++i;
        }
        if (isSame(worldIn.getBlockState(position.east()).getBlock(), RegistryBootstrap.registryEntry064)) {
            ++i;
        }
        if (isSame(worldIn.getBlockState(position.north()).getBlock(), RegistryBootstrap.registryEntry064)) {
            ++i;
        }
        if (isSame(worldIn.getBlockState(position.south()).getBlock(), RegistryBootstrap.registryEntry064)) {
            ++i;
        }
        int j = PlantPlacement.constants[0];
        if (isNonZero(worldIn.isSolidAt(position.west()) ? 1 : 0)) {
            ++j;
        }
        if (isNonZero(worldIn.isSolidAt(position.east()) ? 1 : 0)) {
            ++j;
        }
        if (isNonZero(worldIn.isSolidAt(position.north()) ? 1 : 0)) {
            ++j;
        }
        if (isNonZero(worldIn.isSolidAt(position.south()) ? 1 : 0)) {
            ++j;
        }
        // Placement needs i equal to constants[1], which is 3, and j equal to constants[2], which
        // is 1.
        if (intEquals(i, PlantPlacement.constants[1]) && intEquals(j, PlantPlacement.constants[2])) {
            // The flag argument is constants[3], which is 2; tickBlock then runs on the sapling at
            // once with the same Random.
            worldIn.setBlockState(position, this.sapling.getDefaultState(), PlantPlacement.constants[3]);
            "".length();
            worldIn.tickBlock(this.sapling, position, rand);
        }
        // Any site that passes the three rejections returns true (constants[2] is 1), whether or
        // not the sapling was placed.
        return PlantPlacement.constants[2] != 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean intEquals(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    /**
     * Fills the four shared constants; it runs once from the static block, so generate never reads
     * a null array.
     */
    private static void initConstants() {
        (PlantPlacement.constants = new int[4])[0] = (((0x59 ^ 0x72) << " ".length() ^ (0x5b ^ 0x16)) & (0x34 ^ 0x5f ^ (0x2b ^ 0x2c) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length()));
        PlantPlacement.constants[1] = "   ".length();
        PlantPlacement.constants[2] = " ".length();
        PlantPlacement.constants[3] = " ".length() << " ".length();
    }
    
    static {
        initConstants();
    }
}
