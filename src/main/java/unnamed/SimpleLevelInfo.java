/*
 * An ItemContainer that holds only a config. It always reports ready and enabled, takes its empty
 * answer from a class-wide flag, and returns null for world info and every entry list.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import java.util.List;

public class SimpleLevelInfo implements ItemContainer {
   private ItemCameraTransforms2 config;
   private static int[] flags;

   static {
      initFlags();
   }

   public SimpleLevelInfo(final ItemCameraTransforms2 config) {
      this.config = config;
   }

   @Override
   public boolean isEnabled() {
      return flags[1] != 0;
   }

   @Override
   public boolean isReady() {
      return flags[1] != 0;
   }

   @Override
   public boolean isEmpty() {
      return flags[0] != 0;
   }

   @Override
   public ImageFrameSet getWorldInfo() {
      return null;
   }

   @Override
   public List<BlockFaceData> getEntries() {
      // Returns null rather than an empty list, so callers must check before iterating; the
      // per-facing variant does the same.
      return null;
   }

   @Override
   public ItemCameraTransforms2 getConfig() {
      return this.config;
   }

   @Override
   public List<BlockFaceData> getEntriesFor(final EnumFacing direction2) {
      return null;
   }

   /**
    * Runs once at class load; flags[1] is 1, so isReady and isEnabled return true for every
    * instance.
    */
   private static void initFlags() {
      flags = new int[2];
      flags[0] = (0xB3 ^ 0xB6 ^ (0x69 ^ 0x64) << ('\001' << '\001')) << '\001'
         & ((0x1B ^ 0x48 ^ (0x29 ^ 0x18) << '\001') << '\001' ^ -'\001');
      flags[1] = '\001';
   }
}
