/*
 * Places registryEntry173 on solid ground near pos, fills its inventory when its tile entity is a
 * ConveyorBelt, and puts registryEntry116 on each open side of it. generate drops pos through air
 * and leaves to the first other block, steps back up one, then makes up to four random tries and
 * stops at the first that succeeds. The entry list and spread from the constructor are passed
 * straight to BlockEntry2.fillInventory.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.List;
import java.util.Random;

public class ShellGenerator extends Generator {
    private final int spread;
    private final List<BlockEntry2> entries;
    private static int[] constants;
    
    private static boolean notSame(Object obj1, Object obj2) {
        return obj1 != obj2;
    }
    
    public ShellGenerator(List<BlockEntry2> entries, int spread) {
        this.entries = entries;
        this.spread = spread;
    }

    private static boolean isSame(Object obj1, Object obj2) {
        return obj1 == obj2;
    }
    
    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }

    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
    
        // The block is re-read after each step down; the descent stops at y 1 even if that cell is
        // still air or leaves.
        for(Block block = world.getBlockState(pos).getBlock(); (!notSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES)) && isGreaterThan(pos.getY(), constants[0]); block = world.getBlockState(pos).getBlock()) {
            pos = pos.down();
        }

        // Only a start below y 1 reaches true here, since the loop above never lowers pos below 1.
        if(isLessThan(pos.getY(), constants[0])) {
            return constants[1] != 0;
        } else {
            // Moves to the cell above the block found, so tries are centred on the surface.
            pos = pos.up();

            for(int attempt = constants[1]; isLessThan(attempt, constants[2]); ++attempt) {
                // Each offset is a difference of two draws: x and z fall in -3..3, y in -2..2.
                IntPos3 chestPos = pos.offset(random.nextInt(constants[2]) - random.nextInt(constants[2]), random.nextInt(constants[3]) - random.nextInt(constants[3]), random.nextInt(constants[2]) - random.nextInt(constants[2]));
                // Needs an empty cell over a solid top surface; otherwise this try is dropped and
                // the next one drawn.
                if(isNonZero(world.isAirBlock(chestPos) ? 1 : 0) && isNonZero(World.hasSolidTopSurface(world, chestPos.down()) ? 1 : 0)) {
                    world.setBlockState(chestPos, RegistryBootstrap.registryEntry173.getDefaultState(), constants[4]);
                    BlockEntity tileEntity = world.getTileEntity(chestPos);
                    // Any other tile entity, or none, leaves the placed block unfilled.
                    if(isNonZero(tileEntity instanceof ConveyorBelt?1:0)) {
                        BlockEntry2.fillInventory(random, this.entries, (ConveyorBelt)tileEntity, this.spread);
                    }

                    IntPos3 eastPos = chestPos.east();
                    IntPos3 westPos = chestPos.west();
                    IntPos3 northPos = chestPos.north();
                    IntPos3 southPos = chestPos.south();
                    // Each side is tested on its own with the same air-over-solid rule, so zero to
                    // four side blocks may appear.
                    if(isNonZero(world.isAirBlock(westPos) ?1:0) && isNonZero(World.hasSolidTopSurface(world, westPos.down()) ? 1 : 0)) {
                        world.setBlockState(westPos, RegistryBootstrap.registryEntry116.getDefaultState(), constants[4]);
                    }

                    if(isNonZero(world.isAirBlock(eastPos) ?1:0) && isNonZero(World.hasSolidTopSurface(world, eastPos.down()) ? 1 : 0)) {
                        world.setBlockState(eastPos, RegistryBootstrap.registryEntry116.getDefaultState(), constants[4]);
                    }

                    if(isNonZero(world.isAirBlock(northPos) ?1:0) && isNonZero(World.hasSolidTopSurface(world, northPos.down()) ? 1 : 0)) {
                        world.setBlockState(northPos, RegistryBootstrap.registryEntry116.getDefaultState(), constants[4]);
                    }

                    if(isNonZero(world.isAirBlock(southPos) ?1:0) && isNonZero(World.hasSolidTopSurface(world, southPos.down()) ? 1 : 0)) {
                        world.setBlockState(southPos, RegistryBootstrap.registryEntry116.getDefaultState(), constants[4]);
                    }

                    // Returns true after the first successful try, so at most one such block is
                    // placed per call.
                    return constants[0] != 0;
                }
            }

            // False when all four tries failed.
            return constants[1] != 0;
        }
    }

    private static void initConstants() {
       constants = new int[5];
       constants[0] = " ".length();
       constants[1] = (0xA9 & 0x9D ^ (0x86 ^ 0x9B)) & ~(0x89 ^ 0x1D);
       constants[2] = " ".length() << (" ".length() << " ".length());
       constants[3] = "   ".length();
       constants[4] = " ".length() << " ".length();
    }
 
    private static boolean isNonZero(int value) {
       return value != 0;
    }

    private static boolean isLessThan(int left, int right) {
       return left < right;
    }
 
    static {
       initConstants();
    }
}
