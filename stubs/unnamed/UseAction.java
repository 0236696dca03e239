package unnamed;

// Stand-in for the game engine's item use action (how a held item is used): the constants the project's files name.
public enum UseAction {
    NONE, EAT, DRINK, BLOCK, BOW, CONSUME;
}
