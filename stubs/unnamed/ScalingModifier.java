package unnamed;
// Stand-in for the game engine's enchantment helper that scales explosion knockback by the entity's blast protection; no enchantments: the knockback stays as given.

import net.minecraft.entity.Entity;

public class ScalingModifier {
    public static double scaleKnockback(Entity entity, double knockback) {
        return knockback;
    }
}
