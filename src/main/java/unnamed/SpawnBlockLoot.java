/*
 * A stone block in the brick-block tab that acts as an ore. It works out its drop by comparing its
 * own identity against the ore instances in Blocks. Coal, diamond, lapis, emerald and quartz ores
 * drop their item, while any other instance drops itself. The fortune bonus and the experience
 * orbs apply only when the dropped item differs from the block's own item. Lapis gets a random
 * stack size and blue dye damage.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import java.util.Random;

public class SpawnBlockLoot extends Block {
    private static int[] constants;

    static {
        initConstants();
    }

    public SpawnBlockLoot(Palette type) {
        super(Material.ROCK, type);
        this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isSame(Object a, Object b) {
        // Compares references, so each ore check matches only the exact instance registered in
        // Blocks.
        return a == b;
    }

    @Override
    public int getDamageValue(World iBlockAccess, IntPos3 pos) {
        // Returns the same constant whatever the position.
        return constants[4];
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    @Override
    public int damageDropped(IBlockState2 state) {
        if (isSame(this, Blocks.lapisOre)) {
            // Lapis drops the generic dye item, so its damage must be the blue dye value for the
            // drop to be lapis.
            return DyeColor.BLUE.getDyeDamage();
        }
        return constants[4];
    }

    @Override
    public Item getItemDropped(IBlockState2 state, Random rand, int fortune) {
        if (isSame(this, Blocks.coalOre)) return Items.coal;
        if (isSame(this, Blocks.diamondOre)) return Items.diamond;
        if (isSame(this, Blocks.lapisOre)) return Items.dye;
        if (isSame(this, Blocks.emeraldOre)) return Items.emerald;
        if (isSame(this, Blocks.quartz_ore)) return Items.quartz;
        return Item.fromBlock(this);
    }

    @Override
    public int quantityDropped(Random rand) {
        if (isSame(this, Blocks.lapisOre)) {
            // Lapis drops 4 plus nextInt(constants[1]), while every other block drops 1.
            return constants[0] + rand.nextInt(constants[1]);
        }
        return constants[2];
    }

    public SpawnBlockLoot() {
        this(Material.ROCK.getPalette());
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = " ".length() << (" ".length() << " ".length());
        constants[1] = 0x72 ^ 0x49 ^ (0x58 ^ 0x47) << " ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = ((0x42 ^ 0x47) << "   ".length() ^ (0x29 ^ 0x22)) & (0x3e ^ 0x5d ^ " ".length() << ("   ".length() << " ".length()) ^ -" ".length());
        constants[5] = "   ".length();
        constants[6] = 0xbe ^ 0xb9;
    }

    @Override
    public int quantityDroppedWithBonus(int fortune, Random rand) {
        // Checks the item dropped by the block's first state against its own item, so blocks that
        // drop themselves get no fortune multiplier.
        if (isPositive(fortune) && isNotSame(Item.fromBlock(this), this.getItemDropped(this.getStateContainer().getStates().iterator().next(), rand, fortune))) {
            // With fortune 1, nextInt(3) gives 0, 1 or 2, so n is -1, 0 or 1; -1 is replaced by
            // constants[4], and n = 1 doubles the base quantity.
            int n = rand.nextInt(fortune + constants[3]) - constants[2];
            if (isNegative(n)) {
                n = constants[4];
            }
            return quantityDropped(rand) * (n + constants[2]);
        }
        return quantityDropped(rand);
    }

    @Override
    public void dropBlockAsItemWithChance(World world, IntPos3 pos, IBlockState2 state, float chance, int fortune) {
        // Items are dropped first, and experience is added only when the drop is not the block
        // itself.
        super.dropBlockAsItemWithChance(world, pos, state, chance, fortune);
        if (isNotSame(this.getItemDropped(state, world.rand, fortune), Item.fromBlock(this))) {
            int n = constants[4];
            if (isSame(this, Blocks.coalOre)) {
                n = FastMath.nextIntRange(world.rand, constants[4], constants[3]);
            } else if (isSame(this, Blocks.diamondOre)) {
                // Diamond and emerald draw from the same range, from constants[5] (3) up to
                // constants[6], and lapis shares its range with quartz.
                n = FastMath.nextIntRange(world.rand, constants[5], constants[6]);
            } else if (isSame(this, Blocks.emeraldOre)) {
                n = FastMath.nextIntRange(world.rand, constants[5], constants[6]);
            } else if (isSame(this, Blocks.lapisOre)) {
                n = FastMath.nextIntRange(world.rand, constants[3], constants[1]);
            } else if (isSame(this, Blocks.quartz_ore)) {
                n = FastMath.nextIntRange(world.rand, constants[3], constants[1]);
            }
            // Any ore that drops another item but matches none of the branches above keeps the
            // starting value constants[4].
            this.dropXpOnBlockBreak(world, pos, n);
        }
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }
}
