package TelreDor.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import unnamed.AgeableMob;

/**
 * Which kinds of entity the combat modules attack. The target panel's rows switch the kinds, in
 * the order they are added: players, mobs, animals.
 */
public class Targeter {
    private static final Map<String, Boolean> targets = new LinkedHashMap<>();

    public static Map<String, Boolean> getTargets() {
        return targets;
    }

    public static void setTarget(String kind, boolean on) {
        targets.put(kind, on);
    }

    public static boolean isTargeted(String kind) {
        return Boolean.TRUE.equals(targets.get(kind));
    }

    /** Whether the entity is alive and of a kind that is switched on. */
    public static boolean isTarget(Entity entity) {
        if (!(entity instanceof EntityLivingBase) || !entity.isEntityAlive()) {
            return false;
        }
        List<Boolean> on = new ArrayList<>(targets.values());
        int kind = entity instanceof EntityPlayer ? 0 : entity instanceof AgeableMob ? 2 : entity instanceof EntityLiving ? 1 : -1;
        return kind >= 0 && kind < on.size() && on.get(kind);
    }
}
