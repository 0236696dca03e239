package unnamed;
// Stand-in for the game engine's pane block base (thin glass-like panes): its four side-connection flags, under the names its subclass uses; no connecting.

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class GlassPaneBlock extends Block {
    public static BooleanProperty2 flagB;
    public static BooleanProperty2 surfacePattern;
    public static BooleanProperty2 highPattern;
    public static BooleanProperty2 flagO;

    protected GlassPaneBlock(Material material, boolean canDrop) {
        super(material);
    }
}
