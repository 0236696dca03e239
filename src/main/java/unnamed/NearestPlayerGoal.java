/*
 * Picks the nearest player that a mob can perceive, makes it the mob's attack target, and keeps
 * checking whether that target is still worth pursuing. canUse queries players in a box around the
 * mob, filters them through targetSelector, sorts them with the distance comparator and stores the
 * first in target. start then hands that stored player to the mob, canContinue rechecks the mob's
 * current attack target on each call, and stop clears it. getFollowRange supplies the radius to
 * all three paths. At class load a warning text is decrypted from pieces of the source file name,
 * and it is logged whenever the goal is built for a Creature.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NearestPlayerGoal extends AiTask {
    /**
     * Player chosen by the last successful canUse. start reads it, so canUse must succeed before
     * start for the mob to receive a non-null target.
     */
    private EntityLivingBase target;
    /**
     * Holds the encrypted text at index 0 and its key at index 1 while the class loads.
     * initMessages sets it to null once both have been used.
     */
    private static String[] stringParts;
    private static final Logger LOGGER;
    private final NearestAttackGoal.DistanceComparator sorter;
    /**
     * One-entry table holding the decrypted warning. The entry is null if decryption threw.
     */
    private static String[] messages;
    /**
     * Filled first at class load with 0, 1 and 2. Index 0 serves as false and as the first slot,
     * index 1 as true, and index 2 as the cipher mode.
     */
    private static int[] intConstants;
    private EntityLiving mob;
    private final Predicate<Entity> targetSelector;

    static {
        // Order matters: both later initializers index intConstants, and initMessages consumes
        // stringParts, so swapping these calls would raise a NullPointerException during class
        // initialization.
        NearestPlayerGoal.initIntConstants();
        NearestPlayerGoal.initStringParts();
        NearestPlayerGoal.initMessages();
        LOGGER = LogManager.getLogger();
    }

    private static void initMessages() {
        NearestPlayerGoal.messages = new String[NearestPlayerGoal.intConstants[1]];
        NearestPlayerGoal.messages[NearestPlayerGoal.intConstants[0]] = decryptBlowfish(NearestPlayerGoal.stringParts[NearestPlayerGoal.intConstants[0]], NearestPlayerGoal.stringParts[NearestPlayerGoal.intConstants[1]]);
        // Drops the raw pieces after decryption, leaving only the plain text reachable.
        NearestPlayerGoal.stringParts = null;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Returns -1 when either value is NaN, so a NaN distance or range never counts as out of
     * range.
     */
    private static int compareDoubles(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    /**
     * A mob without the rangeLimit attribute falls back to a 16-block radius. canUse, canContinue
     * and the selector all share this value.
     */
    protected double getFollowRange() {
        final AttributeInstance attribute = this.mob.getEntityAttribute(Attributes2.rangeLimit);
        double range;
        if (isNull(attribute)) {
            range = 16.0;
            "".length();
            // never taken
            if (null != null) {
                return 0.0;
            }
        }
        else {
            range = attribute.getMaxRange();
        }
        return range;
    }

    /**
     * Each rejection returns intConstants[0], meaning false. Only a target that passes every check
     * reaches the final true.
     */
    @Override
    public boolean canContinue() {
        final EntityLivingBase attackTarget = this.mob.getAttackTarget();
        if (isNull(attackTarget)) {
            return NearestPlayerGoal.intConstants[0] != 0;
        }
        if (isZero(attackTarget.isEntityAlive() ? 1 : 0)) {
            return NearestPlayerGoal.intConstants[0] != 0;
        }
        // Players whose capabilities set disableDamage are dropped even if they were already
        // targeted.
        if (isTrue(attackTarget instanceof EntityPlayer ? 1 : 0) && isTrue(((EntityPlayer) attackTarget).capabilities.disableDamage ? 1 : 0)) {
            return NearestPlayerGoal.intConstants[0] != 0;
        }
        final Team mobBounds = this.mob.getTeam();
        final Team targetBounds = attackTarget.getTeam();
        // Teams are compared by reference, and only when the mob has a team, so a mob with no team
        // keeps any target.
        if (isNotNull(mobBounds) && isSame(targetBounds, mobBounds)) {
            return NearestPlayerGoal.intConstants[0] != 0;
        }
        final double followRange = this.getFollowRange();
        // Squares are compared to avoid a square root. With the default range of 16 the limit is
        // 256: a target at squared distance 300 ends pursuit, while one at exactly 256 keeps it.
        if (isPositive(compareDoubles(this.mob.getDistanceSq(attackTarget), followRange * followRange))) {
            return NearestPlayerGoal.intConstants[0] != 0;
        }
        // A server-side player whose interactionManager is active also ends pursuit.
        if (isTrue(attackTarget instanceof ServerPlayerEntity ? 1 : 0)) {
            final ServerPlayerEntity serverPlayer = (ServerPlayerEntity) attackTarget;
            if (isTrue(serverPlayer.interactionManager.isActive() ? 1 : 0)) {
                return NearestPlayerGoal.intConstants[0] != 0;
            }
        }
        return NearestPlayerGoal.intConstants[1] != 0;
    }

    /**
     * Clears the mob's attack target, so the next canUse starts with no target set.
     */
    @Override
    public void stop() {
        this.mob.setAttackTarget((EntityLivingBase) null);
        super.start();
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Override
    public void start() {
        this.mob.setAttackTarget(this.target);
        super.start();
    }

    /**
     * The search box grows by the follow range sideways and by 4 vertically. The selector then
     * applies the finer per-player range checks.
     */
    @Override
    public boolean canUse() {
        final double followRange = this.getFollowRange();
        final List<EntityPlayer> list = this.mob.world.getEntitiesWithinAABB(EntityPlayer.class, this.mob.getBoundingBox().expand(followRange, 4.0, followRange), this.targetSelector);
        // Sorted with the comparator bound to this mob, and the first element becomes the target.
        // An empty list leaves target unchanged and returns false.
        Collections.sort(list, this.sorter);
        if (isTrue(list.isEmpty() ? 1 : 0)) {
            return NearestPlayerGoal.intConstants[0] != 0;
        }
        this.target = list.get(NearestPlayerGoal.intConstants[0]);
        return NearestPlayerGoal.intConstants[1] != 0;
    }

    // The encrypted message and its key are taken from this class's source file name
    private static void initStringParts() {
        // Frame 0 of a fresh stack trace is this method, so getFileName yields the source file
        // name recorded for this class.
        final String fileName = new Exception().getStackTrace()[NearestPlayerGoal.intConstants[0]].getFileName();
        // Takes the text after the first ä and before the last ü, then splits it at each ö;
        // initMessages needs at least two pieces. A null name, or one without ü, throws here and
        // class initialization fails.
        NearestPlayerGoal.stringParts = fileName.substring(fileName.indexOf("\u00e4") + NearestPlayerGoal.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public NearestPlayerGoal(final EntityLiving mob) {
        this.mob = mob;
        // Only the warning depends on the mob's type; the rest of the goal is built the same way
        // either way.
        if (NearestPlayerGoal.isTrue(mob instanceof Creature ? 1 : 0)) {
            NearestPlayerGoal.LOGGER.warn(NearestPlayerGoal.messages[NearestPlayerGoal.intConstants[0]]);
        }
        this.targetSelector = new Predicate() {
            private static int[] constants;

            static {
                initConstants();
            }

            // Fills constants with 0 and 1, read below as false and true.
            private static void initConstants() {
                (constants = new int[2])[0] = (0xAD ^ 0xBC) << " ".length() & ~((0x99 ^ 0x88) << " ".length());
                constants[1] = " ".length();
            }

            private static boolean isTrue(final int n) {
                return n != 0;
            }

            private static boolean isPositive(final int n) {
                return n > 0;
            }

            @Override
            public boolean apply(final Object o) {
                return this.isTarget((Entity) o);
            }

            private static int compareDoubles(final double n, final double n2) {
                return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
            }

            // Returns 1 for NaN, so a NaN armor visibility is not clamped.
            private static int compareFloats(final float n, final float n2) {
                return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
            }

            // Scales the follow range to how visible this player is before the distance test.
            public boolean isTarget(final Entity entity) {
                if (isZero(entity instanceof EntityPlayer ? 1 : 0)) {
                    return this.constants[0] != 0;
                }
                if (isTrue(((EntityPlayer) entity).capabilities.disableDamage ? 1 : 0)) {
                    return this.constants[0] != 0;
                }
                double followRange = NearestPlayerGoal.this.getFollowRange();
                if (isTrue(entity.isSneaking() ? 1 : 0)) {
                    // Sneaking cuts the range to about 80%.
                    followRange *= 0.800000011920929;
                }
                if (isTrue(entity.isInvisible() ? 1 : 0)) {
                    // Visibility is floored at 0.1, so an invisible player is still noticed within
                    // 7% of the range. For example, a range of 16 with sneaking and a visibility
                    // of 0.05 gives 16 × 0.8 × 0.7 × 0.1 ≈ 0.9 blocks.
                    float armorVisibility = ((EntityPlayer) entity).getArmorVisibility();
                    if (isNegative(compareFloats(armorVisibility, 0.1f))) {
                        armorVisibility = 0.1f;
                    }
                    followRange *= 0.7f * armorVisibility;
                }
                if (isPositive(compareDoubles(entity.getDistanceSq(NearestPlayerGoal.this.mob), followRange * followRange))) {
                    return this.constants[0] != 0;
                }
                // The remaining checks go to MeleeAttackGoal2.isValidTarget, with false and true
                // as its two flags.
                return MeleeAttackGoal2.isValidTarget(NearestPlayerGoal.this.mob, (EntityLivingBase) entity, this.constants[0] != 0, this.constants[1] != 0);
            }

            private static boolean isNegative(final int n) {
                return n < 0;
            }

            private static boolean isZero(final int n) {
                return n == 0;
            }
        };
        // The comparator is bound to this mob, so canUse sorts players relative to it.
        this.sorter = new NearestAttackGoal.DistanceComparator(mob);
    }

    /**
     * Each XOR pair cancels, leaving 0 in slot 0; slots 1 and 2 get 1 and 2.
     */
    private static void initIntConstants() {
        (NearestPlayerGoal.intConstants = new int[3])[0] = (0xD9 ^ 0xB8) & ~(0xCC ^ 0xAD);
        NearestPlayerGoal.intConstants[1] = " ".length();
        NearestPlayerGoal.intConstants[2] = " ".length() << " ".length();
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    // Base64-decodes the text and decrypts it with Blowfish, keyed by the MD5 of the key string
    private static String decryptBlowfish(String s, final String s2) {
        try {
            // MD5 always yields 16 bytes, a key length Blowfish accepts.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(NearestPlayerGoal.intConstants[2], secretKeySpec);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
