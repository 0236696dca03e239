package unnamed;
// Stand-in for the game engine's visible page of the spectator-style entry menu (the entries of the page and the selected index): holds what the project's files call.

public class EffectList {
    public EntryContainer getEntry(int index) {
        return null;
    }

    public int getSelectedIndex() {
        return 0;
    }
}
