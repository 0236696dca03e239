package net.minecraft.client.multiplayer;
// Stand-in for the game engine's client-side world (the world as the server sends it): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class WorldClient extends World {
}
