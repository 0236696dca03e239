/*
 * Gives a mob an attack target: the nearest entity of a chosen class that it can perceive. The
 * goal then keeps or drops that target over time. canUse searches a box around the mob for
 * instances of targetClass, filters them through targetSelector, sorts them with the distance
 * comparator and stores the first in target. start hands that entity to the mob, canContinue
 * rechecks the mob's current target, and stop clears it. getFollowRange supplies the radius to
 * every step. At class load a warning text is decoded from pieces of the source file name, and it
 * is logged whenever the goal is built for a Creature.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NearestTargetGoal extends AiTask {
    /**
     * Holds 0 and 1, read as false and true and as the first and second slots.
     */
    private static int[] intConstants;
    private final NearestAttackGoal.DistanceComparator sorter;
    private static String[] messages;
    /**
     * Entity stored by the last successful canUse and handed to the mob by start.
     */
    private EntityLivingBase target;
    private final Predicate<EntityLivingBase> targetSelector;
    private EntityLiving mob;
    private static String[] stringParts;
    private static final Logger LOGGER;
    /**
     * Passed to the world query, so only its instances are considered. Unlike the player variant,
     * no capability or team filter applies to them.
     */
    private Class<? extends EntityLivingBase> targetClass;

    static {
        // intConstants must come first because both later initializers index it, and initMessages
        // consumes stringParts.
        NearestTargetGoal.initIntConstants();
        NearestTargetGoal.initStringParts();
        NearestTargetGoal.initMessages();
        LOGGER = LogManager.getLogger();
    }

    public NearestTargetGoal(final EntityLiving mob, final Class<? extends EntityLivingBase> targetClass) {
        this.mob = mob;
        this.targetClass = targetClass;
        // Only the warning depends on the mob's type.
        if (NearestTargetGoal.isTrue(mob instanceof Creature ? 1 : 0)) {
            NearestTargetGoal.LOGGER.warn(NearestTargetGoal.messages[NearestTargetGoal.intConstants[0]]);
        }
        this.targetSelector = new Predicate() {
            private static int[] constants;

            static {
                initConstants();
            }

            // Fills constants with 0 and 1, read below as false and true.
            private static void initConstants() {
                (constants = new int[2])[0] = (0x98 ^ 0x81) & ~(0x33 ^ 0x2A);
                constants[1] = " ".length();
            }

            private static boolean isTrue(final int n) {
                return n != 0;
            }

            // Any invisible entity is rejected outright, rather than given a shorter range.
            public boolean isTarget(final EntityLivingBase entity) {
                double followRange = NearestTargetGoal.this.getFollowRange();
                if (isTrue(entity.isSneaking() ? 1 : 0)) {
                    // Sneaking shrinks the range to about 80%: 16 becomes 12.8, so the squared
                    // limit falls from 256 to about 164.
                    followRange *= 0.800000011920929;
                }
                if (isTrue(entity.isInvisible() ? 1 : 0)) {
                    return this.constants[0] != 0;
                }
                // Squared distances avoid a square root. A NaN comparison yields -1, which passes
                // this check.
                if (isPositive(compareDoubles(entity.getDistanceSq(NearestTargetGoal.this.mob), followRange * followRange))) {
                    return this.constants[0] != 0;
                }
                // The remaining checks go to MeleeAttackGoal2.isValidTarget, with false and true
                // as its two flags.
                return MeleeAttackGoal2.isValidTarget(NearestTargetGoal.this.mob, entity, this.constants[0] != 0, this.constants[1] != 0);
            }

            private static boolean isPositive(final int n) {
                return n > 0;
            }

            @Override
            public boolean apply(final Object o) {
                return this.isTarget((EntityLivingBase) o);
            }

            private static int compareDoubles(final double n, final double n2) {
                return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
            }
        };
        // The comparator is bound to this mob, so canUse sorts candidates relative to it.
        this.sorter = new NearestAttackGoal.DistanceComparator(mob);
    }

    @Override
    public void start() {
        this.mob.setAttackTarget(this.target);
        super.start();
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    /**
     * The two shifted values cancel, leaving 0 in slot 0; slot 1 gets 1.
     */
    private static void initIntConstants() {
        (NearestTargetGoal.intConstants = new int[2])[0] = "   ".length() << (" ".length() << (" ".length() << " ".length())) & ~("   ".length() << (" ".length() << (" ".length() << " ".length())));
        NearestTargetGoal.intConstants[1] = " ".length();
    }

    /**
     * A mob without the rangeLimit attribute falls back to 16 blocks.
     */
    protected double getFollowRange() {
        final AttributeInstance attribute = this.mob.getEntityAttribute(Attributes2.rangeLimit);
        double range;
        if (isNull(attribute)) {
            range = 16.0;
            "".length();
            // never taken
            if (((0x32 ^ 0x6D ^ " ".length() << ("   ".length() << " ".length())) << " ".length() & ((10 + 60 - 51 + 122 ^ (0x3D ^ 0x74) << " ".length()) << " ".length() ^ -" ".length())) >= " ".length() << " ".length()) {
                return 0.0;
            }
        }
        else {
            range = attribute.getMaxRange();
        }
        return range;
    }

    // The encoded message and its key are taken from this class's source file name
    private static void initStringParts() {
        // Frame 0 is this method, so getFileName yields the source file name recorded for this
        // class.
        final String fileName = new Exception().getStackTrace()[NearestTargetGoal.intConstants[0]].getFileName();
        // Takes the text after the first ä and before the last ü, then splits it at each ö. A null
        // name, or one without ü, throws and class initialization fails.
        NearestTargetGoal.stringParts = fileName.substring(fileName.indexOf("\u00e4") + NearestTargetGoal.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Clears the mob's attack target when the goal ends.
     */
    @Override
    public void stop() {
        this.mob.setAttackTarget((EntityLivingBase) null);
        super.start();
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    @Override
    public boolean canUse() {
        final double followRange = this.getFollowRange();
        // Expands the mob's box by the range horizontally and by 4 vertically. targetClass narrows
        // the query, and targetSelector applies the per-entity checks.
        final List<EntityLivingBase> list = this.mob.world.getEntitiesWithinAABB(this.targetClass, this.mob.getBoundingBox().expand(followRange, 4.0, followRange), this.targetSelector);
        // The first element after sorting becomes the target. An empty list returns false and
        // leaves the target field as it was.
        Collections.sort(list, this.sorter);
        if (isTrue(list.isEmpty() ? 1 : 0)) {
            return NearestTargetGoal.intConstants[0] != 0;
        }
        this.target = list.get(NearestTargetGoal.intConstants[0]);
        return NearestTargetGoal.intConstants[1] != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Drops a missing or dead target, one beyond the follow range, or a server player with an
     * active interactionManager. There is no team or capability check here.
     */
    @Override
    public boolean canContinue() {
        final EntityLivingBase attackTarget = this.mob.getAttackTarget();
        if (isNull(attackTarget)) {
            return NearestTargetGoal.intConstants[0] != 0;
        }
        if (isZero(attackTarget.isEntityAlive() ? 1 : 0)) {
            return NearestTargetGoal.intConstants[0] != 0;
        }
        final double followRange = this.getFollowRange();
        // With the default range of 16, a target at squared distance 257 exceeds the limit of 256
        // and ends pursuit.
        if (isPositive(compareDoubles(this.mob.getDistanceSq(attackTarget), followRange * followRange))) {
            return NearestTargetGoal.intConstants[0] != 0;
        }
        if (isTrue(attackTarget instanceof ServerPlayerEntity ? 1 : 0)) {
            final ServerPlayerEntity serverPlayer = (ServerPlayerEntity) attackTarget;
            if (isTrue(serverPlayer.interactionManager.isActive() ? 1 : 0)) {
                return NearestTargetGoal.intConstants[0] != 0;
            }
        }
        return NearestTargetGoal.intConstants[1] != 0;
    }

    private static void initMessages() {
        NearestTargetGoal.messages = new String[NearestTargetGoal.intConstants[1]];
        // Slot 0 receives the decoded warning, and stringParts is cleared afterwards.
        NearestTargetGoal.messages[NearestTargetGoal.intConstants[0]] = xorDecode(NearestTargetGoal.stringParts[NearestTargetGoal.intConstants[0]], NearestTargetGoal.stringParts[NearestTargetGoal.intConstants[1]]);
        NearestTargetGoal.stringParts = null;
    }

    // Base64-decodes the text, then XORs it with the repeated key
    private static String xorDecode(String s, final String s2) {
        // The decoded bytes are read as UTF-8 first, so the XOR works on chars rather than raw
        // bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // length and i both start at 0 and rise together, so the key index is i modulo the key
        // length. With a two-char key, text chars 0, 1 and 2 use key chars 0, 1 and 0.
        int length = NearestTargetGoal.intConstants[0];
        final char[] charArray2 = s.toCharArray();
        final int length2 = charArray2.length;
        int i = NearestTargetGoal.intConstants[0];
        while (isLessThan(i, length2)) {
            // For example, text char 'A' (0x41) with key char 'B' (0x42) gives 0x03. An empty key
            // makes the modulo throw ArithmeticException for any non-empty text.
            sb.append((char) (charArray2[i] ^ charArray[length % charArray.length]));
            "".length();
            ++length;
            ++i;
            "".length();
            // never taken
            if (((0xD0 ^ 0x8B ^ (0x6F ^ 0x5E) << " ".length()) & ((0xDF ^ 0xC6) << " ".length() ^ (0x5F ^ 0x54) ^ -" ".length())) >= " ".length() << " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static int compareDoubles(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
}
