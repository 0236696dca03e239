package unnamed;
// Stand-in for the game engine's per-entity synced values (id -> value, sent to clients): holds the values that the project's files set and read.

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public void addObject(int id, Object value) {
        values.put(id, value);
    }

    public void updateObject(int id, Object value) {
        values.put(id, value);
    }

    public void setObjectWatched(int id) {
    }

    public boolean isModified() {
        return false;
    }

    public boolean isDirty() {
        return false;
    }

    public byte getWatchableObjectByte(int id) {
        Object value = values.get(id);
        return value instanceof Number ? ((Number) value).byteValue() : 0;
    }

    public int getWatchableObjectInt(int id) {
        Object value = values.get(id);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getWatchableObjectString(int id) {
        Object value = values.get(id);
        return value instanceof String ? (String) value : null;
    }

    public ItemStack2 getWatchableObjectItemStack(int id) {
        Object value = values.get(id);
        return value instanceof ItemStack2 ? (ItemStack2) value : null;
    }
}
