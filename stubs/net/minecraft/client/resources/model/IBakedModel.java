package net.minecraft.client.resources.model;
// Stand-in for the game engine's baked model interface (a model's quads ready to draw); implemented by the project's ModelBuilder.

import java.util.List;

import net.minecraft.util.EnumFacing;
import unnamed.BlockFaceData;
import unnamed.ImageFrameSet;
import unnamed.ItemCameraTransforms2;

public interface IBakedModel {
    List<BlockFaceData> getEntries();

    List<BlockFaceData> getEntriesFor(EnumFacing side);

    boolean isEmpty();

    boolean isEnabled();

    boolean isReady();

    ImageFrameSet getWorldInfo();

    ItemCameraTransforms2 getConfig();
}
