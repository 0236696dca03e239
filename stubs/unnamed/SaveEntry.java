package unnamed;
// Stand-in for the game engine's summary of one saved world (folder name, display name, last played, size, game type, flags), as the save list shows it.

public class SaveEntry implements Comparable<SaveEntry> {
    private final String name;
    private final String path;
    private final long modified;
    private final long size;
    private final GameType kind;
    private final boolean directory;
    private final boolean link;
    private final boolean hidden;

    public SaveEntry(String name, String path, long modified, long size, GameType kind, boolean directory, boolean link, boolean hidden) {
        this.name = name;
        this.path = path;
        this.modified = modified;
        this.size = size;
        this.kind = kind;
        this.directory = directory;
        this.link = link;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public long getModified() {
        return this.modified;
    }

    public GameType getKind() {
        return this.kind;
    }

    public boolean isDirectory() {
        return this.directory;
    }

    public boolean isLink() {
        return this.link;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public int compareTo(SaveEntry other) {
        return 0;
    }
}
