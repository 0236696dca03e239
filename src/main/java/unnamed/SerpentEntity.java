/*
 * Drives a large flying creature made of seven body parts. On the server it steers toward a point
 * or a chosen player and applies drag; on the client it eases toward server positions and plays a
 * flap sound. Part positions come from a 64-entry ring of past yaw and height values. On the
 * server, the body and head boxes break blocks, the fin boxes push entities and the body box
 * damages them. The static block fills an integer table and then decodes part, sound and game rule
 * names from the source file name; nearly every member indexes both tables, so that order must
 * hold.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * State shared across ticks is the history ring, the steering point and the two targets.
 * onLivingUpdate reads and writes all of them, while the damage handlers only move the steering
 * point and drop the chased player.
 */
public class SerpentEntity
extends EntityLiving
implements Trackable,
Sized,
Drawable2 {
    /**
     * Filled once by initIntConstants before anything else runs. Code reads fixed slots instead of
     * literals: slot 4 is 0, slot 5 is 1, slot 6 is 2 and slot 0 is 64.
     */
    private static int[] intConstants;
    /**
     * Together with targetX and targetZ, this is the point the server steers toward. cf() sets it,
     * it is jittered each tick while no player is chased, and it is moved just ahead of the body
     * whenever a part is hit.
     */
    public double targetY;
    public double targetZ;
    public BodyPart leftFin;
    /**
     * Last tick's swimAngle, kept so the client can detect the tick on which the cosine of the
     * flap phase climbs through -0.3.
     */
    public float prevSwimAngle;
    /**
     * Set on the server when the body or head box overlaps a block that b(AxisAlignedBB2) counts
     * as blocking. While it is true, movement is scaled by 0.8 and the flap phase advances at half
     * rate.
     */
    public boolean collided;
    public BodyPart segmentA;
    /**
     * The player the server chases; its x and z become the steering point each tick. Only cf()
     * chooses it, and it is cleared whenever any part is hit.
     */
    private Entity preyTarget;
    /**
     * All seven parts in a fixed order, returned by getParts.
     */
    public BodyPart[] segments;
    /**
     * Flap phase measured in cycles: it is fed to cos(angle * 2 * pi), so each increase of 1 is
     * one full flap.
     */
    public float swimAngle;
    /**
     * Ring of 64 rows, one per tick, with yaw in column 0 and height in column 1; historyIndex
     * marks the newest row.
     */
    public double[][] positionHistory = new double[SerpentEntity.intConstants[0]][SerpentEntity.intConstants[1]];
    public BodyPart head;
    /**
     * Starts at -1 so that the first living update fills every row with the current yaw and height
     * before the ring is read.
     */
    public int historyIndex;
    /**
     * Twelve decoded names. Entries 0 to 6 name the parts, 7 is the flap sound, 8 and 9 are game
     * rule names, and 10 and 11 are the ambient and hurt sounds.
     */
    private static String[] strings;
    /**
     * Pig picked by n() as the nearest one in range. While it lives the creature heals; when it
     * dies, n() routes 10 damage at the body part.
     */
    public EntityPig target;
    /**
     * Ciphertext and key pairs read from the file name; set to null once initStrings has consumed
     * them.
     */
    private static String[] stringParts;
    public BodyPart rightFin;
    /**
     * When true, the next server tick calls cf() to pick a new target, and cf() clears it again.
     */
    public boolean wandering;
    /**
     * Counts ticks spent in onDeathUpdate. It drives the particle window, the SlimeEntity spawns
     * and the final removal at 200.
     */
    public int age;
    public BodyPart segmentB;
    public BodyPart segmentC;
    public double targetX;
    public BodyPart body;

    /**
     * Base64-decodes the input and decrypts it with Blowfish, using a 16-byte key made from the
     * MD5 digest of the key string; slot 6 holds 2, the value of Cipher.DECRYPT_MODE. Any failure
     * prints the stack trace and returns null, and that null is what lands in the strings table.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(SerpentEntity.intConstants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 1, 0 or -1. If either value is NaN, both tests fail and the result is -1.
     */
    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Runs once per tick on both sides. The history ring and the part layout run on both, so parts
     * line up on clients from the same recorded data.
     */
    @Override
    public void onLivingUpdate() {
        if (this.world.isRemote) {
            // The flap sound plays when cos(2 * pi * phase) rises through -0.3 between the
            // previous and current tick, so it fires once per cycle. The sound is the strings
            // entry at slot 3, which is 7.
            float flap = FastMath.cos(this.swimAngle * 3.1415927f * 2.0f);
            float flapPrevious = FastMath.cos(this.prevSwimAngle * 3.1415927f * 2.0f);
            if (SerpentEntity.compareFloatsAlt2(flapPrevious, -0.3f) <= 0 && SerpentEntity.compareFloatsDescending(flap, -0.3f) >= 0 && SerpentEntity.isZero(this.isSilent() ? 1 : 0)) {
                this.world.playSound(this.posX, this.posY, this.posZ, strings[SerpentEntity.intConstants[3]], 5.0f, 0.8f + this.rand.nextFloat() * 0.3f, SerpentEntity.intConstants[4] != 0);
            }
        }
        this.prevSwimAngle = this.swimAngle;
        // A dead creature only emits a large explosion particle, offset by up to 4 blocks sideways
        // and 2 vertically from a point 2 above its feet, and then skips all movement;
        // onDeathUpdate handles the rest.
        if (SerpentEntity.compareFloatsAlt2(this.getHealth(), 0.0f) <= 0) {
            float ox = (this.rand.nextFloat() - 0.5f) * 8.0f;
            float oy = (this.rand.nextFloat() - 0.5f) * 4.0f;
            float oz = (this.rand.nextFloat() - 0.5f) * 8.0f;
            this.world.spawnParticle(ParticleType.EXPLOSION_LARGE, this.posX + (double)ox, this.posY + 2.0 + (double)oy, this.posZ + (double)oz, 0.0, 0.0, 0.0, new int[SerpentEntity.intConstants[4]]);
            return;
        }
        // The pig target is handled before movement, so healing or the penalty for a lost target
        // applies on this tick.
        this.n();
        // Flap rate falls with horizontal speed and rises with upward motion. At rest with no
        // vertical motion it is 0.2 cycles per tick; at horizontal speed 0.5 it is 0.2 / 6, about
        // 0.033; a motionY of 1 doubles either value.
        float bodySwimRate = 0.2f / (FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ) * 10.0f + 1.0f);
        bodySwimRate *= (float)Math.pow(2.0, this.motionY);
        if (SerpentEntity.isNonZero(this.collided ? 1 : 0)) {
            this.swimAngle += bodySwimRate * 0.5f;
        } else {
            this.swimAngle += bodySwimRate;
        }
        this.rotationYaw = FastMath.wrapDegrees(this.rotationYaw);
        // With AI disabled the phase is pinned at 0.5, and history, steering and part placement
        // are all skipped.
        if (SerpentEntity.isNonZero(this.isAIDisabled() ? 1 : 0)) {
            this.swimAngle = 0.5f;
            return;
        }
        // Only the first update sees a negative index. Filling all 64 rows stops the parts from
        // reading zeros as past yaw and height.
        if (SerpentEntity.isNegative(this.historyIndex)) {
            int n = SerpentEntity.intConstants[4];
            while (SerpentEntity.isLess(n, this.positionHistory.length)) {
                this.positionHistory[n][SerpentEntity.intConstants[4]] = this.rotationYaw;
                this.positionHistory[n][SerpentEntity.intConstants[5]] = this.posY;
                ++n;
            }
        }
        // Advances to the next row and wraps 64 back to 0, so the ring always holds the last 64
        // ticks.
        if (SerpentEntity.intsEqual(this.historyIndex += SerpentEntity.intConstants[5], this.positionHistory.length)) {
            this.historyIndex = SerpentEntity.intConstants[4];
        }
        this.positionHistory[this.historyIndex][SerpentEntity.intConstants[4]] = this.rotationYaw;
        this.positionHistory[this.historyIndex][SerpentEntity.intConstants[5]] = this.posY;
        if (this.world.isRemote) {
            // Moves 1/n of the way toward the position and angles the server sent, where n is the
            // remaining step count. For example, with 3 steps left, posX 0 and newPosX 9, posX
            // becomes 3 now and then 6 and 9 on later ticks. Yaw uses a wrapped difference so it
            // turns the short way.
            if (SerpentEntity.isPositive(this.newPosRotationIncrements)) {
                double targetX = this.posX + (this.newPosX - this.posX) / (double)this.newPosRotationIncrements;
                double targetY = this.posY + (this.newPosY - this.posY) / (double)this.newPosRotationIncrements;
                double targetZ = this.posZ + (this.newPosZ - this.posZ) / (double)this.newPosRotationIncrements;
                double targetYaw = FastMath.wrapDegrees(this.newRotationYaw - (double)this.rotationYaw);
                this.rotationYaw = (float)((double)this.rotationYaw + targetYaw / (double)this.newPosRotationIncrements);
                this.rotationPitch = (float)((double)this.rotationPitch + (this.newRotationPitch - (double)this.rotationPitch) / (double)this.newPosRotationIncrements);
                --this.newPosRotationIncrements;
                this.setPosition(targetX, targetY, targetZ);
                this.setRotation(this.rotationYaw, this.rotationPitch);
            }
        } else {
            // These deltas are taken before the target is updated below, so this tick's steering
            // uses last tick's target point.
            double dx = this.targetX - this.posX;
            double dy = this.targetY - this.posY;
            double dz = this.targetZ - this.posZ;
            double distanceSq = dx * dx + dy * dy + dz * dz;
            // When chasing a player, the code aims at its x and z and at a height above the bottom
            // of its box that grows with horizontal distance. At 24 blocks the offset is 0.4 + 0.3
            // - 1 = -0.3, which is below its feet; at 80 blocks it is 0.4; beyond 848 blocks it is
            // capped at 10.
            if (SerpentEntity.isNotNull(this.preyTarget)) {
                this.targetX = this.preyTarget.posX;
                this.targetZ = this.preyTarget.posZ;
                double dx2 = this.targetX - this.posX;
                double dz2 = this.targetZ - this.posZ;
                double dHorizontal = Math.sqrt(dx2 * dx2 + dz2 * dz2);
                double targetHeight = 0.4000000059604645 + dHorizontal / 80.0 - 1.0;
                if (SerpentEntity.isPositive(SerpentEntity.compareDoublesAlt2(targetHeight, 10.0))) {
                    targetHeight = 10.0;
                }
                this.targetY = this.preyTarget.getBoundingBox().minY + targetHeight;
            } else {
                // Without a player to chase, the point drifts each tick by a Gaussian step with
                // standard deviation 2 in x and z.
                this.targetX += this.rand.nextGaussian() * 2.0;
                this.targetZ += this.rand.nextGaussian() * 2.0;
            }
            // cf() picks a new target when any of these hold: wandering is set, the point is
            // closer than 10 blocks (squared distance 100), it is farther than 150 blocks (squared
            // distance 22500), or the entity touched something horizontally or vertically.
            if (!SerpentEntity.isZero(this.wandering ? 1 : 0) || !SerpentEntity.isNonNegative(SerpentEntity.compareDoublesAscendingAlt2(distanceSq, 100.0)) || !SerpentEntity.isNonPositive(SerpentEntity.compareDoublesAlt2(distanceSq, 22500.0)) || !SerpentEntity.isZero(this.collidedHorizontally ? 1 : 0) || SerpentEntity.isNonZero(this.collidedVertically ? 1 : 0)) {
                this.cf();
            }
            // Turns the vertical delta into a slope over horizontal distance and clamps it to plus
            // or minus 0.6, so at most 0.06 is added to motionY per tick.
            dy /= (double)FastMath.sqrt(dx * dx + dz * dz);
            float maxPitch = 0.6f;
            dy = FastMath.clamp(dy, -maxPitch, maxPitch);
            this.motionY += dy * 0.10000000149011612;
            this.rotationYaw = FastMath.wrapDegrees(this.rotationYaw);
            // Yaw that faces the target in this entity's convention. Its difference from the
            // current yaw is wrapped and then limited to 50 degrees either way.
            double targetYaw = 180.0 - FastMath.atan2(dx, dz) * 180.0 / 3.1415927410125732;
            double yawDelta = FastMath.wrapDegrees(targetYaw - (double)this.rotationYaw);
            if (SerpentEntity.isPositive(SerpentEntity.compareDoublesAlt2(yawDelta, 50.0))) {
                yawDelta = 50.0;
            }
            if (SerpentEntity.isNegative(SerpentEntity.compareDoublesAscendingAlt2(yawDelta, -50.0))) {
                yawDelta = -50.0;
            }
            Vector3 toTarget = new Vector3(this.targetX - this.posX, this.targetY - this.posY, this.targetZ - this.posZ).normalized();
            double zCoord = -FastMath.cos(this.rotationYaw * 3.1415927f / 180.0f);
            Vector3 facing = new Vector3(FastMath.sin(this.rotationYaw * 3.1415927f / 180.0f), this.motionY, zCoord).normalized();
            // Maps the dot product of facing and target direction to a thrust weight: 1 when
            // aligned, 1/3 at right angles, and 0 at 120 degrees off or more.
            float alignment = ((float)facing.dot(toTarget) + 0.5f) / 1.5f;
            if (SerpentEntity.isNegative(SerpentEntity.compareFloatsAlt2(alignment, 0.0f))) {
                alignment = 0.0f;
            }
            // Turn rate decays by a fifth each tick, then gains the clamped yaw error scaled by
            // 0.7 divided by speed twice: once by the capped double and once by the uncapped
            // float. At rest both are 1, so a 50-degree error from zero rate gives a rate of 35,
            // and yaw moves 3.5 this tick.
            this.randomYawVelocity *= 0.8f;
            float speedFactor = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ) * 1.0f + 1.0f;
            double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ) * 1.0 + 1.0;
            if (SerpentEntity.isPositive(SerpentEntity.compareDoublesAlt2(speed, 40.0))) {
                speed = 40.0;
            }
            this.randomYawVelocity = (float)((double)this.randomYawVelocity + yawDelta * (0.699999988079071 / speed / (double)speedFactor));
            this.rotationYaw += this.randomYawVelocity * 0.1f;
            // angle is 1 at rest and shrinks toward 0 as speed grows. A slow creature therefore
            // thrusts only while facing the target, and a fast one thrusts near the full 0.06
            // regardless. At horizontal speed 1, speed is 2 and angle is 2/3, giving a thrust of
            // 0.06 * (alignment * 2/3 + 1/3).
            float angle = (float)(2.0 / (speed + 1.0));
            float steer = 0.06f;
            this.moveFlying(0.0f, -1.0f, steer * (alignment * angle + (1.0f - angle)));
            // While touching a blocking block, the entity moves only 80 percent of its motion this
            // tick.
            if (SerpentEntity.isNonZero(this.collided ? 1 : 0)) {
                this.moveEntity(this.motionX * 0.800000011920929, this.motionY * 0.800000011920929, this.motionZ * 0.800000011920929);
            } else {
                this.moveEntity(this.motionX, this.motionY, this.motionZ);
            }
            Vector3 motionDirection = new Vector3(this.motionX, this.motionY, this.motionZ).normalized();
            // Horizontal drag depends on how well motion matches facing: moving straight ahead
            // keeps 95 percent, sideways keeps 87.5 and backward keeps 80. Vertical motion keeps
            // 91 percent in every case.
            float drag = ((float)motionDirection.dot(facing) + 1.0f) / 2.0f;
            drag = 0.8f + 0.15f * drag;
            this.motionX *= (double)drag;
            this.motionZ *= (double)drag;
            this.motionY *= 0.9100000262260437;
        }
        this.bodyYaw = this.rotationYaw;
        // These assignments run every tick on both sides and replace the sizes passed to the part
        // constructors.
        this.body.height = 3.0f;
        this.body.width = 3.0f;
        this.segmentA.height = 2.0f;
        this.segmentA.width = 2.0f;
        this.segmentB.height = 2.0f;
        this.segmentB.width = 2.0f;
        this.segmentC.height = 2.0f;
        this.segmentC.width = 2.0f;
        this.head.height = 3.0f;
        this.head.width = 5.0f;
        this.rightFin.height = 2.0f;
        this.rightFin.width = 4.0f;
        this.leftFin.height = 3.0f;
        this.leftFin.width = 4.0f;
        // A tilt angle taken from the height difference between the rows 5 and 10 ticks back, at
        // 10 degrees per block. A rise of 1 block gives 10 degrees; finX = cos and finY = -sin
        // then tilt the body and tail offsets below. A partial of 1 makes interpolateSegment
        // return the row itself.
        float finAngle = (float)(this.interpolateSegment(SerpentEntity.intConstants[8], 1.0f)[SerpentEntity.intConstants[5]] - this.interpolateSegment(SerpentEntity.intConstants[11], 1.0f)[SerpentEntity.intConstants[5]]) * 10.0f / 180.0f * 3.1415927f;
        float finX = FastMath.cos(finAngle);
        float finY = -FastMath.sin(finAngle);
        float angleRad = this.rotationYaw * 3.1415927f / 180.0f;
        float sinAngle = FastMath.sin(angleRad);
        float cosAngle = FastMath.cos(angleRad);
        this.head.onUpdate();
        // The head sits half a block along the facing direction (sin yaw, -cos yaw). The fins sit
        // 4.5 blocks to either side along the perpendicular, 2 blocks up. onUpdate runs before
        // each placement.
        this.head.setLocationAndAngles(this.posX + (double)(sinAngle * 0.5f), this.posY, this.posZ - (double)(cosAngle * 0.5f), 0.0f, 0.0f);
        this.rightFin.onUpdate();
        this.rightFin.setLocationAndAngles(this.posX + (double)(cosAngle * 4.5f), this.posY + 2.0, this.posZ + (double)(sinAngle * 4.5f), 0.0f, 0.0f);
        this.leftFin.onUpdate();
        this.leftFin.setLocationAndAngles(this.posX - (double)(cosAngle * 4.5f), this.posY + 2.0, this.posZ - (double)(sinAngle * 4.5f), 0.0f, 0.0f);
        // This runs only on the server and outside hurt cooldown. Living entities near each fin,
        // in its box grown by 4, 2, 4 and lowered 2, are pushed away; those in the body box grown
        // by 1 take damage.
        if (SerpentEntity.isZero(this.world.isRemote ? 1 : 0) && SerpentEntity.isZero(this.hurtTime)) {
            this.a(this.world.getEntitiesWithinAABBExcludingEntity(this, this.rightFin.getBoundingBox().inflate(4.0, 2.0, 4.0).offset(0.0, -2.0, 0.0)));
            this.a(this.world.getEntitiesWithinAABBExcludingEntity(this, this.leftFin.getBoundingBox().inflate(4.0, 2.0, 4.0).offset(0.0, -2.0, 0.0)));
            this.b(this.world.getEntitiesWithinAABBExcludingEntity(this, this.body.getBoundingBox().inflate(1.0, 1.0, 1.0)));
        }
        double[] headHistory = this.interpolateSegment(SerpentEntity.intConstants[8], 1.0f);
        double[] bodyHistory = this.interpolateSegment(SerpentEntity.intConstants[4], 1.0f);
        // Body placement uses yaw lagged by a hundredth of the turn rate, so the body trails
        // slightly behind turns.
        float olderAContribution = FastMath.sin(this.rotationYaw * 3.1415927f / 180.0f - this.randomYawVelocity * 0.01f);
        float olderBContribution = FastMath.cos(this.rotationYaw * 3.1415927f / 180.0f - this.randomYawVelocity * 0.01f);
        this.body.onUpdate();
        // The body goes 5.5 blocks out along the lagged yaw, scaled by finX. Its height is the
        // recorded height at 0 ticks back minus the height at 5 ticks back, plus finY * 5.5.
        this.body.setLocationAndAngles(this.posX + (double)(olderAContribution * 5.5f * finX), this.posY + (bodyHistory[SerpentEntity.intConstants[5]] - headHistory[SerpentEntity.intConstants[5]]) * 1.0 + (double)(finY * 5.5f), this.posZ - (double)(olderBContribution * 5.5f * finX), 0.0f, 0.0f);
        int i = SerpentEntity.intConstants[4];
        // Tail segments A, B and C use the rows 12, 14 and 16 ticks back and sit 2, 4 and 6 blocks
        // beyond a base of 1.5. Each is turned by the yaw recorded at that row relative to the row
        // 5 ticks back. The loop bound of 3 matches the three assignments, so part is never null.
        while (SerpentEntity.isLess(i, SerpentEntity.intConstants[1])) {
            BodyPart part = null;
            if (SerpentEntity.isZero(i)) {
                part = this.segmentA;
            }
            if (SerpentEntity.intsEqual(i, SerpentEntity.intConstants[5])) {
                part = this.segmentB;
            }
            if (SerpentEntity.intsEqual(i, SerpentEntity.intConstants[6])) {
                part = this.segmentC;
            }
            double[] segmentHistory = this.interpolateSegment(SerpentEntity.intConstants[12] + i * SerpentEntity.intConstants[6], 1.0f);
            float segmentAngle = this.rotationYaw * 3.1415927f / 180.0f + this.b(segmentHistory[SerpentEntity.intConstants[4]] - headHistory[SerpentEntity.intConstants[4]]) * 3.1415927f / 180.0f * 1.0f;
            float segmentAngX = FastMath.sin(segmentAngle);
            float segmentAngY = FastMath.cos(segmentAngle);
            float baseOffset = 1.5f;
            float segmentOffset = (float)(i + SerpentEntity.intConstants[5]) * 2.0f;
            part.onUpdate();
            // Height follows the segment's recorded height relative to the head row, lowered by
            // (offset + 1.5) * finY and raised by 1.5. With no tilt, finY is 0 and only the
            // history difference and the 1.5 remain.
            part.setLocationAndAngles(this.posX - (double)((sinAngle * baseOffset + segmentAngX * segmentOffset) * finX), this.posY + (segmentHistory[SerpentEntity.intConstants[5]] - headHistory[SerpentEntity.intConstants[5]]) * 1.0 - (double)((segmentOffset + baseOffset) * finY) + 1.5, this.posZ + (double)((cosAngle * baseOffset + segmentAngY * segmentOffset) * finX), 0.0f, 0.0f);
            ++i;
        }
        // The non-short-circuit | runs block breaking for both boxes even when the body is already
        // blocked.
        if (SerpentEntity.isZero(this.world.isRemote ? 1 : 0)) {
            this.collided = this.b(this.body.getBoundingBox()) | this.b(this.head.getBoundingBox());
        }
    }

    private static int compareDoublesAlt2(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each character with the key character
     * at the same position modulo the key length. With a 3-character key, for example, the fifth
     * character uses key[1].
     */
    private static String decryptXor(String encryptedBase64, String key) {
        encryptedBase64 = new String(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder resultString = new StringBuilder();
        char[] keys = key.toCharArray();
        int k = SerpentEntity.intConstants[4];
        char[] chars = encryptedBase64.toCharArray();
        int length = chars.length;
        int index = SerpentEntity.intConstants[4];
        while (SerpentEntity.isLess(index, length)) {
            char encrypted = chars[index];
            resultString.append((char)(encrypted ^ keys[k % keys.length]));
            ++k;
            ++index;
        }
        return String.valueOf(resultString);
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean notSameRef(Object obj1, Object obj2) {
        return obj1 != obj2;
    }

    /**
     * Interpolates yaw, height and the third history value between two entries of the movement history.
     */
    public double[] interpolateSegment(int offset, float partial) {
        // A dead creature reads the newer row unchanged. Because partial is flipped, passing 1
        // also yields the newer row exactly, as every call in this class does.
        if (SerpentEntity.compareFloatsAlt(this.getHealth(), 0.0f) <= 0) {
            partial = 0.0f;
        }
        partial = 1.0f - partial;
        // Subtracting the offset and masking with 63 walks back that many ticks and wraps below 0,
        // because the ring length is 64. For example, index 2 with offset 5 gives -3 & 63 = 61.
        // mid2 is the row one tick older.
        int mid1 = this.historyIndex - offset * SerpentEntity.intConstants[5] & SerpentEntity.intConstants[10];
        int mid2 = this.historyIndex - offset * SerpentEntity.intConstants[5] - SerpentEntity.intConstants[5] & SerpentEntity.intConstants[10];
        double[] data = new double[SerpentEntity.intConstants[1]];
        double base = this.positionHistory[mid1][SerpentEntity.intConstants[4]];
        // Yaw is blended through a wrapped difference, so 170 and -170 meet across 180 rather than
        // passing through 0.
        double delta = FastMath.wrapDegrees(this.positionHistory[mid2][SerpentEntity.intConstants[4]] - base);
        data[SerpentEntity.intConstants[4]] = base + delta * (double)partial;
        base = this.positionHistory[mid1][SerpentEntity.intConstants[5]];
        delta = this.positionHistory[mid2][SerpentEntity.intConstants[5]] - base;
        data[SerpentEntity.intConstants[5]] = base + delta * (double)partial;
        data[SerpentEntity.intConstants[6]] = this.positionHistory[mid1][SerpentEntity.intConstants[6]] + (this.positionHistory[mid2][SerpentEntity.intConstants[6]] - this.positionHistory[mid1][SerpentEntity.intConstants[6]]) * (double)partial;
        return data;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    /**
     * Float form of FastMath.wrapDegrees, used to bound each tail segment's yaw offset from the
     * head row.
     */
    private float b(double d) {
        return (float)FastMath.wrapDegrees(d);
    }

    /**
     * Gives the same 1, 0 or -1 as compareDoubles for ordinary values, but NaN gives 1 here
     * instead of -1.
     */
    private static int compareDoublesAscending(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Removes the entity directly instead of going through damage, which attackEntityFrom would
     * mostly drop.
     */
    @Override
    public void onKillCommand() {
        this.setDead();
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static int compareDoublesAlt(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Maintains the pig target. A dead pig is dropped and, on the server, costs the body part 10
     * damage; a living pig heals the creature 1 health every 10 ticks up to the maximum.
     * Independently, with a 1 in 10 chance each tick, it rescans and replaces the target with the
     * nearest pig, or null if none is found.
     */
    private void n() {
        if (SerpentEntity.isNotNull(this.target)) {
            if (SerpentEntity.isNonZero(this.target.isDead ? 1 : 0)) {
                if (SerpentEntity.isZero(this.world.isRemote ? 1 : 0)) {
                    // Routes through attackEntityFromPart with the body, so the part reduction
                    // does not apply and the steering point is reset. Whether damage lands depends
                    // on the source checks in that method.
                    this.attackEntityFromPart(this.body, TextStyle.ofHolder((Explosion)null), 10.0f);
                }
                this.target = null;
            } else if (SerpentEntity.isZero(this.ticksExisted % SerpentEntity.intConstants[11]) && SerpentEntity.isNegative(SerpentEntity.compareFloats(this.getHealth(), this.getMaxHealth()))) {
                this.setHealth(this.getHealth() + 1.0f);
            }
        }
        if (SerpentEntity.isZero(this.rand.nextInt(SerpentEntity.intConstants[11]))) {
            float range = 32.0f;
            // Searches a box reaching 32 blocks past the entity's box on every side. The strict
            // comparison keeps the first of equally near pigs.
            List<EntityPig> list = this.world.getEntitiesWithinAABB(EntityPig.class, this.getBoundingBox().inflate(range, range, range));
            EntityPig closest = null;
            double closestDistance = Double.MAX_VALUE;
            Iterator iterator = list.iterator();
            while (SerpentEntity.isNonZero(iterator.hasNext() ? 1 : 0)) {
                EntityPig candidate = (EntityPig)iterator.next();
                double distance = candidate.getDistanceSq(this);
                if (SerpentEntity.isNegative(SerpentEntity.compareDoublesAscendingAlt(distance, closestDistance))) {
                    closestDistance = distance;
                    closest = candidate;
                }
            }
            this.target = closest;
        }
    }

    @Override
    protected void entityInit() {
        super.entityInit();
    }

    @Override
    public boolean attackEntityFromPart(BodyPart part, TextStyle source, float damage) {
        // Hits on any part other than the body are cut to a quarter plus 1: 20 becomes 6, and 4
        // becomes 2.
        if (SerpentEntity.notSameRef(part, this.body)) {
            damage = damage / 4.0f + 1.0f;
        }
        float yawRad = this.rotationYaw * 3.1415927f / 180.0f;
        float sinYaw = FastMath.sin(yawRad);
        float cosYaw = FastMath.cos(yawRad);
        // Any hit moves the steering point about 5 blocks ahead along the facing, with up to 1
        // block of sideways jitter and 1 to 4 blocks up, and drops the chased player.
        this.targetX = this.posX + (double)(sinYaw * 5.0f) + (this.rand.nextFloat() - 0.5f) * 2.0f;
        this.targetY = this.posY + (double)(this.rand.nextFloat() * 3.0f) + 1.0;
        this.targetZ = this.posZ - (double)(cosYaw * 5.0f) + (this.rand.nextFloat() - 0.5f) * 2.0f;
        this.preyTarget = null;
        // Damage reaches the base entity only from a player source or a source reporting isHidden;
        // other hits still reset steering. The method returns true either way.
        if (!SerpentEntity.isZero(source.getSource() instanceof EntityPlayer ? 1 : 0) || SerpentEntity.isNonZero(source.isHidden() ? 1 : 0)) {
            this.e(source, damage);
        }
        return SerpentEntity.intConstants[5] != 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Walks every block whose floored coordinates fall inside the box, inclusive at both ends.
     * When the game rule named by strings entry 8 is on, non-air blocks other than the five listed
     * registry entries are removed. The listed blocks, or any non-air block when the rule is off,
     * count as blocking, and the method returns whether anything blocked.
     */
    private boolean b(AxisAlignedBB2 boundingBox) {
        boolean blocked = false;
        boolean damageFlag = false;
        int minX = FastMath.floor(boundingBox.minX);
        int minY = FastMath.floor(boundingBox.minY);
        int minZ = FastMath.floor(boundingBox.minZ);
        int maxX = FastMath.floor(boundingBox.maxX);
        int maxY = FastMath.floor(boundingBox.maxY);
        int maxZ = FastMath.floor(boundingBox.maxZ);
        int x = minX;
        while (SerpentEntity.isAtMost(x, maxX)) {
            int y = minY;
            while (SerpentEntity.isAtMost(y, maxY)) {
                int z = minZ;
                while (SerpentEntity.isAtMost(z, maxZ)) {
                    IntPos3 blockpos = new IntPos3(x, y, z);
                    Block block = this.world.getBlockState(blockpos).getBlock();
                    if (SerpentEntity.isSameRef(block.getMaterial(), Material.AIR)) {
                        // blocks of this material are left alone
                    } else if (SerpentEntity.notSameRef(block, RegistryBootstrap.registryEntry084) && SerpentEntity.notSameRef(block, RegistryBootstrap.registryEntry092) && SerpentEntity.notSameRef(block, RegistryBootstrap.registryEntry089) && SerpentEntity.notSameRef(block, RegistryBootstrap.registryEntry011) && SerpentEntity.notSameRef(block, RegistryBootstrap.registryEntry126) && !SerpentEntity.isZero(this.world.getGameRules().getBoolean(strings[SerpentEntity.intConstants[13]]) ? 1 : 0)) {
                        // setBlockToAir is always called first. The flag becomes true once any
                        // removal reports success and then stays true.
                        damageFlag = !(SerpentEntity.isZero(this.world.setBlockToAir(blockpos) ? 1 : 0) && !SerpentEntity.isNonZero(damageFlag ? 1 : 0));
                    } else {
                        blocked = true;
                    }
                    ++z;
                }
                ++y;
            }
            ++x;
        }
        // One large explosion particle is spawned at a random point inside the box if any removal
        // succeeded.
        if (SerpentEntity.isNonZero(damageFlag ? 1 : 0)) {
            double posX = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * (double)this.rand.nextFloat();
            double posY = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * (double)this.rand.nextFloat();
            double posZ = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * (double)this.rand.nextFloat();
            this.world.spawnParticle(ParticleType.EXPLOSION_LARGE, posX, posY, posZ, 0.0, 0.0, 0.0, new int[SerpentEntity.intConstants[4]]);
        }
        return blocked;
    }

    private static boolean isSameRef(Object obj1, Object obj2) {
        return obj1 == obj2;
    }

    /**
     * Builds a structure around the given position, for heights -1 to 32, over a disc of radius
     * 3.5 (37 columns within x and z from -3 to 3). Below the center only the inner radius-2.5
     * disc of 21 blocks gets registryEntry011, and above it the whole disc gets registryEntry002.
     * At the center level, the 16-block ring gets registryEntry011 and the inner 21 blocks get
     * registryEntry019.
     */
    private void a(IntPos3 blockPos2) {
        for (int y = SerpentEntity.intConstants[2]; SerpentEntity.isAtMost(y, SerpentEntity.intConstants[21]); ++y) {
            for (int x = SerpentEntity.intConstants[22]; SerpentEntity.isAtMost(x, SerpentEntity.intConstants[7]); ++x) {
                for (int z = SerpentEntity.intConstants[22]; SerpentEntity.isAtMost(z, SerpentEntity.intConstants[7]); ++z) {
                    double distanceSq = x * x + z * z;
                    if (SerpentEntity.isPositive(SerpentEntity.compareDoubles(distanceSq, 12.25))) {
                        continue;
                    }
                    IntPos3 blockpos = blockPos2.offset(x, y, z);
                    if (SerpentEntity.isNegative(y)) {
                        if (!SerpentEntity.isNonPositive(SerpentEntity.compareDoublesAscending(distanceSq, 6.25))) continue;
                        this.world.setBlockState(blockpos, RegistryBootstrap.registryEntry011.getDefaultState());
                        continue;
                    }
                    if (SerpentEntity.isPositive(y)) {
                        this.world.setBlockState(blockpos, RegistryBootstrap.registryEntry002.getDefaultState());
                        continue;
                    }
                    if (SerpentEntity.isPositive(SerpentEntity.compareDoubles(distanceSq, 6.25))) {
                        this.world.setBlockState(blockpos, RegistryBootstrap.registryEntry011.getDefaultState());
                        continue;
                    }
                    this.world.setBlockState(blockpos, RegistryBootstrap.registryEntry019.getDefaultState());
                }
            }
        }
        // These calls run after the loop, so they replace what it placed in the center column.
        // They set registryEntry011 at heights 0 to 3 and registryEntry100 at height 4. Four
        // registryEntry010 blocks surround height 2, each with FACING set opposite to its own
        // side.
        this.world.setBlockState(blockPos2, RegistryBootstrap.registryEntry011.getDefaultState());
        this.world.setBlockState(blockPos2.up(), RegistryBootstrap.registryEntry011.getDefaultState());
        IntPos3 pillarTop = blockPos2.up(SerpentEntity.intConstants[6]);
        this.world.setBlockState(pillarTop, RegistryBootstrap.registryEntry011.getDefaultState());
        this.world.setBlockState(pillarTop.west(), RegistryBootstrap.registryEntry010.getDefaultState().withProperty(BlockRedstoneWire.FACING, EnumFacing.EAST));
        this.world.setBlockState(pillarTop.east(), RegistryBootstrap.registryEntry010.getDefaultState().withProperty(BlockRedstoneWire.FACING, EnumFacing.WEST));
        this.world.setBlockState(pillarTop.north(), RegistryBootstrap.registryEntry010.getDefaultState().withProperty(BlockRedstoneWire.FACING, EnumFacing.SOUTH));
        this.world.setBlockState(pillarTop.south(), RegistryBootstrap.registryEntry010.getDefaultState().withProperty(BlockRedstoneWire.FACING, EnumFacing.NORTH));
        this.world.setBlockState(blockPos2.up(SerpentEntity.intConstants[1]), RegistryBootstrap.registryEntry011.getDefaultState());
        this.world.setBlockState(blockPos2.up(SerpentEntity.intConstants[7]), RegistryBootstrap.registryEntry100.getDefaultState());
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    /**
     * Slot values are fixed here. The static block calls this before anything reads the table,
     * including the string decoding and every constructor.
     */
    private static void initIntConstants() {
        intConstants = new int[35];
        SerpentEntity.intConstants[0] = 1 << 6;
        SerpentEntity.intConstants[1] = 3;
        SerpentEntity.intConstants[2] = -1;
        SerpentEntity.intConstants[3] = 7;
        SerpentEntity.intConstants[4] = 0;
        SerpentEntity.intConstants[5] = 1;
        SerpentEntity.intConstants[6] = 1 << 1;
        SerpentEntity.intConstants[7] = 1 << 2;
        SerpentEntity.intConstants[8] = 5;
        SerpentEntity.intConstants[9] = 3 << 1;
        SerpentEntity.intConstants[10] = 63;
        SerpentEntity.intConstants[11] = 10;
        SerpentEntity.intConstants[12] = 3 << 2;
        SerpentEntity.intConstants[13] = 1 << 3;
        SerpentEntity.intConstants[14] = 180;
        SerpentEntity.intConstants[15] = 200;
        SerpentEntity.intConstants[16] = 9;
        SerpentEntity.intConstants[17] = 150;
        SerpentEntity.intConstants[18] = 1000;
        SerpentEntity.intConstants[19] = 1018;
        SerpentEntity.intConstants[20] = 2000;
        SerpentEntity.intConstants[21] = 1 << 5;
        SerpentEntity.intConstants[22] = -4;
        SerpentEntity.intConstants[23] = 11;
        SerpentEntity.intConstants[24] = 13;
        SerpentEntity.intConstants[25] = 14;
        SerpentEntity.intConstants[26] = 15;
        SerpentEntity.intConstants[27] = 16;
        SerpentEntity.intConstants[28] = 17;
        SerpentEntity.intConstants[29] = 18;
        SerpentEntity.intConstants[30] = 19;
        SerpentEntity.intConstants[31] = 20;
        SerpentEntity.intConstants[32] = 21;
        SerpentEntity.intConstants[33] = 22;
        SerpentEntity.intConstants[34] = 23;
    }

    /**
     * Clears wandering. With a 1 in 2 chance, and if at least one non-spectator player exists, it
     * picks one at random to chase. Otherwise it draws points with x and z in -60 to 60 around the
     * world origin and height 70 to 120 until one lies more than 10 blocks from the entity, then
     * stops chasing.
     */
    private void cf() {
        this.wandering = SerpentEntity.intConstants[4] != 0;
        // Works on a copy so spectators can be removed without touching the world's player list.
        List<EntityPlayer> list = Lists.newArrayList(this.world.playerEntities);
        Iterator<EntityPlayer> iterator = list.iterator();
        while (SerpentEntity.isNonZero(iterator.hasNext() ? 1 : 0)) {
            EntityPlayer player = iterator.next();
            if (!SerpentEntity.isNonZero(player.isSpectator() ? 1 : 0)) continue;
            iterator.remove();
        }
        if (SerpentEntity.isZero(this.rand.nextInt(SerpentEntity.intConstants[6])) && SerpentEntity.isZero(list.isEmpty() ? 1 : 0)) {
            this.preyTarget = list.get(this.rand.nextInt(list.size()));
        } else {
            boolean farEnough;
            // If the entity is more than 10 blocks from every point of that area, the first draw
            // is accepted; otherwise draws repeat until one is far enough.
            do {
                this.targetX = 0.0;
                this.targetY = 70.0f + this.rand.nextFloat() * 50.0f;
                this.targetZ = 0.0;
                this.targetX += (double)(this.rand.nextFloat() * 120.0f - 60.0f);
                this.targetZ += (double)(this.rand.nextFloat() * 120.0f - 60.0f);
                double dx = this.posX - this.targetX;
                double dy = this.posY - this.targetY;
                double dz = this.posZ - this.targetZ;
                farEnough = SerpentEntity.isPositive(SerpentEntity.compareDoublesAlt(dx * dx + dy * dy + dz * dz, 100.0));
            } while (!SerpentEntity.isNonZero(farEnough ? 1 : 0));
            this.preyTarget = null;
        }
    }

    private static int compareDoublesAscendingAlt(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    /**
     * Passes damage straight to the base class, skipping the override of attackEntityFrom in this
     * class. Both damage paths here go through it.
     */
    protected boolean e(TextStyle source, float damage) {
        return super.attackEntityFrom(source, damage);
    }

    @Override
    public Entity[] getParts() {
        return this.segments;
    }

    private static int compareFloats(float a, float b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Pushes each living entity away from the head box center in x and z with a strength of 4
     * divided by its distance, plus a fixed 0.2 upward. An entity 2 blocks away gets 4 * 2 / 4 =
     * 2; one 4 blocks away gets 1.
     */
    private void a(List<Entity> list) {
        double centerX = (this.head.getBoundingBox().minX + this.head.getBoundingBox().maxX) / 2.0;
        double centerZ = (this.head.getBoundingBox().minZ + this.head.getBoundingBox().maxZ) / 2.0;
        Iterator<Entity> iterator = list.iterator();
        while (SerpentEntity.isNonZero(iterator.hasNext() ? 1 : 0)) {
            Entity entity = iterator.next();
            if (SerpentEntity.isNonZero(entity instanceof EntityLivingBase ? 1 : 0)) {
                double dx = entity.posX - centerX;
                double dz = entity.posZ - centerZ;
                double distanceSq = dx * dx + dz * dz;
                entity.addVelocity(dx / distanceSq * 4.0, 0.20000000298023224, dz / distanceSq * 4.0);
            }
        }
    }

    private static int compareFloatsDescending(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    @Override
    protected String getHurtSound() {
        // Slot 23 holds 11, the last strings entry.
        return strings[SerpentEntity.intConstants[23]];
    }

    /**
     * Runs each tick after death. Particles appear from age 180 to 200. On the server, when the
     * rule named by strings entry 9 is on, SlimeEntity batches totalling 1000 spawn every 5 ticks
     * past 150 (ages 155 to 200, ten times), plus 2000 more at 200, for 12000 in all. The body
     * rises 0.1 and spins 20 degrees per tick.
     */
    @Override
    protected void onDeathUpdate() {
        ++this.age;
        if (SerpentEntity.isAtLeast(this.age, SerpentEntity.intConstants[14]) && SerpentEntity.isAtMost(this.age, SerpentEntity.intConstants[15])) {
            float ox = (this.rand.nextFloat() - 0.5f) * 8.0f;
            float oy = (this.rand.nextFloat() - 0.5f) * 4.0f;
            float oz = (this.rand.nextFloat() - 0.5f) * 8.0f;
            this.world.spawnParticle(ParticleType.EXPLOSION_HUGE, this.posX + (double)ox, this.posY + 2.0 + (double)oy, this.posZ + (double)oz, 0.0, 0.0, 0.0, new int[SerpentEntity.intConstants[4]]);
        }
        boolean doMobGriefing = this.world.getGameRules().getBoolean(strings[SerpentEntity.intConstants[16]]);
        if (SerpentEntity.isZero(this.world.isRemote ? 1 : 0)) {
            if (SerpentEntity.isGreater(this.age, SerpentEntity.intConstants[17]) && SerpentEntity.isZero(this.age % SerpentEntity.intConstants[8]) && SerpentEntity.isNonZero(doMobGriefing ? 1 : 0)) {
                // Splits the quantity into shares returned by SlimeEntity.roundToTier and spawns
                // one SlimeEntity per share at the body position. The loop ends once the shares
                // have used up the quantity.
                int qty = SerpentEntity.intConstants[18];
                while (SerpentEntity.isPositive(qty)) {
                    int split = SlimeEntity.roundToTier(qty);
                    qty -= split;
                    this.world.spawnEntity(new SlimeEntity(this.world, this.posX, this.posY, this.posZ, split));
                }
            }
            // Global event 1018 is sent once, on the first death tick.
            if (SerpentEntity.intsEqual(this.age, SerpentEntity.intConstants[5])) {
                this.world.playGlobalEvent(SerpentEntity.intConstants[19], new IntPos3(this), SerpentEntity.intConstants[4]);
            }
        }
        this.moveEntity(0.0, 0.10000000149011612, 0.0);
        this.bodyYaw = this.rotationYaw += 20.0f;
        // At age 200 both spawn checks fire, then the structure is built at height 64 under the
        // entity's x and z and the entity is removed.
        if (SerpentEntity.intsEqual(this.age, SerpentEntity.intConstants[15]) && SerpentEntity.isZero(this.world.isRemote ? 1 : 0)) {
            if (SerpentEntity.isNonZero(doMobGriefing ? 1 : 0)) {
                int qty = SerpentEntity.intConstants[20];
                while (SerpentEntity.isPositive(qty)) {
                    int split = SlimeEntity.roundToTier(qty);
                    qty -= split;
                    this.world.spawnEntity(new SlimeEntity(this.world, this.posX, this.posY, this.posZ, split));
                }
            }
            this.a(new IntPos3(this.posX, 64.0, this.posZ));
            this.setDead();
        }
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        // Sets the scale of Attributes2.speedLimit to 200, on top of the base attributes.
        this.getEntityAttribute(Attributes2.speedLimit).setScale(200.0);
    }

    @Override
    protected String getAmbientSound() {
        return strings[SerpentEntity.intConstants[11]];
    }

    /**
     * Deals 10 damage, with a source built from this entity, to each living entity in the list,
     * then applies the attack effects.
     */
    private void b(List<Entity> list) {
        int i = SerpentEntity.intConstants[4];
        while (SerpentEntity.isLess(i, list.size())) {
            Entity entity = list.get(i);
            if (SerpentEntity.isNonZero(entity instanceof EntityLivingBase ? 1 : 0)) {
                entity.attackEntityFrom(TextStyle.ofValue(this), 10.0f);
                this.applyAttackEffects(this, entity);
            }
            ++i;
        }
    }

    @Override
    public boolean canBeCollidedWith() {
        return SerpentEntity.intConstants[4] != 0;
    }

    @Override
    public World getWorld() {
        return this.world;
    }

    /**
     * Decodes twelve names from 24 parts taken in pairs, ciphertext then key: parts 0 and 1 give
     * entry 0, parts 2 and 3 give entry 1, and so on up to parts 22 and 23 for entry 11. The
     * decoder varies per entry; a failed DES or Blowfish decode leaves null in that slot.
     */
    private static void initStrings() {
        strings = new String[SerpentEntity.intConstants[12]];
        SerpentEntity.strings[SerpentEntity.intConstants[4]] = SerpentEntity.decryptDes(SerpentEntity.stringParts[SerpentEntity.intConstants[4]], SerpentEntity.stringParts[SerpentEntity.intConstants[5]]);
        SerpentEntity.strings[SerpentEntity.intConstants[5]] = SerpentEntity.decryptXor(SerpentEntity.stringParts[SerpentEntity.intConstants[6]], SerpentEntity.stringParts[SerpentEntity.intConstants[1]]);
        SerpentEntity.strings[SerpentEntity.intConstants[6]] = SerpentEntity.decryptBlowfish(SerpentEntity.stringParts[SerpentEntity.intConstants[7]], SerpentEntity.stringParts[SerpentEntity.intConstants[8]]);
        SerpentEntity.strings[SerpentEntity.intConstants[1]] = SerpentEntity.decryptXor(SerpentEntity.stringParts[SerpentEntity.intConstants[9]], SerpentEntity.stringParts[SerpentEntity.intConstants[3]]);
        SerpentEntity.strings[SerpentEntity.intConstants[7]] = SerpentEntity.decryptDes(SerpentEntity.stringParts[SerpentEntity.intConstants[13]], SerpentEntity.stringParts[SerpentEntity.intConstants[16]]);
        SerpentEntity.strings[SerpentEntity.intConstants[8]] = SerpentEntity.decryptXor(SerpentEntity.stringParts[SerpentEntity.intConstants[11]], SerpentEntity.stringParts[SerpentEntity.intConstants[23]]);
        SerpentEntity.strings[SerpentEntity.intConstants[9]] = SerpentEntity.decryptDes(SerpentEntity.stringParts[SerpentEntity.intConstants[12]], SerpentEntity.stringParts[SerpentEntity.intConstants[24]]);
        SerpentEntity.strings[SerpentEntity.intConstants[3]] = SerpentEntity.decryptBlowfish(SerpentEntity.stringParts[SerpentEntity.intConstants[25]], SerpentEntity.stringParts[SerpentEntity.intConstants[26]]);
        SerpentEntity.strings[SerpentEntity.intConstants[13]] = SerpentEntity.decryptDes(SerpentEntity.stringParts[SerpentEntity.intConstants[27]], SerpentEntity.stringParts[SerpentEntity.intConstants[28]]);
        SerpentEntity.strings[SerpentEntity.intConstants[16]] = SerpentEntity.decryptBlowfish(SerpentEntity.stringParts[SerpentEntity.intConstants[29]], SerpentEntity.stringParts[SerpentEntity.intConstants[30]]);
        SerpentEntity.strings[SerpentEntity.intConstants[11]] = SerpentEntity.decryptDes(SerpentEntity.stringParts[SerpentEntity.intConstants[31]], SerpentEntity.stringParts[SerpentEntity.intConstants[32]]);
        SerpentEntity.strings[SerpentEntity.intConstants[23]] = SerpentEntity.decryptXor(SerpentEntity.stringParts[SerpentEntity.intConstants[33]], SerpentEntity.stringParts[SerpentEntity.intConstants[34]]);
        stringParts = null;
    }

    @Override
    public boolean attackEntityFrom(TextStyle source, float damage) {
        // Only an active HolderSlot source damages the main entity here. Every other source is
        // ignored, and every call returns false.
        if (SerpentEntity.isNonZero(source instanceof HolderSlot ? 1 : 0) && SerpentEntity.isNonZero(((HolderSlot)source).isActive() ? 1 : 0)) {
            this.e(source, damage);
        }
        return SerpentEntity.intConstants[4] != 0;
    }

    /**
     * Works like decryptBlowfish, but uses a DES key made from the first 8 bytes of the MD5
     * digest.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), SerpentEntity.intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SerpentEntity.intConstants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int compareDoublesAscendingAlt2(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Left empty, so this hook never despawns the entity.
     */
    @Override
    protected void despawnEntity() {
    }

    private static int compareFloatsAlt(float a, float b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareFloatsAlt2(float a, float b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    @Override
    protected float getSoundVolume() {
        return 5.0f;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    /**
     * Requires the static tables to be ready, since the history array size and every part name
     * come from them. historyIndex -1 triggers the history fill on the first update. The part
     * order in segments fixes what getParts returns.
     */
    public SerpentEntity(World worldIn) {
        super(worldIn);
        this.historyIndex = SerpentEntity.intConstants[2];
        this.body = new BodyPart(this, strings[SerpentEntity.intConstants[4]], 6.0f, 6.0f);
        this.head = new BodyPart(this, strings[SerpentEntity.intConstants[5]], 8.0f, 8.0f);
        this.segmentA = new BodyPart(this, strings[SerpentEntity.intConstants[6]], 4.0f, 4.0f);
        this.segmentB = new BodyPart(this, strings[SerpentEntity.intConstants[1]], 4.0f, 4.0f);
        this.segmentC = new BodyPart(this, strings[SerpentEntity.intConstants[7]], 4.0f, 4.0f);
        this.rightFin = new BodyPart(this, strings[SerpentEntity.intConstants[8]], 4.0f, 4.0f);
        this.leftFin = new BodyPart(this, strings[SerpentEntity.intConstants[9]], 4.0f, 4.0f);
        this.segments = new BodyPart[]{this.body, this.head, this.segmentA, this.segmentB, this.segmentC, this.rightFin, this.leftFin};
        this.setHealth(this.getMaxHealth());
        // The main box is 16 wide and 8 high. targetY 100 is the first steering height until cf()
        // picks a target.
        this.setSize(16.0f, 8.0f);
        this.noClip = SerpentEntity.intConstants[5] != 0;
        this.isImmuneToFire = SerpentEntity.intConstants[5] != 0;
        this.targetY = 100.0;
        this.ignoreFrustumCheck = SerpentEntity.intConstants[5] != 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    static {
        // Order matters: the next two calls and the instance fields index the constants, and the
        // string table needs the parts loaded.
        SerpentEntity.initIntConstants();
        SerpentEntity.loadStringParts();
        SerpentEntity.initStrings();
    }

    /**
     * Frame 0 of a fresh stack trace is this method, so getFileName gives the name of this class's
     * source file.
     */
    private static void loadStringParts() {
        // the encoded string table is carried in the source file name
        String fileName = new Exception().getStackTrace()[SerpentEntity.intConstants[4]].getFileName();
        // Takes the text between the first ä and the last ü, then splits it on ö into the part
        // list that initStrings reads in pairs.
        stringParts = fileName.substring(fileName.indexOf("\u00e4") + SerpentEntity.intConstants[5], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
