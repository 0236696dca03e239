package TelreDor.valuesystem;

public class StringValue extends Value<String> {

    public StringValue(String name, String object) {
        super(name, object);
    }
}
