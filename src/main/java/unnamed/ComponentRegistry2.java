/*
 * Extends an attribute map so that each instance it creates is a ModifiableAttributeInstance. It
 * adds a second, case-insensitive lookup keyed by the label of ClampedParameter components. Name
 * lookups try the parent's table first and fall back to labels. When an instance changes, it is
 * recorded in a set if its root is watched, and the instances of that root's descendants are
 * marked dirty.
 */
package unnamed;

import com.google.common.collect.Sets;
import org.apache.commons.collections4.map.CaseInsensitiveMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ComponentRegistry2 extends AttributeMap {

    private final Set<AttributeInstance> components = Sets.newHashSet();
    /**
     * Keys ignore case, and a later component with an equal label replaces the earlier entry.
     */
    protected final Map<String, AttributeInstance> componentsByName = new CaseInsensitiveMap<>();

    @Override
    public AttributeInstance registerAttribute(Modifier2 component) {
        AttributeInstance value = super.registerAttribute(component);

        if (component instanceof ClampedParameter && ((ClampedParameter) component).getLabel() != null) {
            componentsByName.put(((ClampedParameter) component).getLabel(), value);
        }

        return value;
    }

    @Override
    protected AttributeInstance createInstance(Modifier2 component) {
        // The casts in getEntry and getEntryByName depend on this being the instance type that
        // this class creates.
        return new ModifiableAttributeInstance(this, component);
    }

    @Override
    public AttributeInstance getInstance(Modifier2 component) {
        return this.getEntry(component);
    }

    public ModifiableAttributeInstance getEntry(Modifier2 component) {
        return (ModifiableAttributeInstance) super.getInstance(component);
    }

    @Override
    public AttributeInstance getInstance(String name) {
        return this.getEntryByName(name);
    }

    public ModifiableAttributeInstance getEntryByName(String name) {
        AttributeInstance instance = super.getInstance(name);

        if (instance == null) {
            instance = componentsByName.get(name);
        }

        return (ModifiableAttributeInstance) instance;
    }

    /**
     * Builds a new set on each call, unlike getComponentSet, which returns the set gathered by
     * onInstanceChanged.
     */
    public Collection<AttributeInstance> getActiveComponents() {
        Set<AttributeInstance> set = Sets.newHashSet();

        for (AttributeInstance entry : this.getInstances()) {
            if (entry.getRoot().getShouldWatch()) {
                set.add(entry);
            }
        }

        return set;
    }

    @Override
    public void onInstanceChanged(AttributeInstance component) {
        if (component.getRoot().getShouldWatch()) {
            this.components.add(component);
        }

        // A descendant without a registered instance gets null from getEntry and is skipped.
        for (Modifier2 paramater : this.descendants.get(component.getRoot())) {
            ModifiableAttributeInstance instance = this.getEntry(paramater);

            if (instance != null) {
                instance.markDirty();
            }
        }
    }

    public Set<AttributeInstance> getComponentSet() {
        return this.components;
    }
}
