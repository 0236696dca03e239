package unnamed;
// Stand-in for the game engine's visible page of the spectator-style entry menu (the entries of the page and the selected index): holds what the project's files call.

import java.util.List;

public class EffectList {
    private final List<EntryContainer> entries;
    private final int selectedIndex;

    public EffectList(List<EntryContainer> entries, int selectedIndex) {
        this.entries = entries;
        this.selectedIndex = selectedIndex;
    }

    public EntryContainer getEntry(int index) {
        return index >= 0 && index < this.entries.size() ? this.entries.get(index) : ProgressTracker.EMPTY_ENTRY;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }
}
