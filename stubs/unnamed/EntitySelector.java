package unnamed;
// Stand-in for the game engine's entity selector parser (command arguments such as @p): matches no entity.

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;

public class EntitySelector {
    public static boolean isSelector(String token) {
        return false;
    }

    public static <T extends Entity> List<T> selectEntities(ProfileView sender, String token, Class<? extends T> type) {
        return Collections.emptyList();
    }

    public static <T extends Entity> T matchOneEntity(ProfileView sender, String token, Class<? extends T> type) {
        return null;
    }

    public static ServerPlayerEntity matchOnePlayer(ProfileView sender, String token) {
        return null;
    }

    public static Term selectComponent(ProfileView sender, String token) {
        return null;
    }
}
