package net.minecraft.realms;
// Stand-in for the realms library's tessellator wrapper (its shared instance is handed to realms lists): holds what the project's files call; draws nothing.

public class Tezzelator {
    public static final Tezzelator instance = new Tezzelator();
}
