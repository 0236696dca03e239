package unnamed;
// Stand-in for the game engine's page of the spectator-style entry menu (its entries and prompt; OrderedEntryList implements it): holds what the project's files call.

import java.util.List;

public interface Drawable {
    List<EntryContainer> getEntries();

    Term getSubtitle();
}
