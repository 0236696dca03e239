package unnamed;
// Stand-in for the game engine's small lock button (the difficulty lock of the options screen): holds what the project's files call; draws nothing.

public class Toggle2 extends Button {
    private boolean locked;

    public Toggle2(int id, int x, int y) {
        super(id, x, y, 20, 20, "");
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
