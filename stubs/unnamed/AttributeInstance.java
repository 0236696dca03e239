package unnamed;
// Stand-in for the game engine's attribute instance interface (an attribute's base value and modifiers on one entity); ModifiableAttributeInstance implements it.

import java.util.Collection;
import java.util.UUID;

public interface AttributeInstance {
    Modifier2 getRoot();

    double getTotalWeight();

    void setScale(double baseValue);

    Collection<AttributeModifier> getEntriesByType(int operation);

    Collection<AttributeModifier> getEntries();

    double getMaxRange();

    void removeEntry(AttributeModifier modifier);

    boolean hasEntry(AttributeModifier modifier);

    AttributeModifier findEntry(UUID id);

    void addEntry(AttributeModifier modifier);

    void clearEntries();
}
