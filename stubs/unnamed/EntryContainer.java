package unnamed;
// Stand-in for the game engine's menu entry of the spectator-style entry menu (OrderedEntryList implements it; TextureResource draws it): holds what the project's files call.

public interface EntryContainer {
    Term getDisplayName();

    void drawBackground(float brightness, int alpha);

    void accept(ProgressTracker tracker);

    boolean isEmpty();
}
