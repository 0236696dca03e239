/*
 * Places snow-layer blocks and stacks extra layers onto existing ones. onItemUse first rejects
 * empty stacks and positions the player may not edit. It then picks the target: the clicked block
 * itself when that block is replaceable or its top face is a snow layer, otherwise the neighbour
 * on the clicked side. A target of this item's block with at most seven layers gains one layer,
 * provided the larger collision box is free of entities and the block update succeeds; a sound
 * then plays and one item is used up. Every other case falls through to the superclass placement
 * at the chosen position.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class SnowLayerItem extends BlockPlacementItem
{
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }
    
    private static boolean isNotSame(final Object first, final Object second) {
        return first != second;
    }
    
    @Override
    public int getMetadata(final int damage) {
        return damage;
    }
    
    private static void initConstants() {
        (constants = new int[4])[0] = ((0x33 ^ 0x2e) & ~(0x36 ^ 0x2b));
        SnowLayerItem.constants[1] = " ".length();
        // 0x79 ^ 0x7e = 7, the highest layer count that may still grow, so a grown layer reaches
        // at most 8.
        SnowLayerItem.constants[2] = (0x79 ^ 0x7e);
        // 2 is the flag value passed to setBlockState.
        SnowLayerItem.constants[3] = (" ".length() << " ".length());
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    public SnowLayerItem(final Block block) {
        super(block);
        this.setMaxDamage(SnowLayerItem.constants[0]);
        // constants[1] is 1, so subtypes are on; getMetadata passes the damage value straight
        // through as metadata.
        this.setHasSubtypes(SnowLayerItem.constants[1] != 0);
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    @Override
    public boolean onItemUse(final ItemStack2 stack, final EntityPlayer player, final World world, final IntPos3 pos, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        // An empty stack places nothing and returns false.
        if (isZero(stack.count)) {
            return SnowLayerItem.constants[0] != 0;
        }
        if (isZero(player.canPlayerEdit(pos, side, stack) ? 1 : 0)) {
            return SnowLayerItem.constants[0] != 0;
        }
        IBlockState2 state = world.getBlockState(pos);
        Block targetBlock = state.getBlock();
        IntPos3 targetPos = pos;
        // Placement stays on the clicked block when that block is replaceable, or when the top
        // face of a snow layer was hit; otherwise it moves to the neighbour on the clicked side.
        if ((!isSame(side, EnumFacing.UP) || isNotSame(targetBlock, this.block)) && isZero(targetBlock.isReplaceable(world, pos) ? 1 : 0)) {
            // Example: clicking the east face of a non-replaceable block targets the block one
            // step east of it.
            targetPos = pos.stepAlongOne(side);
            state = world.getBlockState(targetPos);
            targetBlock = state.getBlock();
        }
        // An existing snow layer that is not yet full grows by one layer
        if (isSame(targetBlock, this.block)) {
            final int layers = state.getValue(BlockSnowLayer.layers);
            // Example: a target with 3 layers passes (3 <= 7) and becomes 4, while one with 8
            // layers goes on to the superclass call.
            if (isLessOrEqual(layers, SnowLayerItem.constants[2])) {
                final IBlockState2 newState = state.withProperty(BlockSnowLayer.layers, layers + SnowLayerItem.constants[1]);
                // The box is computed for the grown state, so a layer is not added where it would
                // overlap an entity; a null box skips growth.
                final AxisAlignedBB2 box = this.block.getCollisionBoundingBox(world, targetPos, newState);
                if (isNotNull(box) && isNonZero(world.checkNoEntityCollision(box) ? 1 : 0) && isNonZero(world.setBlockState(targetPos, newState, SnowLayerItem.constants[3]) ? 1 : 0)) {
                    // Volume averages the step sound's volume with 1.0, and pitch is lowered to
                    // 80%.
                    world.playSound(targetPos.getX() + 0.5f, targetPos.getY() + 0.5f, targetPos.getZ() + 0.5f, this.block.stepSound.getStepSound(), (this.block.stepSound.getVolume() + 1.0f) / 2.0f, this.block.stepSound.getPitch() * 0.8f);
                    stack.count -= SnowLayerItem.constants[1];
                    return SnowLayerItem.constants[1] != 0;
                }
            }
        }
        // Reached when the target is not snow, is already at 8 layers, or could not grow; the
        // superclass gets the possibly shifted position.
        return super.onItemUse(stack, player, world, targetPos, side, hitX, hitY, hitZ);
    }
    
    private static boolean isLessOrEqual(final int first, final int second) {
        return first <= second;
    }
}
