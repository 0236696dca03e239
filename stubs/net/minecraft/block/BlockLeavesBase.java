package net.minecraft.block;
// Stand-in for the game engine's base of leaf-like blocks, with the graphics mod's helper that sets a block's light opacity: holds what the project's files call; changes no block.

public class BlockLeavesBase extends Block {
    public static void setLightOpacity(Block block, int opacity) {
    }
}
