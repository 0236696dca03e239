package TelreDor.valuesystem;

/**
 * A named setting of a module. Modules declare their values as fields; Module.getValues finds them.
 */
public class Value<T> {
    private final String name;
    private T object;

    public Value(String name, T object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
