/*
 * Turns an entity's body yaw each tick. While the entity moves, the body follows rotationYaw and
 * the head is kept within 75 degrees of it. While it stands still, the body is pulled toward the
 * head, within a limit that shrinks once the head has stayed steady for a while.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class YawController {
    private EntityLivingBase entity;
    private float lastYaw;
    private int stableFrames;

    public YawController(EntityLivingBase entityIn) {
        this.entity = entityIn;
    }

    public void update() {
        double d0 = this.entity.posX - this.entity.prevPosX;
        double d1 = this.entity.posZ - this.entity.prevPosZ;

        // Compares squared horizontal displacement over the tick; the threshold amounts to about
        // 0.0005 units of movement.
        if (d0 * d0 + d1 * d1 > (double) 2.500000277905201E-7F) {
            this.entity.bodyYaw = this.entity.rotationYaw;
            this.entity.headYaw = this.smoothAngle(this.entity.bodyYaw, this.entity.headYaw, 75.0F);
            this.lastYaw = this.entity.headYaw;
            this.stableFrames = ints[0];
        } else {
            float f = 75.0F;

            // A head turn of more than 15 degrees from the last recorded yaw restarts the steady
            // count.
            if (compareFloatDescending(Math.abs(this.entity.headYaw - this.lastYaw), 15.0F) > 0) {
                this.stableFrames = ints[0];
                this.lastYaw = this.entity.headYaw;
            } else {
                this.stableFrames += ints[1];
                int i = ints[2];

                if (isGreater(this.stableFrames, ints[2])) {
                    // After 10 steady frames the limit falls linearly to zero. At 15 frames it is
                    // (1 - 5/10) * 75 = 37.5 degrees, and from 20 frames on it is 0, so the body
                    // stops turning.
                    f = Math.max(1.0F - (float) (this.stableFrames - ints[2]) / 10.0F, 0.0F) * 75.0F;
                }
            }

            this.entity.bodyYaw = this.smoothAngle(this.entity.headYaw, this.entity.bodyYaw, f);
        }
    }

    /**
     * Returns target moved to lie within maxStep degrees of current. If the wrapped difference
     * current - target is -100 and maxStep is 75, f becomes -75 and the result is current + 75.
     */
    private float smoothAngle(float current, float target, float maxStep) {
        float f = FastMath.wrapDegrees(current - target);

        if (compareFloatAscending(f, -maxStep) < 0) {
            f = -maxStep;
        }

        if (compareFloatSign(f, maxStep) >= 0) {
            f = maxStep;
        }

        return current - f;
    }

    private static int[] ints = null;

    static {
        initConstants();
    }

    private static void initConstants() {
        ints = new int[3];
        ints[0] = 0x0;
        ints[1] = 0x1;
        ints[2] = 0xA;
    }

    private static int compareFloatSign(float left, float right) {
        return left > right ? ints[1] : left == right ? ints[0] : -0x1;
    }

    private static int compareFloatDescending(float left, float right) {
        return left > right ? ints[1] : left == right ? ints[0] : -0x1;
    }

    private static boolean isGreater(int value, int bound) {
        return value > bound;
    }

    private static int compareFloatAscending(float left, float right) {
        return left < right ? -0x1 : left == right ? ints[0] : ints[1];
    }
}
