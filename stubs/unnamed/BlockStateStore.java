package unnamed;
// Stand-in for the game engine's table of the block-state mappers that StateMapper fills; holds no mapping.

import net.minecraft.block.Block;
import java.util.Collections;
import java.util.Map;

public class BlockStateStore {
    public void addMapping(Block block, IStateMapper mapper) {
    }

    public void registerBlocks(Block... blocks) {
    }

    public Map<IBlockState2, ModelLocation> getStateLocations() {
        return Collections.emptyMap();
    }
}
