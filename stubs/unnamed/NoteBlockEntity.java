package unnamed;
// Stand-in for the game engine's note block entity: the last redstone state and the note, stepped and played; plays nothing.

import net.minecraft.world.World;

public class NoteBlockEntity extends BlockEntity {
    public boolean enabled;

    public void advance() {
    }

    public void updateBlockState(World world, IntPos3 pos) {
    }
}
