/*
 * Keeps the level containers loaded by LevelLoader and returns one per ModelLocation, with a
 * default as fallback. The constructor gives a new StateMapper this provider. Each resource reload
 * replaces the level cache and the default, then refreshes that mapper. Both fields stay null
 * until the first reload.
 */
package unnamed;

public class ChunkProvider implements RenderListener {
   private Cache<ModelLocation, ItemContainer> levels;
   private final GuiTab settings;
   private ItemContainer defaultLevel;
   private final StateMapper scheduler;

   public ItemContainer getDefaultLevel() {
      return this.defaultLevel;
   }

   private static boolean isNull(final Object a) {
      return a == null;
   }

   public StateMapper getScheduler() {
      return this.scheduler;
   }

   public GuiTab getSettings() {
      return this.settings;
   }

   @Override
   public void onResourceManagerReload(final ResourceManager resourceManager) {
      final LevelLoader loader = new LevelLoader(resourceManager, this.settings, this.scheduler);
      this.levels = loader.getLevels();
      this.defaultLevel = this.levels.get(LevelLoader.DEFAULT_LEVEL_KEY);
      // Runs after both fields are replaced, so anything refresh reads through this provider's
      // getters gets the new levels.
      this.scheduler.refresh();
   }

   // Falls back to the default level when no key is given or nothing is registered for it.
   public ItemContainer getLevel(final ModelLocation vl) {
      if (isNull(vl)) {
         return this.defaultLevel;
      }
      final ItemContainer level = this.levels.get(vl);
      return isNull(level) ? this.defaultLevel : level;
   }

   public ChunkProvider(final GuiTab settings) {
      this.settings = settings;
      this.scheduler = new StateMapper(this);
   }
}
