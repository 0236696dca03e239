package unnamed;
// Stand-in for the game engine's stored stat value: an int and an optional JSON-serialized part.

public class StatData {
    private int intValue;
    private StatSerializer jsonValue;

    public int getIntValue() {
        return this.intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public StatSerializer getJsonValue() {
        return this.jsonValue;
    }

    public void setJsonValue(StatSerializer jsonValue) {
        this.jsonValue = jsonValue;
    }
}
