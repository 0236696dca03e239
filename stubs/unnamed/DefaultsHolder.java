package unnamed;
// Stand-in for the game engine's random block selector that a structure piece fills walls with (FlagSettings' stone mix); selects nothing.

public class DefaultsHolder {
}
