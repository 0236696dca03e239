/*
 * Scatters one crop block around a position: generate makes 64 random tries near pos and places
 * the crop's default state wherever a try lands in air that the crop's canStay accepts, using the
 * constants table filled in the static block for every bound, range and flag.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public class RandomPatchGenerator extends Generator {
    private static int[] constants;
    private CropBase crop;


    
    private static boolean isNonZero(int value) {
       return value != 0;
    }

    private static boolean isLessThan(int left, int right) {
       return left < right;
    }
 
    private static void initConstants() {
       constants = new int[7];
       // Evaluates to 0: the left part is 1 << 5 = 32 and the mask is 32 ^ -1, which clears
       // exactly that bit.
       constants[0] = " ".length() << (0x9D & 0x17 ^ (0x4A & 0x59 ^ 0x4D & 0x42) << " ".length()) & (" ".length() << (" ".length() ^ " ".length() << (" ".length() << " ".length())) ^ -" ".length());
       constants[1] = " ".length() << ("   ".length() << " ".length());
       constants[2] = " ".length() << "   ".length();
       constants[3] = " ".length() << (" ".length() << " ".length());
       constants[4] = 0xF3 & 0xFC ^ (0x1F & 0x0F);
       constants[5] = " ".length() << " ".length();
       constants[6] = " ".length();
    }
 
    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
       for(int attempt = constants[0]; isLessThan(attempt, constants[1]); ++attempt) {
          // Each axis offset is a difference of two draws, so x and z fall in -7..7 and y in
          // -3..3, weighted toward 0.
          IntPos3 target = pos.offset(random.nextInt(constants[2]) - random.nextInt(constants[2]), random.nextInt(constants[3]) - random.nextInt(constants[3]), random.nextInt(constants[2]) - random.nextInt(constants[2]));
          // In a world with no sky the target must also lie below y 255; elsewhere only air and
          // canStay decide.
          if(isNonZero(world.isAirBlock(target) ? 1 : 0) && (!isNonZero(world.provider.getHasNoSky() ? 1 : 0) || isLessThan(target.getY(), constants[4])) && isNonZero(this.crop.canStay(world, target, this.crop.getDefaultState()) ? 1 : 0)) {
             world.setBlockState(target, this.crop.getDefaultState(), constants[5]);
          }
       }
 
       // Always true, even when no try placed anything.
       return constants[6] != 0;
    }
 
    public RandomPatchGenerator(CropBase crop) {
       this.crop = crop;
    }
 
    static {
       initConstants();
    }
}
