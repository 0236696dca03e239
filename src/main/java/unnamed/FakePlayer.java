/*
 * Client-side player entity moved by targets supplied from outside rather than by local input.
 * setPositionAndRotationDirect stores a target position, yaw, pitch and step count, and each
 * onLivingUpdate moves a fraction of the remaining distance toward it, so a target must be set
 * before the ticks that use it. onUpdate derives limb-swing animation from the distance moved
 * since the previous tick, and starts or stops item use as isEating changes, keeping the usingItem
 * flag in step. Its attackEntityFrom applies no damage, it moves with noClip set, and its chat
 * goes to the local chat overlay.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import com.mojang.authlib.GameProfile;

public class FakePlayer extends AbstractSkinnedPlayer {
	
    /**
     * Whether this entity has started item use itself; compared with isEating on each tick so item
     * use is set or cleared once per change, not on every tick.
     */
    private boolean usingItem;
    private double targetYaw;
    private static int[] intConstants;
    private double targetPitch;
    private double targetY;
    private double targetX;
    private double targetZ;
    /**
     * Ticks left in the current interpolation, decremented by one per onLivingUpdate; zero or
     * negative means no interpolated movement is applied.
     */
    private int interpolationSteps;

    static {
        initIntConstants();
    }

    @Override
    public IntPos3 getCenter() {
        // Offsets each coordinate by half a block, e.g. position (10, 64, -3) gives (10.5, 64.5,
        // -2.5).
        return new IntPos3(this.posX + 0.5, this.posY + 0.5, this.posZ + 0.5);
    }

    @Override
    public void onLivingUpdate() {
        // Move position and rotation one step towards the interpolation target
        if (isPositive26(this.interpolationSteps)) {
            // Each step covers 1/steps of the remaining distance, so the entity lands exactly on
            // the target when steps is one; e.g. posX 0, targetX 6, steps 3 gives 2, then 4, then
            // 6.
            double nextX = this.posX + (this.targetX - this.posX) / this.interpolationSteps;
            double nextY = this.posY + (this.targetY - this.posY) / this.interpolationSteps;
            double nextZ = this.posZ + (this.targetZ - this.posZ) / this.interpolationSteps;
            double yawDelta = this.targetYaw - this.rotationYaw;
            // Wraps the yaw difference into [-180, 180) so the turn goes the short way round; e.g.
            // target 170 from current -170 gives 340, reduced to -20.
            while (isNegative(compareDoublesAscending(yawDelta, -180.0))) {
                yawDelta += 360.0;
                if (" ".length() << (" ".length() << " ".length()) < 0) {
                    return;
                }
            }
            while (isNonNegative(compareDoublesDescending(yawDelta, 180.0))) {
                yawDelta -= 360.0;
                if ((((0x1d ^ 0x76) << " ".length() ^ 133 + 90 - 121 + 41)
                        & (57 + 132 - 8 + 72 ^ (0xbf ^ 0x96) << (" ".length() << " ".length()) ^ -" ".length()))
                        > " ".length() << " ".length()) {
                    return;
                }
            }
            this.rotationYaw = (float) (this.rotationYaw + yawDelta / this.interpolationSteps);
            this.rotationPitch = (float) (this.rotationPitch + (this.targetPitch - this.rotationPitch) / this.interpolationSteps);
            this.interpolationSteps -= intConstants[0];
            // Position and rotation are applied after the step count is decremented, and
            // setRotation receives the angles already moved one step.
            this.setPosition(nextX, nextY, nextZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
        }
        // Camera bob eases toward horizontal speed capped at 0.1, and camera pitch toward a tilt
        // from vertical motion; speed is forced to zero when off the ground or at zero health,
        // tilt when on the ground or at zero health.
        this.prevCameraYaw = this.cameraYaw;
        this.updateArmSwingProgress();
        float speed = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        // Falling gives positive tilt, e.g. motionY -0.5 gives atan(0.1) * 15, about 1.5.
        float tilt = (float) Math.atan(-this.motionY * 0.20000000298023224) * 15.0F;
        if (isPositive26(compareFloatsSigned(speed, 0.1F))) {
            speed = 0.1F;
        }
        if (!isNonZero95(this.onGround ? 1 : 0) || isNonPositive(compareFloatsAscending(this.getHealth(), 0.0F))) {
            speed = 0.0F;
        }
        if (!isZero88(this.onGround ? 1 : 0) || isNonPositive(compareFloatsAscending(this.getHealth(), 0.0F))) {
            tilt = 0.0F;
        }
        // Closes 40% of the gap per tick for bob and 80% for pitch; e.g. cameraYaw 0 toward speed
        // 0.1 becomes 0.04.
        this.cameraYaw += (speed - this.cameraYaw) * 0.4F;
        this.cameraPitch += (tilt - this.cameraPitch) * 0.8F;
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = " ".length();
        intConstants[1] = (0x36 ^ 0x73) & ~(0xfa ^ 0xbf);
    }

    /**
     * Only records the target and replaces any unfinished interpolation; movement happens over the
     * next steps calls of onLivingUpdate, and the relative flag is ignored.
     */
    @Override
    public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int steps, boolean relative) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetYaw = yaw;
        this.targetPitch = pitch;
        this.interpolationSteps = steps;
    }

    @Override
    public void onUpdate() {
        // The render offset is cleared before the parent update on every tick, so the
        // constructor's 0.25 holds only until the first tick.
        this.renderYOffset = 0.0F;
        super.onUpdate();
        this.prevLimbSwingAmount = this.limbSwingAmount;
        double dx = this.posX - this.prevPosX;
        double dz = this.posZ - this.prevPosZ;
        // Horizontal distance since the previous tick, scaled by four and capped at one; e.g.
        // moving 0.15 blocks gives 0.6.
        float speed = FastMath.sqrt(dx * dx + dz * dz) * 4.0F;
        if (isPositive26(compareFloatsDescending(speed, 1.0F))) {
            speed = 1.0F;
        }
        this.limbSwingAmount += (speed - this.limbSwingAmount) * 0.4F;
        this.limbSwing += this.limbSwingAmount;
        // Item use starts only on the change into eating with a held item, using that item's own
        // use duration, and is cleared on the change out of eating.
        if (isZero88(this.usingItem ? 1 : 0) && isNonZero95(this.isEating() ? 1 : 0)
                && isNotNull32(this.inventory.mainInventory[this.inventory.currentItem])) {
            ItemStack2 held = this.inventory.mainInventory[this.inventory.currentItem];
            this.setItemInUse(this.inventory.mainInventory[this.inventory.currentItem], held.getItem().getUseDuration(held));
            this.usingItem = intConstants[0] != 0;
            if (" ".length() << (" ".length() << " ".length()) <= ((0xa ^ 0x53) & ~(0xfb ^ 0xa2))) {
                return;
            }
        } else if (isNonZero95(this.usingItem ? 1 : 0) && isZero88(this.isEating() ? 1 : 0)) {
            this.clearItemInUse();
            this.usingItem = intConstants[1] != 0;
        }
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static int compareDoublesAscending(double first, double second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    private static int compareFloatsDescending(float first, float second) {
        return first > second ? 1 : first == second ? 0 : -1;
    }

    public FakePlayer(World world, GameProfile profile) {
        super(world, profile);
        // No step-up height and noClip set, so the entity goes wherever the interpolation targets
        // put it.
        this.stepHeight = 0.0F;
        this.noClip = intConstants[0] != 0;
        this.renderYOffset = 0.25F;
        this.renderDistanceWeight = 10.0;
    }

    @Override
    public void addChatMessage(Term message) {
        // Messages are shown on the local client's chat overlay.
        Minecraft.getMinecraft().ingameGui.getChatOverlay().addLine(message);
    }

    private static boolean isNonZero95(int i) {
        return i != 0;
    }

    private static boolean isPositive26(int i) {
        return i > 0;
    }

    private static int compareFloatsSigned(float first, float second) {
        return first > second ? 1 : first == second ? 0 : -1;
    }

    @Override
    public boolean isAllowed(int level, String command) {
        return intConstants[1] != 0;
    }

    private static boolean isZero88(int i) {
        return i == 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static int compareFloatsAscending(float first, float second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    @Override
    public boolean attackEntityFrom(TextStyle source, float amount) {
        // Returns true without calling the parent, so no damage is applied on this path.
        return intConstants[0] != 0;
    }

    private static boolean isNotNull32(Object o) {
        return o != null;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static int compareDoublesDescending(double first, double second) {
        return first > second ? 1 : first == second ? 0 : -1;
    }

    @Override
    public void setInventorySlot(int slot, ItemStack2 stack) {
        // Slot 0 writes the currently selected main-inventory slot; any other slot n writes armor
        // index n - 1, so slot 1 maps to armor 0, and an out-of-range slot throws from the array
        // access.
        if (isZero88(slot)) {
            this.inventory.mainInventory[this.inventory.currentItem] = stack;
            if (-" ".length() >= " ".length() << " ".length()) {
                return;
            }
            return;
        }
        this.inventory.armorInventory[slot - intConstants[0]] = stack;
    }
}
