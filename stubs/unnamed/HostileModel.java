package unnamed;
// Stand-in for the game engine's model of the four-variant mob (HostileMobRenderer's model in RenderManager3; no first-commit class): no parts, draws nothing.

public class HostileModel extends ModelBase {
}
