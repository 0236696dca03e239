/*
 * Projectile that moves its thrower to the point where it lands. On impact it skips its owner,
 * deals a zero-damage hit to any other entity it strikes and spawns portal particles. On the
 * server it then teleports the thrower and removes itself; a connected server player also takes 5
 * damage and may have a mob spawn at their old spot. A static block fills the integer table first,
 * because the string setup that follows indexes it; that setup decrypts a string that is later
 * used as a game-rule name.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CloudEntity extends AbstractArrow
{
    /**
     * Set only by the two-argument constructor, and impacts on this entity are ignored; with the
     * other constructors it stays null, so no hit is skipped.
     */
    private EntityLivingBase owner;
    
    /**
     * Filled by initIntConstants as {0, 32, 1, 2}: loop start and index, particle count, offset
     * and flag, and cipher mode.
     */
    private static int[] intConstants;
    private static String[] stringParts;
    private static String[] decryptedStrings;
    /**
     * Reference identity, not equals.
     */
    private static boolean isSame(final Object o, final Object other) {
        return o == other;
    }
    
    public CloudEntity(final World world, final EntityLivingBase entity) {
        super(world, entity);
        this.owner = entity;
    }
    
    /**
     * Returns -1, 0 or 1; if either value is NaN both tests fail and it returns 1.
     */
    private static int compareFloat(final float first, final float second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    protected void onImpact(final RayTraceResult rayTraceResult) {
        final EntityLivingBase thrower = this.getShooter();
        // The owner check comes before the zero-damage hit, so the owner is never struck.
        if (isNotNull(rayTraceResult.entityHit)) {
            if (isSame(rayTraceResult.entityHit, this.owner)) {
                return;
            }
            rayTraceResult.entityHit.attackEntityFrom(TextStyle.ofPair(this, thrower), 0.0f);
        }
        // Spawns 32 particles, indices 0 to 31, on both client and server; the trailing array is
        // empty because intConstants[0] is 0.
        for (int i = CloudEntity.intConstants[0]; isLessThan(i, CloudEntity.intConstants[1]); ++i) {
            this.world.spawnParticle(ParticleType.PORTAL, this.posX, this.posY + this.rand.nextDouble() * 2.0, this.posZ, this.rand.nextGaussian(), 0.0, this.rand.nextGaussian(), new int[CloudEntity.intConstants[0]]);
        }
        // Only the server moves the thrower and removes the projectile.
        if (isZero(this.world.isRemote ? 1 : 0)) {
            if (isNonZero((thrower instanceof ServerPlayerEntity) ? 1 : 0)) {
                final ServerPlayerEntity serverPlayerEntity = (ServerPlayerEntity)thrower;
                // A player who is disconnected, in another world or asleep is left alone, but the
                // projectile is still removed below.
                if (isNonZero(serverPlayerEntity.connection.getNetworkManager().isConnected() ? 1 : 0) && isSame(serverPlayerEntity.world, this.world) && isZero(serverPlayerEntity.isSleeping() ? 1 : 0)) {
                    // nextFloat is in [0,1), so about 5% of impacts pass; for example 0.03
                    // compares as -1 and 0.5 as 1. The game rule named by the decrypted string
                    // must also be true.
                    if (isNegative(compareFloat(this.rand.nextFloat(), 0.05f)) && isNonZero(this.world.getGameRules().getBoolean(CloudEntity.decryptedStrings[CloudEntity.intConstants[0]]) ? 1 : 0)) {
                        final PassiveMob entity = new PassiveMob(this.world);
                        // intConstants[2] is 1, so the mob is always charged.
                        entity.setCharged(CloudEntity.intConstants[2] != 0);
                        entity.setLocationAndAngles(thrower.posX, thrower.posY, thrower.posZ, thrower.rotationYaw, thrower.rotationPitch);
                        this.world.spawnEntity(entity);
                    }
                    // Dismounting first lets the thrower be moved on its own.
                    if (isNonZero(thrower.isRiding() ? 1 : 0)) {
                        thrower.mountEntity((Entity)null);
                    }
                    thrower.setPositionAndUpdate(this.posX, this.posY, this.posZ);
                    // Clearing fall distance means the fall before the teleport causes no landing
                    // damage.
                    thrower.fallDistance = 0.0f;
                    thrower.attackEntityFrom(TextStyle.ITALIC_ALT_2, 5.0f);
                }
            }
            else if (isNotNull(thrower)) {
                thrower.setPositionAndUpdate(this.posX, this.posY, this.posZ);
                thrower.fallDistance = 0.0f;
            }
            this.setDead();
        }
    }
    
    private static void initIntConstants() {
        (CloudEntity.intConstants = new int[4])[0] = 0;
        CloudEntity.intConstants[1] = 32;
        CloudEntity.intConstants[2] = (0x7b ^ 0x7a) << 0;
        CloudEntity.intConstants[3] = 2;
    }
    
    public CloudEntity(final World world) {
        super(world);
    }
    
    // The encoded strings and their key are stored in this class's source file name
    private static void initStringParts() {
        // Frame 0 of a fresh stack trace is this method, so its file name is the file holding this
        // class.
        final String fileName = new Exception().getStackTrace()[CloudEntity.intConstants[0]].getFileName();
        // Keeps the text from just after the first marker character up to the last marker and
        // splits it on a third; part 0 is the encoded value and part 1 its key.
        CloudEntity.stringParts = fileName.substring(fileName.indexOf("\u00e4") + CloudEntity.intConstants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static String decryptString(final String encoded, final String key) {
        try {
            // The key's UTF-8 bytes are hashed with MD5 to give a 16-byte Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(CloudEntity.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initDecryptedStrings() {
        // One slot, since intConstants[2] is 1.
        CloudEntity.decryptedStrings = new String[CloudEntity.intConstants[2]];
        CloudEntity.decryptedStrings[CloudEntity.intConstants[0]] = decryptString(CloudEntity.stringParts[CloudEntity.intConstants[0]], CloudEntity.stringParts[CloudEntity.intConstants[2]]);
        // The parts are dropped once their only value is decrypted.
        CloudEntity.stringParts = null;
    }
    
    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }
    
    static {
        // Must run first: both later steps read intConstants.
        initIntConstants();
        initStringParts();
        initDecryptedStrings();
    }
    
    public CloudEntity(final World world, final double x, final double y, final double z) {
        super(world, x, y, z);
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    @Override
    public void onUpdate() {
        final EntityLivingBase thrower = this.getShooter();
        // A dead player thrower removes the projectile before it can land and move them; with a
        // living player, a non-player or no thrower, it flies on.
        if (isNotNull(thrower) && isNonZero((thrower instanceof EntityPlayer) ? 1 : 0) && isZero(thrower.isEntityAlive() ? 1 : 0)) {
            this.setDead();
        }
        else {
            super.onUpdate();
        }
    }
}
