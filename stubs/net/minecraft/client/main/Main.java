package net.minecraft.client.main;
// Stand-in for the game's main class: creates the game stand-in and starts it.

import net.minecraft.client.Minecraft;

public class Main {
    public static void main(String[] args) {
        new Minecraft(args).run();
    }
}
