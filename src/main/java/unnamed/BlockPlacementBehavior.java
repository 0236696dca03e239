package unnamed;

/**
 * Item whose use on a block swaps it for another block state. Stacks are capped at one.
 */
public class BlockPlacementBehavior extends Item2 {

    protected BehaviorConfig source;

    public BlockPlacementBehavior(BehaviorConfig source) {

        this.source = source;

        this.maxStackSize = 1;

        setName(source.getName());

        setCreativeTab(Category3.SHEARED);
    }

    /**
     * Works only when the clicked side is not DOWN and the block at pos.neighborB() has SOLID
     * material. Other blocks and variants return false.
     */
    @Override
    public boolean onUse(final ItemStack3 stack, final EntityPlayer2 player, final World2 world, final IntPos3 pos, final Direction2 side, final float x, final float y, final float z) {
        // Permission is checked for the position one step out from the clicked side, not for pos
        // itself.
        if (!player.canEdit(pos.stepAlongOne(side), side, stack)) {
            return false;
        }

        IBlockState2 blockState = world.getBlockState(pos);
        Block2 bl = blockState.getBlock();

        if (side != Direction2.DOWN && world.getBlockState(pos.neighborB()).getBlock().getMaterial() == Material3.SOLID) {
            if (bl == RegistryBootstrap.convertibleBlock) {
                return playUseSound(stack, player, world, pos, RegistryBootstrap.convertedBlock.getDefaultState());
            } else if (bl == RegistryBootstrap.variantBlock) {
                switch ( blockState.getValue(BlockStateProperties.VARIANT)) {

                    case FIRST:
                        return playUseSound(stack, player, world, pos, RegistryBootstrap.convertedBlock.getDefaultState());

                    case SECOND:
                        return playUseSound(stack, player, world, pos, RegistryBootstrap.variantBlock.getDefaultState().withProperty(BlockStateProperties.VARIANT, BlockStateProperties.Variant.FIRST));
                }
            }
        }

        return false;
    }

    /**
     * The sound plays on both sides, but only the server changes the block and consumes one item.
     * Returns true either way.
     */
    protected boolean playUseSound(final ItemStack3 stack, final EntityPlayer2 player, final World2 world, final IntPos3 pos, final IBlockState2 state) {

        SoundType snd = state.getBlock().soundType;
        // Volume 1.0 stays 1.0 and 0.6 becomes 0.8. Pitch is lowered to 80%.
        world.playSound((double) ((float) pos.getX() + 0.5F), (double) ((float) pos.getY() + 0.5F), (double) ((float) pos.getZ() + 0.5F), snd.getPlaceSound(), (snd.getVolume() + 1.0F) / 2.0F, snd.getPitch() * 0.8F);

        if (!world.isRemote) {
            world.setBlockState(pos, state);

            stack.shrink(1, player);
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
