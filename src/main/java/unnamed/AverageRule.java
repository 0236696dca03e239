/*
 * Scores players by summing each one's health plus maximum health and dividing by the player
 * count; the ConstantRule constructor registers it by name, and its own constants make isFixed
 * true.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.util.List;

public class AverageRule extends ConstantRule {
    public AverageRule(String baseName) {
        super(baseName);
    }

    @Override
    public int score(List<EntityPlayer> players) {
        float averageScore = 0.0f;

        for (EntityPlayer player : players) {
            averageScore += player.getHealth() + player.getMaxHealth();
        }

        // An empty list skips the division, so the score stays 0; sums of 30 and 25 for two
        // players give 27.5, which is passed to FastMath.ceil.
        if (isPositive(players.size())) {
            averageScore /= players.size();
        }

        return FastMath.ceil(averageScore);
    }

    @Override
    public GroupKind getKind() {
        return GroupKind.AVERAGED;
    }

    @Override
    public boolean isFixed() {
        return constants[0] != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static int[] constants;

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 1;
    }

    static {
        initConstants();
    }
}
