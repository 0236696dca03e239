package TelreDor.module;

import TelreDor.event.Event;
import TelreDor.valuesystem.Value;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * A feature of the client that the player switches on and off, by its key, the toggle command or
 * the click GUI. While it is on, it receives the events that its onEvent names in @RegisterEvent.
 */
public abstract class Module {
    protected static Minecraft mc = Minecraft.getMinecraft();

    private final String name;
    private final String description;
    private final Category category;
    private String displayName;
    private int keyCode;
    private boolean enabled;

    public Module(String name, String description, Category category) {
        this(name, description, category, 0);
    }

    public Module(String name, String description, Category category, int keyCode) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.keyCode = keyCode;
        this.displayName = name;
    }

    public abstract void onEvent(Event event);

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    /**
     * Sets the state alone, without onEnable or onDisable: a saved config loaded before any world
     * exists switches its modules on so, as their onEnable may need the player.
     */
    public void setState(boolean enabled) {
        this.enabled = enabled;
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    /** The values that this module's class declares as fields, static ones included. */
    public List<Value> getValues() {
        List<Value> values = new ArrayList<>();
        for (Field field : getClass().getDeclaredFields()) {
            if (!Value.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Value value = (Value) field.get(Modifier.isStatic(field.getModifiers()) ? null : this);
                if (value != null) {
                    values.add(value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }
}
