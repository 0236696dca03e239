/*
 * Implements a block with idle and active forms that flashes particles when it is touched.
 * Clicking, activating or colliding with it runs updateAndNotify, which spawns face particles and
 * replaces an idle block with Blocks.leafyPlantActive. A later updateTick turns the active form
 * back into Blocks.leafyPlantIdle. All tuning numbers come from the static constants table, which
 * the class initializer fills before any instance exists. Breaking the block drops redstone and
 * experience.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.Random;

public class BlockLeafyPlant extends Block {

    private final boolean enabled;

    /**
     * Shared numeric table with fixed slots: the tick rate, the drop counts and the face indices
     * used by updateNeighbors. It must be filled before any constructor reads slot 0.
     */
    private static int[] constants;

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 1;
        constants[1] = 30;
        constants[2] = 4;
        constants[3] = 2;
        constants[4] = 5;
        constants[5] = 0;
        constants[6] = 6;
        constants[7] = "   ".length();
    }

    static {
        initConstants();
    }

    public BlockLeafyPlant(final boolean enabled) {
        super(Material.ROCK);
        if (enabled) {
            // Slot 0 holds 1, so the test yields true. Only the enabled form calls setTickRandomly
            // here.
            this.setTickRandomly(BlockLeafyPlant.constants[0] != 0);
        }
        this.enabled = enabled;
    }

    @Override
    public boolean onBlockActivated(final World world, final IntPos3 pos, final IBlockState2 state, final EntityPlayer player, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        updateAndNotify(world, pos);
        return super.onBlockActivated(world, pos, state, player, side, hitX, hitY, hitZ);
    }

    /**
     * Both forms spawn particles, but only the idle form is swapped. An active block just shows
     * particles again.
     */
    private void updateAndNotify(final World world, final IntPos3 pos) {
        updateNeighbors(world, pos);
        if (this == Blocks.leafyPlantIdle) {
            world.setBlockState(pos, Blocks.leafyPlantActive.getDefaultState());
        }
    }

    @Override
    public void onEntityCollision(final World world, final IntPos3 pos, final Entity entity) {
        updateAndNotify(world, pos);
        super.onEntityCollision(world, pos, entity);
    }

    @Override
    public void onBlockClicked(final World world, final IntPos3 pos, final EntityPlayer player) {
        updateAndNotify(world, pos);
        super.onBlockClicked(world, pos, player);
    }

    @Override
    public void randomDisplayTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        if (enabled) {
            // Only the enabled form gives particles on display ticks.
            updateNeighbors(world, pos);
        }
    }

    @Override
    public void updateTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        // Reverts the active form to idle. The idle form ignores ticks.
        if (this == Blocks.leafyPlantActive) {
            world.setBlockState(pos, Blocks.leafyPlantIdle.getDefaultState());
        }
    }

    // Spawns a particle just outside each face that is not covered by an opaque block.
    private void updateNeighbors(final World world, final IntPos3 pos) {
        final Random rand = world.rand;
        final double indent = 0.0625;
        // Indices 0 to 5 each pick one face: 0 up, slot 0 down, slot 3 south, slot 7 north, slot 2
        // east, slot 4 west. An index moves one coordinate 0.0625 past its face only when the
        // neighbour on that side is not opaque.
        for (int i = BlockLeafyPlant.constants[5]; i < BlockLeafyPlant.constants[6]; ++i) {
            double dx = pos.getX() + rand.nextFloat();
            double dy = pos.getY() + rand.nextFloat();
            double dz = pos.getZ() + rand.nextFloat();
            if (i == 0 && !world.getBlockState(pos.up()).getBlock().isOpaqueCube()) {
                dy = pos.getY() + indent + 1.0;
            }
            if (i == BlockLeafyPlant.constants[0] && !world.getBlockState(pos.down()).getBlock().isOpaqueCube()) {
                dy = pos.getY() - indent;
            }
            if (i == BlockLeafyPlant.constants[3] && !world.getBlockState(pos.south()).getBlock().isOpaqueCube()) {
                dz = pos.getZ() + indent + 1.0;
            }
            if (i == BlockLeafyPlant.constants[7] && !world.getBlockState(pos.north()).getBlock().isOpaqueCube()) {
                dz = pos.getZ() - indent;
            }
            if (i == BlockLeafyPlant.constants[2] && !world.getBlockState(pos.east()).getBlock().isOpaqueCube()) {
                dx = pos.getX() + indent + 1.0;
            }
            if (i == BlockLeafyPlant.constants[4] && !world.getBlockState(pos.west()).getBlock().isOpaqueCube()) {
                dx = pos.getX() - indent;
            }
            // Unmoved random coordinates lie within x..x+1, y..y+1 and z..z+1, so this range test
            // decides whether a point pushed past a face gets a particle. The trailing empty int
            // array passes no extra particle arguments.
            if (dx < pos.getX() || dx > pos.getX() + BlockLeafyPlant.constants[0] || dy < 0.0 || dy > pos.getY() + BlockLeafyPlant.constants[0] || dz < pos.getZ() || dz > pos.getZ() + BlockLeafyPlant.constants[0]) {
                world.spawnParticle(ParticleType.REDSTONE, dx, dy, dz, 0.0, 0.0, 0.0, new int[BlockLeafyPlant.constants[5]]);
            }
        }
    }

    @Override
    protected ItemStack2 createItemStack(final IBlockState2 state) {
        // Both forms yield the idle block as their item stack.
        return new ItemStack2(Blocks.leafyPlantIdle);
    }

    @Override
    public int tickRate(final World world) {
        // Slot 1 gives a rate of 30 ticks.
        return BlockLeafyPlant.constants[1];
    }

    @Override
    public int quantityDropped(final Random rand) {
        // Slot 2 is 4 and slot 3 is 2, so nextInt(2) adds 0 or 1, giving 4 or 5 items.
        return BlockLeafyPlant.constants[2] + rand.nextInt(BlockLeafyPlant.constants[3]);
    }

    @Override
    public int quantityDroppedWithBonus(final int fortune, final Random rand) {
        // Fortune adds nextInt(fortune + 1): fortune 0 adds nothing, and fortune 3 adds 0 to 3, so
        // a base roll of 5 becomes at most 8.
        return this.quantityDropped(rand) + rand.nextInt(fortune + BlockLeafyPlant.constants[0]);
    }

    @Override
    public Item getItemDropped(final IBlockState2 state, final Random rand, final int fortune) {
        return Items.redstone;
    }

    @Override
    public void dropBlockAsItemWithChance(final World world, final IntPos3 pos, final IBlockState2 state, final float chance, final int fortune) {
        super.dropBlockAsItemWithChance(world, pos, state, chance, fortune);
        // Experience is added only when the dropped item is not this block's own item. The amount
        // is 1 + nextInt(5), so 1 to 5 points.
        if (this.getItemDropped(state, world.rand, fortune) != Item.getFromBlock(this)) {
            final int dropChance = BlockLeafyPlant.constants[0] + world.rand.nextInt(BlockLeafyPlant.constants[4]);
            this.dropXpOnBlockBreak(world, pos, dropChance);
        }
    }
}
