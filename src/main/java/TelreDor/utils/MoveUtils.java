package TelreDor.utils;

import unnamed.StatusEffect;
import net.minecraft.client.Minecraft;
/** The player's movement, for the movement modules. */
public class MoveUtils {
    private static final Minecraft mc = Minecraft.getMinecraft();

    /** The walking speed with sprint, raised by the speed effect. */
    public static double defaultSpeed() {
        return 0.2873 * (1.0 + 0.2 * getSpeedEffect());
    }

    /** The speed effect's level, 0 without it. */
    public static int getSpeedEffect() {
        return mc.thePlayer.isPotionActive(StatusEffect.SPEED) ? mc.thePlayer.getActivePotionEffect(StatusEffect.SPEED).getAmplifier() + 1 : 0;
    }

    /** The jump boost effect's added upward motion, 0 without it. */
    public static double getJumpEffect() {
        return mc.thePlayer.isPotionActive(StatusEffect.JUMP_BOOST) ? (mc.thePlayer.getActivePotionEffect(StatusEffect.JUMP_BOOST).getAmplifier() + 1) * 0.1 : 0;
    }

    public static boolean isMoveKeyPressed() {
        return mc.gameSettings.keyBindForward.isEnabled() || mc.gameSettings.keyBindBack.isEnabled()
                || mc.gameSettings.keyBindLeft.isEnabled() || mc.gameSettings.keyBindRight.isEnabled();
    }

    /** Moves the player at the speed in the direction of its movement keys, or stops it. */
    public static void setMotion(double speed) {
        double forward = mc.thePlayer.moveForward;
        double strafe = mc.thePlayer.moveStrafing;
        float yaw = mc.thePlayer.rotationYaw;
        if (forward == 0 && strafe == 0) {
            mc.thePlayer.motionX = 0;
            mc.thePlayer.motionZ = 0;
            return;
        }
        if (forward != 0) {
            yaw += strafe > 0 ? (forward > 0 ? -45 : 45) : strafe < 0 ? (forward > 0 ? 45 : -45) : 0;
            strafe = 0;
            forward = forward > 0 ? 1 : -1;
        }
        double cos = Math.cos(Math.toRadians(yaw + 90));
        double sin = Math.sin(Math.toRadians(yaw + 90));
        mc.thePlayer.motionX = forward * speed * cos + strafe * speed * sin;
        mc.thePlayer.motionZ = forward * speed * sin - strafe * speed * cos;
    }
}
