package unnamed;
// Stand-in for the game engine's resource pack list row of a pack found in the packs folder: shows the wrapped AssetCache entry (name, description, format, icon).

public class OptionEntry extends ReorderableEntry {
    private final AssetCache.CacheEntry entry;

    public OptionEntry(ResourcePackScreen owner, AssetCache.CacheEntry entry) {
        super(owner);
        this.entry = entry;
    }

    public AssetCache.CacheEntry getOptionSpec() {
        return this.entry;
    }

    @Override
    protected String getTitle() {
        return this.entry.getSourceName();
    }

    @Override
    protected String getSubtitle() {
        return this.entry.getDisplayName();
    }

    @Override
    protected int getRowIndex() {
        return this.entry.getKind();
    }

    @Override
    protected void updateLabels() {
        this.entry.attach(this.minecraft.getTextureManager());
    }
}
