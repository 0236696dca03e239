package wellevia.client;

/**
 * A shader setting with a fixed list of values: each value has the text it is stored as in the
 * settings file and the text shown to the user; the current value is an index into both lists.
 */
public class Property {
    private int defaultValue = 0;
    private String propertyName = null;
    private String[] propertyValues = null;
    private String userName = null;
    private String[] userValues = null;
    private int value = 0;

    public Property(String propertyName, String[] propertyValues, String userName, String[] userValues, int defaultValue) {
        this.propertyName = propertyName;
        this.propertyValues = propertyValues;
        this.userName = userName;
        this.userValues = userValues;
        this.defaultValue = defaultValue;
        if (propertyValues.length != userValues.length) {
            throw new IllegalArgumentException("Property and user values have different lengths: " + propertyValues.length + " != " + userValues.length);
        }
        if (defaultValue < 0 || defaultValue >= userValues.length) {
            throw new IllegalArgumentException("Invalid default value: " + defaultValue);
        }
        this.value = defaultValue;
    }

    /**
     * Sets the value stored as the given text; an unknown text (or null) sets the default value
     * and returns false.
     */
    public boolean setPropertyValue(String propVal) {
        if (propVal == null) {
            this.value = this.defaultValue;
            return false;
        }
        for (int i = 0; i < this.propertyValues.length; ++i) {
            if (this.propertyValues[i].equals(propVal)) {
                this.value = i;
                return true;
            }
        }
        this.value = this.defaultValue;
        return false;
    }

    public int getValue() {
        return this.value;
    }

    public String getUserValue() {
        return this.userValues[this.value];
    }
}
