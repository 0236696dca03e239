/*
 * A group registered in Group.BY_NAME under its base name followed by the format's name, scoring
 * any player list with one class-wide constant and reporting itself as fixed only if that constant
 * is nonzero.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.util.List;

public class CompositeRule implements Group {
    private final String name;

    public CompositeRule(String baseName, ChatFormatting2 format) {
        this.name = String.valueOf(new StringBuilder().append(baseName).append(format.getName()));

        Group.BY_NAME.put(this.name, this);
    }

    @Override
    public int score(List<EntityPlayer> players) {
        return constants[0];
    }

    @Override
    public String getName() {
        return name;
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
        // Both shifted terms equal 0x26, so the mask clears every bit and the constant is 0,
        // making score return 0 and isFixed false.
        constants[0] = (0x6b ^ 0x78) << 1 & ~((0x39 ^ 0x2a) << 1);
    }

    static {
        initConstants();
    }
}
