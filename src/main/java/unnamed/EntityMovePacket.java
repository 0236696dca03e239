/*
 * Captures an entity's position, rotation, ground flag and optionally its velocity as fixed-point
 * integers, and moves them through a packet buffer. The entity constructor does the float-to-int
 * conversion. read and write mirror each other field for field, so their orders must stay
 * identical. The data field gates the trailing velocity shorts on both sides: only a positive
 * value writes or reads them. accept hands the packet to a PacketVisitor, which selects the
 * overload for this type.
 */
package unnamed;

import net.minecraft.entity.Entity;
import java.io.IOException;

public class EntityMovePacket implements PacketSerializer<PacketVisitor> {
    
    private int entityId;
    private int x;
    private int y;
    private int z;
    private int yaw;
    private int pitch;
    private int onGround;
    private int motionX;
    private int motionY;
    private int motionZ;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int x) {
        this.y = x;
    }

    public void setZ(int x) {
        this.z = x;
    }

    public void setMotionX(int x) {
        this.motionX = x;
    }

    public void setMotionY(int x) {
        this.motionY = x;
    }

    public void setMotionZ(int x) {
        this.motionZ = x;
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    /**
     * Also acts as the velocity switch: zero or a negative value leaves the motion fields out of
     * the stream and, in the entity constructor, leaves them at zero.
     */
    private int data;

    public int getYaw() {
        return yaw;
    }

    public int getPitch() {
        return pitch;
    }

    public int getOnGround() {
        return onGround;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public int getY() {
        return y;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getMotionX() {
        return motionX;
    }
    public int getMotionY() {
        return motionY;
    }
    public int getMotionZ() {
        return motionZ;
    }

    public EntityMovePacket() {
    }

    public EntityMovePacket(Entity entity, int onGround) {
        // initDefaults sets defaults[0] to 0, so this constructor never includes velocity.
        this(entity, onGround, defaults[0]);
    }
    
    public EntityMovePacket(Entity entity, int onGround, int data) {
        this.entityId = entity.getEntityId();
        // Positions are stored as floored 1/32-block fixed point: a posX of 10.7 gives
        // floor(342.4) = 342.
        this.x = FastMath.floor(entity.posX * 32.0D);
        this.y = FastMath.floor(entity.posY * 32.0D);
        this.z = FastMath.floor(entity.posZ * 32.0D);
        // One full turn maps onto 256 steps: a yaw of 90 degrees gives 64.
        this.yaw = FastMath.floor(entity.rotationYaw * 256.0F / 360.0F);
        this.pitch = FastMath.floor(entity.rotationPitch * 256.0F / 360.0F);
        this.onGround = onGround;
        this.data = data;

        if (isPositive(this.data)) {
            double d0 = entity.motionX;
            double d1 = entity.motionY;
            double d2 = entity.motionZ;
            // Velocity is clamped to plus or minus 3.9 so that 3.9 * 8000 = 31200 fits the signed
            // short it is written as; a motionX of 5.0 is clamped to 3.9 and becomes 31200.
            double d3 = 3.9D;
            // NaN compares neither less than nor equal to the bound, so no clamp happens; the int
            // cast below then turns NaN into 0.
            if (isNegative(compareAscending(d0, -d3))) {
                d0 = -d3;
            }

            if (isNegative(compareAscending(d1, -d3))) {
                d1 = -d3;
            }

            if (isNegative(compareAscending(d2, -d3))) {
                d2 = -d3;
            }

            if (isPositive(compareDescending(d0, d3))) {
                d0 = d3;
            }

            if (isPositive(compareDescending(d1, d3))) {
                d1 = d3;
            }

            if (isPositive(compareDescending(d2, d3))) {
                d2 = d3;
            }

            // The cast truncates toward zero: 0.12345 * 8000 = 987.6 becomes 987, and -0.12345
            // becomes -987.
            this.motionX = (int) (d0 * 8000.0D);
            this.motionY = (int) (d1 * 8000.0D);
            this.motionZ = (int) (d2 * 8000.0D);
        }
    }

    /**
     * Returns -1, 0 or 1. Callers test only the sign, so isNegative of the result is true exactly
     * when a < b.
     */
    private static int compareAscending(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * isPositive of the result is true exactly when a > b; a NaN argument yields -1, so no clamp
     * is applied.
     */
    private static int compareDescending(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Read the raw packet data from the data stream
     *
     */
    @Override
    public void read(PacketBuffer data) throws IOException {
        this.entityId = data.readVarInt();
        this.onGround = data.readByte();
        this.x = data.readInt();
        this.y = data.readInt();
        this.z = data.readInt();
        this.yaw = data.readByte();
        this.pitch = data.readByte();
        // The flag is read before the motion fields because it decides whether they are present in
        // the stream.
        this.data = data.readInt();

        if (isPositive(this.data)) {
            this.motionX = data.readShort();
            this.motionY = data.readShort();
            this.motionZ = data.readShort();
        }
    }

    /**
     * Write the raw packet data to the data stream
     */
    @Override
    public void write(PacketBuffer data) throws IOException {
        data.writeVarInt(this.entityId);
        data.writeByte(this.onGround);
        data.writeInt(this.x);
        data.writeInt(this.y);
        data.writeInt(this.z);
        data.writeByte(this.yaw);
        data.writeByte(this.pitch);
        data.writeInt(this.data);

        // Must use the same test as read; otherwise the reader would consume or skip the three
        // shorts out of step with the writer.
        if (isPositive(this.data)) {
            data.writeShort(this.motionX);
            data.writeShort(this.motionY);
            data.writeShort(this.motionZ);
        }
    }

    @Override
    public void accept(PacketVisitor onGround) {
        onGround.visit(this);
    }
    
    static {
        // Runs during class initialization, before any constructor, so defaults is filled when the
        // two-argument constructor reads it; the later declaration has no initializer and does not
        // overwrite it.
        initDefaults();
    }
    
    private static void initDefaults() {
        defaults = new int[1];
        defaults[0] = 0;
    }
    
    private static int[] defaults;
}
