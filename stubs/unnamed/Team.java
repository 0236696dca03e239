package unnamed;
// Stand-in for the game engine's scoreboard team (entities on one team do not target each other): holds what the project's files call.

public class Team {
}
