/*
 * A named group that registers itself in Group.BY_NAME on construction and returns one class-wide
 * constant as its score for every player list; AverageRule overrides score and isFixed.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.util.List;

public class ConstantRule implements Group {
    private final String name;

    public ConstantRule(String name) {
        this.name = name;
        Group.BY_NAME.put(name, this);
    }

    @Override
    public int score(List<EntityPlayer> players) {
        return constants[0];
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public GroupKind getKind() {
        return GroupKind.DEFAULT;
    }

    @Override
    public boolean isFixed() {
        return constants[0] != 0;
    }

    private static int[] constants;
    private static void initConstants() {
        constants = new int[1];
        // The left term is 21 and the right is ~21, so the AND yields 0: score returns 0 and
        // isFixed is false.
        constants[0] = ((0x4c ^ 0x4b) << 3 ^ (0x71 ^ 0x5c)) & (0x53 ^ 0x1c ^ (0xa6 ^ 0x8b) << 1 ^ -1);
    }

    static {
        initConstants();
    }
}
