package unnamed;

// Stand-in for the game engine's chat click event (an action and its value): the members the project's files use.
public class ClickEvent {
    private final Action action;
    private final Object value;

    public ClickEvent(Action action, Object value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return this.action;
    }

    public Object getValue() {
        return this.value;
    }

    public enum Action {
        RUN_COMMAND, SUGGEST_COMMAND, OPEN_URL, OPEN_FILE, SHOW_STAT, CHANGE_PAGE;
    }
}
