package TelreDor.utils;

import net.minecraft.client.Minecraft;

public class PlayerUtil {

    /** Whether the player walks: a movement key is held. */
    public static boolean isMoving() {
        Minecraft mc = Minecraft.getMinecraft();
        return mc.thePlayer.moveForward != 0 || mc.thePlayer.moveStrafing != 0;
    }
}
