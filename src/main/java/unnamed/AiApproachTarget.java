/*
 * Makes a ground-navigating mob follow the entity returned by its getOwner. canUse starts the task
 * once that entity is farther than minDistance. canContinue keeps it running while the path is
 * unfinished and the gap exceeds maxDistance. update re-paths on every tenth call and, when no
 * path can be made, places the mob on a free cell around the target. A static initializer builds
 * the constructor's error message from the source file name.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AiApproachTarget extends AiTask {
    private AbstractEntity owner;
    private EntityLivingBase target;
    /**
     * Distances are in blocks and are squared before being compared with getDistanceSq, so a min
     * of 5 starts the task only beyond a squared distance of 25.
     */
    float minDistance, maxDistance;
    World world;
    private PathNavigation navigator;
    private double range;
    private int timer;

    public AiApproachTarget(AbstractEntity mob, double range, float min, float max) {
        this.owner = mob;
        this.world = mob.world;
        this.range = range;
        this.navigator = mob.getNavigator();
        this.minDistance = min;
        this.maxDistance = max;
        this.setPriority(3);

        // start and stop cast the navigator to GroundPathNavigation, so any other navigator is
        // rejected here with the message built in the static block.
        if (!(mob.getNavigator() instanceof GroundPathNavigation)) {
            throw new IllegalArgumentException(decryptedStrings[0]);
        }
    }

    @Override
    public boolean canUse() {
        EntityLivingBase target = owner.getOwner();
        if (target == null) return false;
        if (target instanceof EntityPlayer && ((EntityPlayer) target).isSpectator()) return false;
        if (owner.isSitting()) return false;
        if (owner.getDistanceSq(target) < minDistance * minDistance) return false;
        this.target = target;
        return true;
    }

    @Override
    public boolean canContinue() {
        return !navigator.isDone() && owner.getDistanceSq(target) > maxDistance * maxDistance && !owner.isSitting();
    }

    @Override
    public void start() {
        // Resetting to zero makes the first update run at once, because --timer gives -1, which is
        // not above zero.
        timer = 0;
        savedFlag = ((GroundPathNavigation)owner.getNavigator()).canEnterWater();
        ((GroundPathNavigation)owner.getNavigator()).setAvoidWater(false);
    }

    @Override
    public void stop() {
        target = null;
        navigator.stop();
        ((GroundPathNavigation)owner.getNavigator()).setAvoidWater(true);
    }

    @Override
    public void update() {
        owner.getLookHelper().setTarget(target, 10.0f, owner.getVerticalFaceSpeed());
        if (owner.isSitting()) return;

        if (--timer > 0) return;
        timer = 10;
        // The fallback below runs only when no path could be made, the mob is not leashed, and it
        // is at least 12 blocks away (144 squared).
        if (navigator.moveToEntity(target, range)) return;
        if (owner.isLeashed()) return;
        if (owner.getDistanceSq(target) < 12 * 12) return;

        // This is the corner of a 5x5 square around the target's block: a target at x 10.7 floors
        // to 10, giving columns 8 to 12.
        int centerX = FastMath.floor(target.posX) - 2;
        int centerZ = FastMath.floor(target.posZ) - 2;
        int centerY = FastMath.floor(target.getBoundingBox().minY);
        // Look for a free spot on the ring around the target, skipping the inner 3x3 square
        for (int dx = 0; dx <= 4; dx++)
            for (int dz = 0; dz <= 4; dz++) {
                // Skips the 3x3 middle (columns 9 to 11 in that example), leaving 16 border cells,
                // checked in dx-then-dz order.
                if (dx >= 1 && dz >= 1 && dx <= 3 && dz <= 3) continue;
                // A cell qualifies when the block below has a solid top and both the foot and head
                // blocks pass isBlocked; the first match wins.
                if (World.hasSolidTopSurface(world, new IntPos3(centerX + dx, centerY - 1, centerZ + dz))
                        && isBlocked(new IntPos3(centerX + dx, centerY, centerZ + dz))
                        && isBlocked(new IntPos3(centerX + dx, centerY + 1, centerZ + dz))) {
                    // Adding 0.5 centres the mob in the chosen block, and stopping the navigator
                    // drops the failed path.
                    owner.setPositionAndRotation(centerX + dx + 0.5f, centerY, centerZ + dz + 0.5f, owner.rotationYaw, owner.rotationPitch);
                    navigator.stop();
                    return;
                }
            }
    }

    /**
     * Returns true for air or for any block whose canPlaceAt is false; in update, true is what
     * lets the mob be placed in that cell.
     */
    private boolean isBlocked(IntPos3 pos) {
        IBlockState2 state = world.getBlockState(pos);
        Block block = state.getBlock();

        return block == Blocks.air || !block.canPlaceAt();
    }

    private boolean savedFlag;

    private static String[] encryptedStrings;
    private static String[] decryptedStrings;

    private static void initStrings() {
        // The encrypted strings are carried in the source file name
        String stackTrace = new Exception().getStackTrace()[0].getFileName();
        // Takes the text between the first ä and the last ü and splits it on ö; entries 0 and 1
        // are read later.
        int start = stackTrace.indexOf("ä");
        int end = stackTrace.lastIndexOf("ü");
        String allStrings = stackTrace.substring(start + 1, end);
        encryptedStrings = allStrings.split("ö");
    }

    static {
        // initStrings must run first, because initDecryptedStrings reads the array it fills and
        // then clears it.
        initStrings();
        initDecryptedStrings();
    }

    private static void initDecryptedStrings() {
        decryptedStrings = new String[1];
        decryptedStrings[0] = decryptDes(encryptedStrings[0], encryptedStrings[1]);
        encryptedStrings = null; // Free memory
    }

    /**
     * Uses the first 8 bytes of the MD5 of the UTF-8 key as the DES key, Base64-decodes the text,
     * and decrypts with the provider's default DES transformation; any failure prints the stack
     * trace and returns null.
     */
    private static String decryptDes(String string, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyMd5 = md5.digest(keyBytes);
            byte[] desKey = Arrays.copyOf(keyMd5, 8);

            SecretKeySpec secretKey = new SecretKeySpec(desKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] data = string.getBytes(StandardCharsets.UTF_8);
            byte[] encrypted = Base64.getDecoder().decode(data);

            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
