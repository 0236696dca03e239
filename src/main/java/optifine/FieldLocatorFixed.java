/*
 * Hands back the Field given to its constructor on every getField call, with no lookup.
 */
package optifine;

import java.lang.reflect.Field;

public class FieldLocatorFixed implements IFieldLocator
{
    private Field field;
    
    public FieldLocatorFixed(final Field field) {
        this.field = field;
    }
    
    @Override
    public Field getField() {
        return this.field;
    }
}
