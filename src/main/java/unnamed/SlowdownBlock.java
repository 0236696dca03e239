package unnamed;

public class SlowdownBlock extends Block5 {
    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        (constants = new int[1])[0] = " ".length();
    }

    @Override
    public AxisAlignedBB2 getBoundingBox(final World2 world, final BlockPos2 blockPos, final BlockState blockState) {
        final float inset = 0.125f;
        // The collision top is 0.125 below the block top, so entities sink slightly into it.
        return new AxisAlignedBB2(blockPos.getX(), blockPos.getY(), blockPos.getZ(), blockPos.getX() + SlowdownBlock.constants[0], blockPos.getY() + SlowdownBlock.constants[0] - inset, blockPos.getZ() + SlowdownBlock.constants[0]);
    }

    @Override
    public void onEntityCollided(final World2 world, final BlockPos2 blockPos, final BlockState blockState, final Entity2 entity) {
        // Horizontal speed drops to 40% on each collision call, e.g. 0.5 becomes 0.2. Vertical
        // motion is left untouched.
        entity.motionX *= 0.4;
        entity.motionZ *= 0.4;
    }

    public SlowdownBlock() {
        super(Material2.SAND, MapColor.BROWN);
        this.setCreativeTab(CreativeTab.SOLID_BLOCK);
        "".length();
    }
}
