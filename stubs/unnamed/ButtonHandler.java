package unnamed;
// Stand-in for the game engine's yes/no callback (the screen a confirmation dialog answers to).

public interface ButtonHandler {
    void confirmClicked(boolean result, int id);
}
