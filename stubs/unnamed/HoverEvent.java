package unnamed;
// Stand-in for the game engine's chat hover action (what a chat text shows when the mouse is over it): holds what the project's files call.

public class HoverEvent {
    public HoverEvent(Action action, Term value) {
    }

    public enum Action {
        SHOW_TEXT, SHOW_ITEM;
    }
}
