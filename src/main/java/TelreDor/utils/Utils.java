package TelreDor.utils;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

public class Utils {
    private static final Random random = new Random();
    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String randomString(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return text.toString();
    }

    /** The player's heading in radians, turned by the movement keys held. */
    public static double getDirection() {
        Minecraft mc = Minecraft.getMinecraft();
        float yaw = mc.thePlayer.rotationYaw;
        float forward = 1;
        if (mc.thePlayer.moveForward < 0) {
            yaw += 180;
            forward = -0.5f;
        } else if (mc.thePlayer.moveForward > 0) {
            forward = 0.5f;
        }
        if (mc.thePlayer.moveStrafing > 0) {
            yaw -= 90 * forward;
        }
        if (mc.thePlayer.moveStrafing < 0) {
            yaw += 90 * forward;
        }
        return Math.toRadians(yaw);
    }

    /** The yaw and pitch that turn the player's eyes to the entity's eyes. */
    public static float[] getNeededRotationsForEntity(Entity entity) {
        Minecraft mc = Minecraft.getMinecraft();
        double x = entity.posX - mc.thePlayer.posX;
        double y = entity.posY + entity.getEyeHeight() - (mc.thePlayer.posY + mc.thePlayer.getEyeHeight());
        double z = entity.posZ - mc.thePlayer.posZ;
        double flat = Math.sqrt(x * x + z * z);
        float yaw = (float) Math.toDegrees(Math.atan2(z, x)) - 90;
        float pitch = (float) -Math.toDegrees(Math.atan2(y, flat));
        return new float[] {yaw, pitch};
    }

    /** As getNeededRotationsForEntity, aimed at the middle of the entity's height. */
    public static float[] getNeededRotationsForAAC(Entity entity) {
        Minecraft mc = Minecraft.getMinecraft();
        double x = entity.posX - mc.thePlayer.posX;
        double y = entity.posY + entity.height / 2 - (mc.thePlayer.posY + mc.thePlayer.getEyeHeight());
        double z = entity.posZ - mc.thePlayer.posZ;
        double flat = Math.sqrt(x * x + z * z);
        return new float[] {(float) Math.toDegrees(Math.atan2(z, x)) - 90, (float) -Math.toDegrees(Math.atan2(y, flat))};
    }
}
