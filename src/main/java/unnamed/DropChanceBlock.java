/*
 * Extends a crop block so that on each random tick, after the parent's tick logic, the server may
 * spawn an extra item once the crop's age reaches a threshold. Seeds and normal drops are both the
 * potato item. The thresholds live in a static array that the class initializer fills before any
 * tick can run.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.world.World;

public class DropChanceBlock extends BlockCrops2 {

    @Override
    public void randomTick(World world, IntPos3 pos, IBlockState2 state, float chance, int d) {
        super.randomTick(world, pos, state, chance, d);

        // Skips the extra drop on the client, so only the server spawns the item.
        if (isNonZero(world.isRemote ? 1 : 0))
            return;

        // a fully grown crop drops an extra item with a chance of one in lookupValues[1]
        if (isAtLeast(state.getValue(AGE), lookupValues[0]) && isZero(world.rand.nextInt(lookupValues[1]) ) )
        {
            spawnAsEntity(world, pos, new ItemStack2(Items.poisonousPotato));
        }
    }

    @Override
    protected Item getSeedItem() {
        return Items.potato;
    }

    @Override
    protected Item getItemDrop() {
        return Items.potato;
    }

    private static int[] lookupValues;

    static {
        initConstants();
    }

    private static void initConstants() {
        lookupValues = new int[2];
        lookupValues[0] = (98 + 15 - 52 + 88) ^ (0xd2 ^ 0x9b) << " ".length();
        lookupValues[1] = (0xaa ^ 0xb3) << " ".length();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }
    private static boolean isAtLeast(int i, int i1) {
        return i >= i1;
    }
    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
