/*
 * Stamps up to three rough balls of one block onto the ground: generate lowers pos until the block
 * below is one of three registry entries or y reaches 3, then fills a ball around pos and shifts
 * pos a small random step before the next ball. The block and the base radius count are fixed at
 * construction; loop bounds and ranges come from the constants table built in the static block.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Iterator;
import java.util.Random;

public class ScatterGenerator extends Generator {
    private static int[] constants;
    private final Block block;
    private final int count;
    
   
    public ScatterGenerator(Block block, int count) {
       // The expression evaluates to 0, so the superclass constructor receives false.
       super(((0x52 ^ 0x63) & ~(0x7d ^ 0x4e)) != 0);
       this.block = block;
       this.count = count;
    }

    private static int compareDoubles(double first, double second) {
       return first < second ? -1 : (first == second ? 0 : 1);
    }
 
   
    private static boolean greaterThan(int left, int right) {
       return left > right;
    }
    
    private static boolean lessThan(int left, int right) {
       return left < right;
    }

    private static boolean isSame(Object obj1, Object obj2) {
        return obj1 == obj2;
    }
    
    private static boolean notSame(Object obj1, Object obj2) {
        return obj1 != obj2;
    }
   
    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        // sink down until the block below is one of the accepted ground blocks
        while(greaterThan(pos.getY(), constants[1])) {
            // Air below needs no block lookup; the position simply keeps sinking.
            if(isZero(world.isAirBlock(pos.down()) ? 1 : 0)) {
                final Block findThisPlace = world.getBlockState(pos.down()).getBlock();
                if (!notSame(findThisPlace, RegistryBootstrap.registryEntry167) || !notSame(findThisPlace, RegistryBootstrap.registryEntry168)) {
                    break;
                }
                if (isSame(findThisPlace, RegistryBootstrap.registryEntry064)) {
                    break;
                }
            }

            pos = pos.down();
        }

        // Returns false when the descent reached y 3 without meeting accepted ground, placing
        // nothing.
        if(lessOrEqual(pos.getY(), constants[1])) {
            return constants[0] != 0;
        } else {
            int size = this.count;
            int attempt = constants[0];

            // size never changes inside the loop, so a negative count skips every ball and any
            // other count gives exactly three.
            while(isNonNegative(size) && lessThan(attempt, constants[1])) {
                int xRadius = size + random.nextInt(constants[2]);
                int yRadius = size + random.nextInt(constants[2]);
                int zRadius = size + random.nextInt(constants[2]);
                // Example: count 1 with radii 1, 2, 1 gives 4 * 0.333 + 0.5 = 1.832, so cells
                // within squared distance about 3.36 of pos are filled.
                float radius = (xRadius + yRadius + zRadius) * 0.333F + 0.5F;
                Iterator iterator = IntPos3.iterateBetween(pos.offset(-xRadius, -yRadius, -zRadius), pos.offset(xRadius, yRadius, zRadius)).iterator();

                while(isNonZero(iterator.hasNext() ? 1 : 0)) {
                    IntPos3 target = (IntPos3)iterator.next();
                    // compareDoubles gives -1 or 0 when the squared distance is at most radius
                    // squared, which trims the bounding box to a rough sphere.
                    if(isNonPositive(compareDoubles(target.distanceSqrTo(pos), radius * radius))) {
                        world.setBlockState(target, this.block.getDefaultState(), constants[3]);
                    }
                }

                // The horizontal shift is -(size + 1) plus a draw below 2 + 2 * size, e.g. -2..1
                // for size 1; the vertical shift is 0 or -1, so later balls drift downward.
                pos = pos.offset(-(size + constants[4]) + random.nextInt(constants[2] + size * constants[2]), constants[0] - random.nextInt(constants[2]), -(size + constants[4]) + random.nextInt(constants[2] + size * constants[2]));
                ++attempt;
            }

            // True once the loop ends, whether or not anything was placed.
            return constants[4] != 0;
        }
    }

    private static boolean isNonPositive(int value) {
       return value <= 0;
    }

    private static boolean isNonZero(int value) {
       return value != 0;
    }

    private static boolean isZero(int value) {
       return value == 0;
    }

    private static boolean lessOrEqual(int left, int right) {
       return left <= right;
    }
 
    private static boolean isNonNegative(int value) {
       return value >= 0;
    }
    private static void initConstants() {
       constants = new int[5];
       constants[0] = " ".length() & ~(0x7F & 0x51);
       constants[1] = "   ".length();
       constants[2] = " ".length() << " ".length();
       constants[3] = " ".length() << (" ".length() << " ".length());
       constants[4] = " ".length();
    }
 
    static {
       initConstants();
    }
}
