package unnamed;
// Stand-in for the game engine's model of the serpent (SerpentRenderer's main model): no boxes, draws nothing.

public class SerpentModel extends ModelBase {
    public SerpentModel(float scale) {
    }
}
