package unnamed;

// Stand-in for the game engine's item rarity (its name colour): the constants the project's files name.
public enum EnumPushReaction {
    RARE(null), HIGH(null), HIGHEST(null), HIGHLIGHTED(null);

    public final ChatFormatting2 color;

    EnumPushReaction(ChatFormatting2 color) {
        this.color = color;
    }
}
