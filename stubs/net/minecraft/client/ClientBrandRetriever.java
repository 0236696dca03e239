package net.minecraft.client;
// Stand-in for the game engine's client brand (the name of the client mod a report names): holds what the project's files call.

public class ClientBrandRetriever {
    public static String getClientModName() {
        return "";
    }
}
