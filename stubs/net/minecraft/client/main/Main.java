package net.minecraft.client.main;
// Stand-in for the game's main class: creates the game stand-in and starts it. The game class is
// loaded by name, as a launcher does, so that the start compiles apart from the game's classes.

public class Main {
    public static void main(String[] args) {
        try {
            Class<?> game = Class.forName("net.minecraft.client.Minecraft");
            game.getMethod("run").invoke(game.getConstructor(String[].class).newInstance((Object) args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
