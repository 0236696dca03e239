package unnamed;
// Stand-in for the game engine's attribute type interface (name, default value, parent, clamping of values).

public interface Modifier2 {
    String getName();

    Modifier2 getParent();

    double getWeight();

    double applyFactor(double value);

    boolean getShouldWatch();
}
