/*
 * Holds an immutable pairing of a block position with one facing, set at construction.
 */
package TelreDor.module.modules.world;

import net.minecraft.util.EnumFacing;
import unnamed.IntPos3;
class BlockData {

    public final IntPos3 pos;
    public final EnumFacing face;

    BlockData(IntPos3 pos, EnumFacing facing) {
        this.pos = pos;
        face = facing;
    }
}
