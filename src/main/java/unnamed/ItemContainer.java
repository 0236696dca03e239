package unnamed;

import java.util.List;

/**
 * Implementations may return null lists; SimpleLevelInfo always does.
 */
public interface ItemContainer {
   ElementType getConfig();

   ImageFrameSet getWorldInfo();

   boolean isReady();

   boolean isEnabled();

   boolean isEmpty();

   List<BlockFaceData> getEntries();

   List<BlockFaceData> getEntriesFor(Direction2 direction);
}
