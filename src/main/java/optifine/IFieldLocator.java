package optifine;

import java.lang.reflect.Field;

/**
 * Finds one field by some rule (name, type and index, a fixed field...); null when none.
 */
public interface IFieldLocator {
    Field getField();
}
