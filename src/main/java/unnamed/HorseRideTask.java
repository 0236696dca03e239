/*
 * Makes a creature follow the nearest player within 10 blocks who holds a given item, moving at
 * the set speed and halting within 2.5 blocks. When riding is allowed, the task also ends if a
 * player within 6 blocks moves or turns noticeably between checks. start switches off the ground
 * navigator's water avoidance. stop passes the value saved in start back to setAvoidWater and sets
 * a 100-tick wait. A static initializer builds the constructor's error message when the class
 * loads.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class HorseRideTask extends AiTask {

    private Creature owner;
    private EntityPlayer target;
    private double speed;
    private Item expectedBlock;
    private int cooldownTicks;
    private boolean allowRiding;
    private double prevX, prevY, prevZ;
    private double prevTargetZ, prevTargetY;
    private boolean active;
    private boolean savedSaddled;

    public HorseRideTask(Creature creature, double speed, Item expectedBlock, boolean allowRiding) {
        owner = creature;
        this.speed = speed;
        this.expectedBlock = expectedBlock;
        this.allowRiding = allowRiding;
        setPriority(3);
        // start and stop cast the navigator to GroundPathNavigation, so any other navigator is
        // rejected here.
        if (!(creature.getNavigator() instanceof GroundPathNavigation))
            throw new IllegalArgumentException(decodedStrings[0]);
    }

    @Override
    public boolean canUse() {
        // Each refused call counts down by one, so the 100 set in stop means 100 checks before the
        // next player search.
        if (cooldownTicks > 0) {
            cooldownTicks -= 1;
            return false;
        }
        target = owner.world.getClosestPlayer(owner, 10D);
        if (target == null)
            return false;
        ItemStack2 stack = target.getHeldItem();
        if (stack == null)
            return false;
        if (stack.getItem() != expectedBlock)
            return false;
        return true;
    }

    @Override
    public boolean canContinue() {
        if (allowRiding) {
            // Beyond 6 blocks (36 squared) the player's position is just recorded. Inside it, more
            // than 0.1 blocks of movement (0.01 squared) since that record ends the task, as does
            // a turn of over 5 degrees.
            if (!(owner.getDistanceSq(target) < 6 * 6)) {
                prevX = target.posX;
                prevY = target.posY;
                prevZ = target.posZ;
            } else {
                if (target.getDistanceSq(prevX, prevY, prevZ) > 0.010000000000000002)
                    return false;
                else if (Math.abs(target.rotationPitch - prevTargetZ) > 5 || Math.abs(target.rotationYaw - prevTargetY) > 5)
                    return false;
            }
            // The angles are refreshed on every check, so the 5-degree limit applies to the change
            // since the previous check.
            prevTargetZ = target.rotationPitch;
            prevTargetY = target.rotationYaw;
        }
        // Delegating keeps the held-item rule in force: a missing player or a swapped item also
        // ends the task.
        return canUse();
    }

    @Override
    public void start() {
        prevX = target.posX;
        prevY = target.posY;
        prevZ = target.posZ;
        active = true;
        // The navigator's canEnterWater value is kept here for stop.
        savedSaddled = ((GroundPathNavigation)owner.getNavigator()).canEnterWater();
        ((GroundPathNavigation)owner.getNavigator()).setAvoidWater(false);
    }

    @Override
    public void stop() {
        target = null;
        owner.getNavigator().stop();
        cooldownTicks = 100;
        active = false;
        ((GroundPathNavigation)owner.getNavigator()).setAvoidWater(savedSaddled);
    }


    @Override
    public void update() {
        owner.getLookHelper().setTarget(target, 30F, owner.getVerticalFaceSpeed());
        // 2.5 * 2.5 = 6.25 is the squared stopping distance.
        if (owner.getDistanceSq(target) < 2.5 * 2.5) {
            owner.getNavigator().stop();
        } else {
            owner.getNavigator().moveToEntity(target, speed);
        }
    }

    public boolean isActive3() {
        return active;
    }

    static {
        // The order matters, because initStrings reads the parts that initEncodedStrings fills.
        initEncodedStrings();
        initStrings();
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decryptString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats by index modulo its length; with a 3-char key, the fifth char uses
            // key index 4 % 3 = 1.
            decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decoded);
    }

    private static String[] decodedStrings;
    private static String[] encodedParts;

    private static void initStrings() {
        decodedStrings = new String[1];
        decodedStrings[0] = decryptString(encodedParts[0], encodedParts[1]);
        // Once the message is built, the parts are no longer needed.
        encodedParts = null;
    }

    // The encoded text and its key are taken from this class's source file name
    private static void initEncodedStrings() {
        // The top stack frame names this class's source file. The text between the first "ä" and
        // the last "ü" is split on "ö" into the encoded part and the key.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
    }
}
