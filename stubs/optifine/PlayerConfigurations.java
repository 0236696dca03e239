package optifine;
// Stand-in for the graphics mod's per-player items (models that the mod's online service lists for each player and the renderer draws on them): holds what the project's files call; no player has items, nothing is drawn.

import unnamed.AbstractSkinnedPlayer;
import unnamed.ModelQuadruped;

public class PlayerConfigurations {
    public static void renderPlayerItems(ModelQuadruped modelBiped, AbstractSkinnedPlayer player, float scale, float partialTicks) {
    }
}
