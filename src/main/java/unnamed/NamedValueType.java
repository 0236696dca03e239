/*
 * Contract for a named property: its value class, its allowed values, and their text form.
 */
package unnamed;

import java.util.Collection;

public interface NamedValueType<T extends Comparable<T>> {
	public String valueToString(T value);
	
	public Class<T> getValueClass();
	
	public Collection<T> getValues();
	
	public String getName();
}
