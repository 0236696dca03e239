package unnamed;
// Stand-in for the game engine's condition kind that StateMapper tests Entry004Properties.CONDITION against: holds what the project's files call.

public enum ConditionValue implements Labeled {
    EXPECTED;

    public String getLabel() {
        return this.name();
    }
}
