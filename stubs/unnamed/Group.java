package unnamed;
// Stand-in for the game engine's scoreboard objective criteria: the named rules that score players.

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

public interface Group {
    Map<String, Group> BY_NAME = new HashMap<String, Group>();
    Group DEFAULT = null;
    Group TRIGGER = null;
    Group HEALTH = null;
    Group DEATH_COUNT = null;

    String getName();

    int score(List<EntityPlayer> players);

    boolean isFixed();

    GroupKind getKind();

    enum GroupKind {
        DEFAULT,
        AVERAGED;

        public String getName() {
            return this.name().toLowerCase();
        }

        public static GroupKind byName(String name) {
            return null;
        }
    }
}
