package TelreDor.module.modules.world;

import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;

class BlockData {

    public final BlockPos pos;
    public final EnumFacing face;

    BlockData(BlockPos pos, EnumFacing facing) {
        this.pos = pos;
        face = facing;
    }
}
