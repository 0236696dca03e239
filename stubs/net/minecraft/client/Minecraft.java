package net.minecraft.client;
// Stand-in for the game engine's client: holds what the project's files call; runs no game loop.

public class Minecraft {
    private static Minecraft instance;

    public Minecraft(String[] args) {
        instance = this;
    }

    public static Minecraft getMinecraft() {
        return instance;
    }

    public void run() {
    }
}
