package TelreDor.valuesystem;

/**
 * A number setting with its bounds; the click GUI's slider keeps it between min and max.
 */
public class NumberValue<T extends Number> extends Value<T> {
    private final T min;
    private final T max;

    public NumberValue(String name, T object, T min, T max) {
        super(name, object);
        this.min = min;
        this.max = max;
    }

    public int getInteger() {
        return getObject().intValue();
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }
}
