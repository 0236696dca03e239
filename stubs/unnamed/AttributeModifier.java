package unnamed;
// Stand-in for the game engine's attribute modifier (id, name, amount, operation): holds what the project's files call.

import java.util.UUID;

public class AttributeModifier {
    private final UUID uniqueId;
    private final String name;
    private final double weight;
    private final int tier;
    private boolean saved;

    public AttributeModifier(UUID uniqueId, String name, double weight, int tier) {
        this.uniqueId = uniqueId;
        this.name = name;
        this.weight = weight;
        this.tier = tier;
    }

    public AttributeModifier(UUID uniqueId, double weight, int tier) {
        this(uniqueId, null, weight, tier);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    /** The amount. */
    public double getWeight() {
        return weight;
    }

    /** The operation. */
    public int getTier() {
        return tier;
    }

    public boolean isSaved() {
        return saved;
    }

    public AttributeModifier setEnabled(boolean saved) {
        this.saved = saved;
        return this;
    }
}
