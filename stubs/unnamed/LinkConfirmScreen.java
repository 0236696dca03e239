package unnamed;
// Stand-in for the game engine's screen that asks before a web link is opened: holds what the project's files call; shows nothing.

public class LinkConfirmScreen extends Dialog {
    public LinkConfirmScreen(ButtonHandler parent, String link, int id, boolean trusted) {
        super(parent, link, "", id);
    }

    public void disableSecurityWarning() {
    }
}
