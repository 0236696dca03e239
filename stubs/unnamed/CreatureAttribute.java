package unnamed;

// Stand-in for the game engine's creature kinds that enchantments deal extra damage to: the constants the project's files name.
public enum CreatureAttribute {
    UNDEFINED, UNDEAD, ARTHROPOD;
}
