/*
 * An item that, used on a convertibleBlock or a variantBlock, swaps that block for another state,
 * plays the new state's place sound and calls drop(1, player) on the stack. onUse checks edit
 * permission and the use conditions, then picks the target state. playUseSound plays the sound on
 * both sides, but changes the world and stack only when the world is not remote. The tool material
 * given at construction names the item and supplies getDescription.
 */
package unnamed;

import net.minecraft.item.Item.ToolMaterial;
import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockPlacementBehavior extends Item {

    /**
     * Material passed at construction; it gives the unlocalized name and the description text.
     */
    protected ToolMaterial source;

    public BlockPlacementBehavior(ToolMaterial source) {

        this.source = source;

        this.maxStackSize = 1;

        setUnlocalizedName(source.getName());

        setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

    /**
     * Works only when the clicked side is not DOWN and the block at pos.up() has SOLID
     * material. Other blocks and variants return false.
     */
    @Override
    public boolean onUse(final ItemStack2 stack, final EntityPlayer player, final World world, final IntPos3 pos, final EnumFacing side, final float x, final float y, final float z) {
        // Permission is checked for the neighbouring position on the clicked face, not for pos
        // itself; clicking the UP face checks the block above.
        if (!player.canPlayerEdit(pos.stepAlongOne(side), side, stack)) {
            return false;
        }

        IBlockState2 blockState = world.getBlockState(pos);
        Block bl = blockState.getBlock();

        // Short-circuiting means the block above is read only when side is not DOWN.
        if (side != EnumFacing.DOWN && world.getBlockState(pos.up()).getBlock().getMaterial() == Material.SOLID) {
            if (bl == Blocks.convertibleBlock) {
                return playUseSound(stack, player, world, pos, Blocks.convertedBlock.getDefaultState());
            } else if (bl == Blocks.variantBlock) {
                switch ( blockState.getValue(BlockStateProperties.VARIANT)) {

                    case FIRST:
                        return playUseSound(stack, player, world, pos, Blocks.convertedBlock.getDefaultState());

                    case SECOND:
                        // SECOND steps down to FIRST, so a SECOND block needs two uses: SECOND to
                        // FIRST, then FIRST to convertedBlock.
                        return playUseSound(stack, player, world, pos, Blocks.variantBlock.getDefaultState().withProperty(BlockStateProperties.VARIANT, BlockStateProperties.Variant.FIRST));
                }
            }
        }

        return false;
    }

    protected boolean playUseSound(final ItemStack2 stack, final EntityPlayer player, final World world, final IntPos3 pos, final IBlockState2 state) {

        Block.SoundType snd = state.getBlock().stepSound;
        // The sound comes from the new state's block and is centred in the block cell (+0.5 per
        // axis); volume is averaged with 1 (0.5 becomes 0.75) and pitch is scaled by 0.8.
        world.playSound((double) ((float) pos.getX() + 0.5F), (double) ((float) pos.getY() + 0.5F), (double) ((float) pos.getZ() + 0.5F), snd.getPlaceSound(), (snd.getVolume() + 1.0F) / 2.0F, snd.getPitch() * 0.8F);

        // Client and server both play the sound and return true, but only the non-remote world
        // sets the block and calls drop on the stack.
        if (!world.isRemote) {
            world.setBlockState(pos, state);

            stack.drop(1, player);
        }

        return true;
    }

    public String getDescription() {
        return this.source.toString();
    }

    @Override
    public boolean isAlwaysSuccessful() {
        return true;
    }

}
