package unnamed;
// Stand-in for the game engine's marker interface of non-player characters (the villager implements it).

public interface SpellCaster {
}
