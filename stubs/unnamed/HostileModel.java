package unnamed;
// Stand-in for the game engine's model of the four-variant mob (HostileMobRenderer's model in RenderManager3): no parts, draws nothing.

public class HostileModel extends ModelBase {
}
