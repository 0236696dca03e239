/*
 * Read-only view of a level: its config, world info, ready, enabled and empty states, and
 * block-face entries, overall or per facing.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import java.util.List;

public interface ItemContainer {
   ItemCameraTransforms2 getConfig();

   ImageFrameSet getWorldInfo();

   boolean isReady();

   boolean isEnabled();

   boolean isEmpty();

   List<BlockFaceData> getEntries();

   List<BlockFaceData> getEntriesFor(EnumFacing direction);
}
