package TelreDor.valuesystem;

public class BooleanValue extends Value<Boolean> {

    public BooleanValue(String name, boolean object) {
        super(name, object);
    }
}
