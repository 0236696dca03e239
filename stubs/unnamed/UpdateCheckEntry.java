package unnamed;
// Stand-in for the game engine's resource pack list row of the built-in default pack: holds what the project's files call; its name, description and icon are not known here.

public class UpdateCheckEntry extends ReorderableEntry {
    public UpdateCheckEntry(ResourcePackScreen owner) {
        super(owner);
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected String getSubtitle() {
        return "";
    }

    @Override
    protected int getRowIndex() {
        return 0;
    }

    @Override
    protected void updateLabels() {
    }
}
