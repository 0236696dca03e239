package net.minecraft.realms;
// Stand-in for the realms library's "disconnected" screen (parent screen, title key, reason), shown through its proxy: holds what the project's files call; shows nothing.

import unnamed.Term;

public class DisconnectedRealmsScreen extends RealmsScreen {
    private final RealmsScreen parent;
    private final String titleKey;
    private final Term reason;

    public DisconnectedRealmsScreen(RealmsScreen parent, String titleKey, Term reason) {
        this.parent = parent;
        this.titleKey = titleKey;
        this.reason = reason;
    }
}
