package net.minecraft.item;
// Stand-in for the game engine's food item (eaten to fill the hunger bar): holds what the project's files call.

public class ItemFood extends Item {
}
