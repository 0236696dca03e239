/*
 * An item for a block with variants that can turn an existing sourceBlock of the stack's variant
 * into placedBlock, keeping its variant value. onItemUse tries the clicked block first, then the
 * neighbouring cell through placeBlockFromStack, and finally the parent's placement. useOnBlock
 * runs similar checks and returns true early where such a conversion could apply. Otherwise it
 * defers to the parent with the original position. A conversion sets the state only when no entity
 * is in the way, then plays the place sound and takes one item. Constants are 0 (false, max
 * damage), 1 (true, one item) and the setBlockState flag 3.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PlacedSignBlock extends BlockPlacementItem
{
    private static int[] constants5;
    private final Block3 sourceBlock;
    private final Block3 placedBlock;
    
    public PlacedSignBlock(final Block parent, final Block3 source, final Block3 placement) {
        super(parent);
        this.sourceBlock = source;
        this.placedBlock = placement;
        // With max damage 0 and subtypes enabled, the stack's metadata picks the variant, which
        // getMetadata passes through unchanged.
        this.setMaxDamage(PlacedSignBlock.constants5[0]);
        this.setHasSubtypes(PlacedSignBlock.constants5[1] != 0);
    }
    
    @Override
    public boolean onItemUse(final ItemStack2 stack, final EntityPlayer playerIn, final World worldIn, final IntPos3 pos, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        // An empty stack does nothing and returns false.
        if (isZero4(stack.count)) {
            return PlacedSignBlock.constants5[0] != 0;
        }
        // Permission is checked for the neighbouring cell, even when the clicked block itself is
        // converted.
        if (isZero4(playerIn.canPlayerEdit(pos.stepAlongOne(side), side, stack) ? 1 : 0)) {
            return PlacedSignBlock.constants5[0] != 0;
        }
        final Object variant = this.sourceBlock.getVariant(stack);
        final IBlockState2 currentState = worldIn.getBlockState(pos);
        if (refEquals(currentState.getBlock(), this.sourceBlock)) {
            final NamedValueType<?> key = this.sourceBlock.getVariantProperty();
            final Comparable<?> value = currentState.getValue(key);
            final Block3.BlockVariant currentVariant = currentState.getValue(Block3.VARIANT);
            // clicking the matching face of a placed block of the same variant turns it into the placed block
            if (((refEquals(side, EnumFacing.UP) && !refNotEquals(currentVariant, Block3.BlockVariant.WALL)) || (refEquals(side, EnumFacing.DOWN) && refEquals(currentVariant, Block3.BlockVariant.STANDING))) && refEquals(value, variant)) {
                // The replacement carries the variant value read from the existing block.
                final IBlockState2 replacement = this.placedBlock.getDefaultState().withProperty((NamedValueType) key, (Comparable) value);
                // && short-circuits, so setBlockState is skipped when an entity overlaps the new
                // collision box.
                if (isNonZero4(worldIn.checkNoEntityCollision(this.placedBlock.getCollisionBoundingBox(worldIn, pos, replacement)) ? 1 : 0) && isNonZero4(worldIn.setBlockState(pos, replacement, PlacedSignBlock.constants5[2]) ? 1 : 0)) {
                    // The sound plays at the block centre, at the average of the block's volume
                    // and 1.0, and at 0.8 of its pitch. A volume of 1.0 stays 1.0.
                    worldIn.playSound(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, this.placedBlock.stepSound.getPlaceSound(), (this.placedBlock.stepSound.getVolume() + 1.0f) / 2.0f, this.placedBlock.stepSound.getFrequency() * 0.8f);
                    // One item is taken only after the state is set.
                    stack.count -= PlacedSignBlock.constants5[1];
                }
                // True is returned even when the collision check or setBlockState failed, so the
                // click is consumed.
                return PlacedSignBlock.constants5[1] != 0;
            }
        }
        // Converting the neighbouring cell comes before the parent's normal placement.
        return isNonZero4(this.placeBlockFromStack(stack, worldIn, pos.stepAlongOne(side), variant) ? 1 : 0) || super.onItemUse(stack, playerIn, worldIn, pos, side, hitX, hitY, hitZ);
    }
    
    /**
     * This works like the clicked-block branch on the given cell, with no face or variant-kind
     * check. It returns true whenever the block and variant match, placed or not, and false
     * otherwise.
     */
    private boolean placeBlockFromStack(final ItemStack2 stack, final World world, final IntPos3 pos, final Object variant) {
        final IBlockState2 current = world.getBlockState(pos);
        if (refEquals(current.getBlock(), this.sourceBlock)) {
            final Comparable<?> actual = current.getValue(this.sourceBlock.getVariantProperty());
            if (refEquals(actual, variant)) {
                final IBlockState2 state = this.placedBlock.getDefaultState().withProperty((NamedValueType) this.sourceBlock.getVariantProperty(), (Comparable) actual);
                if (isNonZero4(world.checkNoEntityCollision(this.placedBlock.getCollisionBoundingBox(world, pos, state)) ? 1 : 0) && isNonZero4(world.setBlockState(pos, state, PlacedSignBlock.constants5[2]) ? 1 : 0)) {
                    world.playSound(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, this.placedBlock.stepSound.getPlaceSound(), (this.placedBlock.stepSound.getVolume() + 1.0f) / 2.0f, this.placedBlock.stepSound.getFrequency() * 0.8f);
                    stack.count -= PlacedSignBlock.constants5[1];
                }
                return PlacedSignBlock.constants5[1] != 0;
            }
        }
        return PlacedSignBlock.constants5[0] != 0;
    }
    
    @Override
    public boolean useOnBlock(final World world, IntPos3 pos, final EnumFacing side, final EntityPlayer player, final ItemStack2 stack) {
        // The unshifted position is kept for the parent call.
        final IntPos3 initialPos = pos;
        final NamedValueType<?> key = this.sourceBlock.getVariantProperty();
        final Object targetVariant = this.sourceBlock.getVariant(stack);
        final IBlockState2 state = world.getBlockState(pos);
        if (refEquals(state.getBlock(), this.sourceBlock)) {
            // Despite its name, wall is 1 when the block's VARIANT is STANDING.
            final int wall = refEquals(state.getValue(Block3.VARIANT), Block3.BlockVariant.STANDING) ? 1 : 0;
            // The up face matches any non-STANDING block and the down face only a STANDING one. A
            // match with the stack's variant returns true.
            if ((refEquals(side, EnumFacing.UP) && !isNonZero4(wall)) || (refEquals(side, EnumFacing.DOWN) && isNonZero4(wall))) {
                if (refEquals(targetVariant, state.getValue(key))) {
                    return PlacedSignBlock.constants5[1] != 0;
                }
            }
        }
        // The neighbouring cell is checked as well, returning true on the same variant.
        pos = pos.stepAlongOne(side);
        final IBlockState2 unplacedState = world.getBlockState(pos);
        if (refEquals(unplacedState.getBlock(), this.sourceBlock)) {
            if (refEquals(targetVariant, unplacedState.getValue(key))) {
                return PlacedSignBlock.constants5[1] != 0;
            }
        }
        return super.useOnBlock(world, initialPos, side, player, stack);
    }
    
    @Override
    public int getMetadata(final int meta) {
        return meta;
    }
    
    @Override
    public String getItemStackDisplayName(final ItemStack2 stack) {
        // The display name comes from sourceBlock's name for the stack's metadata.
        return this.sourceBlock.getVariantUnlocalizedName(stack.getMetadata());
    }
    
    private static boolean refEquals(final Object a, final Object b) {
        return a == b;
    }
    
    private static boolean refNotEquals(final Object a, final Object b) {
        return a != b;
    }
    
    private static boolean isZero4(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero4(final int n) {
        return n != 0;
    }
    
    private static void initConstants6() {
        // Slots hold 0 (false, max damage), 1 (true, one item) and the setBlockState flag 3.
        PlacedSignBlock.constants5 = new int[3];
        PlacedSignBlock.constants5[0] = 0;
        PlacedSignBlock.constants5[1] = 1;
        PlacedSignBlock.constants5[2] = 3;
    }
    
    static {
        initConstants6();
    }
}
