package unnamed;
// Stand-in for the game engine's entity registry (entity ids and names, spawn egg entries, creation by id, name or saved tag): registers and creates nothing.

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityRegistry {
    public static final Map<Integer, EntryInfo> registry = new LinkedHashMap<Integer, EntryInfo>();

    public static Entity createById(int id, World world) {
        return null;
    }

    public static Entity createByName(String name, World world) {
        return null;
    }

    public static Entity createFromNbt(CompoundTag tag, World world) {
        return null;
    }

    public static String nameOfId(int id) {
        return null;
    }

    public static int getEntityTypeId(Entity entity) {
        return 0;
    }

    public static List<String> listNames() {
        return new ArrayList<String>();
    }

    public static void ensureLoaded() {
    }

    // A spawn egg entry: the entity id and the egg's two colours.
    public static class EntryInfo {
        public int entityId;
        public int level;
        public int cost;
        // The stat counted when an entity of this kind kills a player.
        public unnamed.Achievement killedByStat;
    }
}
