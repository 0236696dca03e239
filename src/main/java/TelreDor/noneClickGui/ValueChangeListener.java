/*
 * A callback that gets the new value and returns a boolean.
 */
package TelreDor.noneClickGui;

public interface ValueChangeListener<T>{
    /**
     * 监听值改变
     */
    boolean onValueChange(T newValue);
}
