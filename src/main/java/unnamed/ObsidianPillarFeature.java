package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.Random;

/**
 * Builds a solid obsidian column of circular cross-section upward from pos, then spawns a pig and
 * sets bedrock at the column's top.
 */
public class ObsidianPillarFeature extends Generator
{
    private Block placeableblock;
    private static int[] constants;
    
    public ObsidianPillarFeature(final Block preferredFluid) {
        this.placeableblock = preferredFluid;
    }
    
    @Override
    public boolean generate(final World world, final Random k, final IntPos3 pos) {
        // The start must be air standing on placeableblock; otherwise nothing changes.
        if (!isNonZero(world.isAirBlock(pos) ? 1 : 0) || isDifferent(world.getBlockState(pos.down()).getBlock(), this.placeableblock)) {
            return ObsidianPillarFeature.constants[0] != 0;
        }
        final int placecount = k.nextInt(ObsidianPillarFeature.constants[1]) + ObsidianPillarFeature.constants[2];
        final int isPlaceable = k.nextInt(ObsidianPillarFeature.constants[3]) + ObsidianPillarFeature.constants[4];
        final IntPos3.MutablePos boundary = new IntPos3.MutablePos();
        int overstrength = pos.getX() - isPlaceable;
        while (isNotPositive(overstrength - (pos.getX() + isPlaceable))) {
            int grayzone = pos.getZ() - isPlaceable;
            while (isNotPositive(grayzone - (pos.getZ() + isPlaceable))) {
                final int penetration;
                final int stoneArea;
                // Every cell of the disk one layer below pos must be placeableblock. One mismatch
                // returns before any write, so a failed check leaves the world unchanged. The
                // bound is r*r + constants[4], and constants[4] is " ".length(), so with r = 2 the
                // offset (2,1) gives 5 and still counts.
                if (isNotPositive((penetration = overstrength - pos.getX()) * penetration + (stoneArea = grayzone - pos.getZ()) * stoneArea - (isPlaceable * isPlaceable + ObsidianPillarFeature.constants[4])) && isDifferent(world.getBlockState(boundary.setPos(overstrength, pos.getY() - ObsidianPillarFeature.constants[4], grayzone)).getBlock(), this.placeableblock)) {
                    return ObsidianPillarFeature.constants[0] != 0;
                }
                ++grayzone;
            }
            ++overstrength;
        }
        int strongestPoint = pos.getY();
        while (isNegative(strongestPoint - (pos.getY() + placecount))) {
            // The column stops at the absolute height constants[5], even when placecount would
            // reach higher. The pig and bedrock still use pos.getY() + placecount.
            if (!isNegative(strongestPoint - ObsidianPillarFeature.constants[5])) {
                break;
            }
            int currentStrength = pos.getX() - isPlaceable;
            while (isNotPositive(currentStrength - (pos.getX() + isPlaceable))) {
                int maximumStrength = pos.getZ() - isPlaceable;
                while (isNotPositive(maximumStrength - (pos.getZ() + isPlaceable))) {
                    final int overumLocation;
                    final int zone;
                    // This uses the same disk test as the base check, so every obsidian cell sits
                    // above a verified placeableblock cell.
                    if (isNotPositive((overumLocation = currentStrength - pos.getX()) * overumLocation + (zone = maximumStrength - pos.getZ()) * zone - (isPlaceable * isPlaceable + ObsidianPillarFeature.constants[4]))) {
                        world.setBlockState(new IntPos3(currentStrength, strongestPoint, maximumStrength), Blocks.obsidian.getDefaultState(), ObsidianPillarFeature.constants[6]);
                    }
                    ++maximumStrength;
                }
                ++currentStrength;
            }
            ++strongestPoint;
        }
        final Entity entitypig = new EntityPig(world);
        // Adding 0.5f centres the pig on the column, and its yaw is random in [0, 360).
        entitypig.setLocationAndAngles(pos.getX() + 0.5f, pos.getY() + placecount, pos.getZ() + 0.5f, k.nextFloat() * 360.0f, 0.0f);
        world.spawnEntity(entitypig);
        // This is one layer above the last obsidian layer the loop can write.
        world.setBlockState(pos.up(placecount), Blocks.bedrock.getDefaultState(), ObsidianPillarFeature.constants[6]);
        return ObsidianPillarFeature.constants[4] != 0;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isNotPositive(final int i) {
        return i <= 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }
    
    // Numeric constants used by generate, written as encoded expressions.
    private static void initConstants() {
        (ObsidianPillarFeature.constants = new int[7])[0] = ((0x55 ^ 0x44) << (" ".length() << " ".length()) & ~((0x11 ^ 0) << (" ".length() << " ".length())));
        ObsidianPillarFeature.constants[1] = " ".length() << (0x87 ^ 0x82);
        ObsidianPillarFeature.constants[2] = "   ".length() << " ".length();
        ObsidianPillarFeature.constants[3] = " ".length() << (" ".length() << " ".length());
        ObsidianPillarFeature.constants[4] = " ".length();
        ObsidianPillarFeature.constants[5] = " ".length() << (" ".length() << "   ".length());
        ObsidianPillarFeature.constants[6] = " ".length() << " ".length();
    }
    
    static {
        initConstants();
    }
}
