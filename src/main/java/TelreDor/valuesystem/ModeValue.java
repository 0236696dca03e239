package TelreDor.valuesystem;

/**
 * A choice among named modes; its object is the index of the selected mode.
 */
public class ModeValue extends Value<Integer> {
    private final String[] modes;

    public ModeValue(String name, String selected, String... modes) {
        super(name, 0);
        this.modes = modes;
        setSelected(selected);
    }

    public String[] getModes() {
        return modes;
    }

    public String getSelected() {
        return modes[getObject()];
    }

    /** Selects the mode of that name (case ignored); an unknown name leaves the selection as it is. */
    public void setSelected(String selected) {
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equalsIgnoreCase(selected)) {
                setObject(i);
                return;
            }
        }
    }
}
