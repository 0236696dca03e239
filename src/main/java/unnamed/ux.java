package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ux
extends Entity {
    private static String[] strings;
    private static String[] encodedParts;
    /**
     * Defaults to true, so a(x,y,z,…) smooths by default.
     */
    private boolean interpolate = true;
    private double speed;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double targetYaw;
    private double targetPitch;
    private int interpolationSteps;
    private double velocityX;
    private double velocityY;
    private double velocityZ;

    public ux(World worldIn) {
        super(worldIn);
        this.speed = 0.07;
        this.k = true;
        this.a(1.5f, 0.6f);
    }

    @Override
    protected void h() {
        // Slots 17, 18 and 19 back l(), m() and j(). The accessors below must use the same indices
        // and types.
        this.ac.a(17, new Integer(0));
        this.ac.a(18, new Integer(1));
        this.ac.a(19, new Float(0.0f));
    }

    @Override
    public aug j(Entity entityIn) {
        return entityIn.aR();
    }

    @Override
    public aug S() {
        return this.aR();
    }

    @Override
    public boolean ae() {
        return true;
    }

    public ux(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.b(x, y, z);
        this.v = 0.0;
        this.w = 0.0;
        this.x = 0.0;
        this.p = x;
        this.q = y;
        this.r = z;
    }

    @Override
    public double an() {
        return -0.3;
    }

    @Override
    public boolean a(ow source, float amount) {
        if (this.b(source)) {
            return false;
        }
        if (this.o.D || this.I) {
            return true;
        }
        if (this.l != null && this.l == source.j() && source instanceof oy) {
            return false;
        }
        // The sign of m() flips on each hit.
        this.b(-this.m());
        this.a(10);
        // Each hit adds amount*10 to j(), while t_() removes 1 per tick. Passing 40 destroys the
        // entity.
        this.a(this.j() + amount * 10.0f);
        this.ac();
        final boolean creative = source.j() instanceof EntityPlayer && ((EntityPlayer)source.j()).bA.d;
        if (creative || this.j() > 40.0f) {
            if (this.l != null) {
                this.l.a(this);
            }
            // Nothing drops when creative is true.
            if (!creative && this.o.Q().b(ux.strings[0])) {
                this.a(zy.aE, 1, 0.0f);
            }
            this.J();
        }
        return true;
    }

    @Override
    protected boolean s_() {
        return false;
    }

    @Override
    public boolean e(EntityPlayer playerIn) {
        if (this.l != null && this.l instanceof EntityPlayer && this.l != playerIn) {
            return true;
        }
        if (!this.o.D) {
            playerIn.a(this);
        }
        return true;
    }

    @Override
    public void al() {
        if (this.l == null) {
            return;
        }
        // The position l is set to is offset 0.4 along the yaw.
        final double offsetX = Math.cos(this.y * 3.141592653589793 / 180.0) * 0.4;
        final double offsetZ = Math.sin(this.y * 3.141592653589793 / 180.0) * 0.4;
        this.l.b(this.s + offsetX, this.t + this.an() + this.l.am(), this.u + offsetZ);
    }

    @Override
    protected void b(CompoundTag tagCompund) {
    }

    @Override
    protected void a(CompoundTag tagCompund) {
    }

    @Override
    public void i(double x, double y, double z) {
        // A copy is kept in velocityX..Z so that a later position update can restore v, w and x at
        // 445-447.
        this.v = this.velocityX = x;
        this.w = this.velocityY = y;
        this.x = this.velocityZ = z;
    }

    @Override
    public void t_() {
        super.t_();
        if (this.l() > 0) {
            this.a(this.l() - 1);
        }
        if (this.j() > 0.0f) {
            this.a(this.j() - 1.0f);
        }
        this.p = this.s;
        this.q = this.t;
        this.r = this.u;
        // Fraction of the hull's height slices that are in water
        final int slices = 5;
        double waterFraction = 0.0;
        int i = 0;
        while (i < slices) {
            // Each of the 5 slices covers a fifth of the box height, shifted down 0.125. Every
            // slice that meets arm.h adds 0.2, so 3 matching slices give 0.6.
            final double minY = this.aR().b + (this.aR().e - this.aR().b) * (i + 0) / slices - 0.125;
            final double maxY = this.aR().b + (this.aR().e - this.aR().b) * (i + 1) / slices - 0.125;
            final aug slice = new aug(this.aR().a, minY, this.aR().c, this.aR().d, maxY, this.aR().f);
            if (this.o.b(slice, arm.h)) {
                waterFraction += 1.0 / slices;
            }
            ++i;
        }
        final double horizontalSpeed = Math.sqrt(this.v * this.v + this.x * this.x);
        if (horizontalSpeed > 0.2975) {
            final double cos = Math.cos(this.y * 3.141592653589793 / 180.0);
            final double sin = Math.sin(this.y * 3.141592653589793 / 180.0);
            int j = 0;
            // The loop runs 1 + speed*60 times, rounded up. A speed of 0.3 gives 19 passes, and
            // the 0.35 cap gives 22.
            while (j < 1.0 + horizontalSpeed * 60.0) {
                final double side = this.V.nextFloat() * 2.0f - 1.0f;
                final double back = (this.V.nextInt(2) * 2 - 1) * 0.7;
                if (this.V.nextBoolean()) {
                    final double particleX = this.s - cos * side * 0.8 + sin * back;
                    final double particleZ = this.u - sin * side * 0.8 - cos * back;
                    this.o.a(cy.f, particleX, this.t - 0.125, particleZ, this.v, this.w, this.x, new int[0]);
                }
                else {
                    final double particleX = this.s + cos + sin * side * 0.7;
                    final double particleZ = this.u + sin - cos * side * 0.7;
                    this.o.a(cy.f, particleX, this.t - 0.125, particleZ, this.v, this.w, this.x, new int[0]);
                }
                ++j;
            }
        }
        if (this.o.D && this.interpolate) {
            if (this.interpolationSteps > 0) {
                // Each step covers 1/steps of the remaining gap, so the target is reached exactly
                // when the count hits 0. With 5 steps from 0 to 10, every step moves 2.
                final double nextX = this.s + (this.targetX - this.s) / this.interpolationSteps;
                final double nextY = this.t + (this.targetY - this.t) / this.interpolationSteps;
                final double nextZ = this.u + (this.targetZ - this.u) / this.interpolationSteps;
                final double yawDelta = ns.g(this.targetYaw - this.y);
                this.y = (float)(this.y + yawDelta / this.interpolationSteps);
                this.z = (float)(this.z + (this.targetPitch - this.z) / this.interpolationSteps);
                --this.interpolationSteps;
                this.b(nextX, nextY, nextZ);
                this.b(this.y, this.z);
                // While interpolating, the physics below is skipped for this tick.
                return;
            }
            this.b(this.s + this.v, this.t + this.w, this.u + this.x);
            if (this.C) {
                this.v *= 0.5;
                this.w *= 0.5;
                this.x *= 0.5;
            }
            this.v *= 0.9900000095367432;
            this.w *= 0.949999988079071;
            this.x *= 0.9900000095367432;
        }
        else {
            if (waterFraction < 1.0) {
                // This maps 0..1 onto -1..1. At 0.6 the result is 0.2, so w rises by 0.008 per
                // tick; at 0 it falls by 0.04.
                final double buoyancy = waterFraction * 2.0 - 1.0;
                this.w += 0.03999999910593033 * buoyancy;
            }
            else {
                // When fully covered, downward motion is halved before the small lift is added.
                if (this.w < 0.0) {
                    this.w /= 2.0;
                }
                this.w += 0.007000000216066837;
            }
            if (this.l instanceof pr) {
                final pr rider = (pr)this.l;
                final float riderYaw = this.l.y + -rider.aZ * 90.0f;
                this.v += -Math.sin(riderYaw * 3.1415927f / 180.0f) * this.speed * rider.ba * 0.05000000074505806;
                this.x += Math.cos(riderYaw * 3.1415927f / 180.0f) * this.speed * rider.ba * 0.05000000074505806;
            }
            double newSpeed = Math.sqrt(this.v * this.v + this.x * this.x);
            if (newSpeed > 0.35) {
                // Scaling keeps the direction. For example, v=0.3 and x=0.4 give 0.5, the scale is
                // 0.7, and the result is 0.21 and 0.28.
                final double scale = 0.35 / newSpeed;
                this.v *= scale;
                this.x *= scale;
                newSpeed = 0.35;
            }
            if (newSpeed > horizontalSpeed && this.speed < 0.35) {
                // speed closes 1/35 of its gap to 0.35 per tick, so from 0.07 it becomes 0.078.
                // When not accelerating, it decays the same way back toward 0.07.
                this.speed += (0.35 - this.speed) / 35.0;
                if (this.speed > 0.35) {
                    this.speed = 0.35;
                }
            }
            else {
                this.speed -= (this.speed - 0.07) / 35.0;
                if (this.speed < 0.07) {
                    this.speed = 0.07;
                }
            }
            int corner = 0;
            while (corner < 4) {
                // corner%2 and corner/2 give 0 or 1, which places the four samples at ±0.4 in x
                // and z. Each corner is checked at two heights.
                final int blockX = ns.c(this.s + (corner % 2 - 0.5) * 0.8);
                final int blockZ = ns.c(this.u + (corner / 2 - 0.5) * 0.8);
                int layer = 0;
                while (layer < 2) {
                    final int blockY = ns.c(this.t) + layer;
                    final IntPos3 blockPos = new IntPos3(blockX, blockY, blockZ);
                    final Block block = this.o.p(blockPos).c();
                    if (block == afi.aH) {
                        this.o.g(blockPos);
                        this.D = false;
                    }
                    else if (block == afi.bx) {
                        this.o.b(blockPos, true);
                        this.D = false;
                    }
                    ++layer;
                }
                ++corner;
            }
            if (this.C) {
                this.v *= 0.5;
                this.w *= 0.5;
                this.x *= 0.5;
            }
            this.d(this.v, this.w, this.x);
            // horizontalSpeed was taken before this tick's push and cap. Break-up and drops happen
            // only on the server, and drops only if the strings[1] lookup passes.
            if (this.D && horizontalSpeed > 0.2975) {
                if (!this.o.D && !this.I) {
                    this.J();
                    if (this.o.Q().b(ux.strings[1])) {
                        int plankCount = 0;
                        while (plankCount < 3) {
                            this.a(zw.a(afi.f), 1, 0.0f);
                            ++plankCount;
                        }
                        int stickCount = 0;
                        while (stickCount < 2) {
                            this.a(zy.y, 1, 0.0f);
                            ++stickCount;
                        }
                    }
                }
            }
            else {
                this.v *= 0.9900000095367432;
                this.w *= 0.949999988079071;
                this.x *= 0.9900000095367432;
            }
            this.z = 0.0f;
            double newYaw = this.y;
            final double deltaX = this.p - this.s;
            final double deltaZ = this.r - this.u;
            // The heading is taken from the actual movement only when the squared move exceeds
            // 0.001, about 0.03 blocks.
            if (deltaX * deltaX + deltaZ * deltaZ > 0.001) {
                newYaw = (float)(ns.b(deltaZ, deltaX) * 180.0 / 3.141592653589793);
            }
            double yawChange = ns.g(newYaw - this.y);
            // Turning is limited to 20 degrees per tick in either direction.
            if (yawChange > 20.0) {
                yawChange = 20.0;
            }
            if (yawChange < -20.0) {
                yawChange = -20.0;
            }
            this.y = (float)(this.y + yawChange);
            this.b(this.y, this.z);
            // Everything below runs only on the server.
            if (this.o.D) {
                return;
            }
            final List<Entity> nearby = this.o.b(this, this.aR().b(0.20000000298023224, 0.0, 0.20000000298023224));
            if (nearby != null && !nearby.isEmpty()) {
                int index = 0;
                while (index < nearby.size()) {
                    final Entity entity = nearby.get(index);
                    if (entity != this.l && entity.ae() && entity instanceof ux) {
                        entity.i(this);
                    }
                    ++index;
                }
            }
            if (this.l != null && this.l.I) {
                this.l = null;
            }
        }
    }

    public void b(final int forwardDirection) {
        this.ac.b(18, Integer.valueOf(forwardDirection));
    }

    public int m() {
        return this.ac.c(18);
    }

    public void a(final int timeSinceHit) {
        this.ac.b(17, Integer.valueOf(timeSinceHit));
    }

    public int l() {
        return this.ac.c(17);
    }

    public void a(final float damageTaken) {
        this.ac.b(19, Float.valueOf(damageTaken));
    }

    public float j() {
        return this.ac.d(19);
    }

    @Override
    protected void a(final double y, final boolean onGroundIn, final Block blockIn, final IntPos3 pos) {
        if (onGroundIn) {
            // A fall distance over 3 on landing breaks the entity. The drops match the collision
            // case but use the strings[2] lookup.
            if (this.O > 3.0f) {
                this.e(this.O, 1.0f);
                if (!this.o.D && !this.I) {
                    this.J();
                    if (this.o.Q().b(ux.strings[2])) {
                        int plankCount = 0;
                        while (plankCount < 3) {
                            this.a(zw.a(afi.f), 1, 0.0f);
                            ++plankCount;
                        }
                        int stickCount = 0;
                        while (stickCount < 2) {
                            this.a(zy.y, 1, 0.0f);
                            ++stickCount;
                        }
                    }
                }
                this.O = 0.0f;
            }
        }
        else if (this.o.p(new IntPos3(this).b()).c().t() != arm.h && y < 0.0) {
            this.O = (float)(this.O - y);
        }
    }

    @Override
    public boolean ad() {
        int collidable;
        if (this.I) {
            collidable = 0;
        }
        else {
            collidable = 1;
        }
        return collidable != 0;
    }

    @Override
    public void ar() {
        this.b(-this.m());
        this.a(10);
        // Repeats the hit feedback and multiplies j() by 11.
        this.a(this.j() * 11.0f);
    }

    public void a(final boolean interpolate) {
        this.interpolate = interpolate;
    }

    @Override
    public void a(final double x, final double y, final double z, final float yaw, final float pitch, final int posRotationIncrements, final boolean teleport) {
        // A teleport applies immediately only when l is set, clearing any pending steps and all
        // velocity.
        if (teleport && this.l != null) {
            this.s = x;
            this.p = x;
            this.t = y;
            this.q = y;
            this.u = z;
            this.r = z;
            this.y = yaw;
            this.z = pitch;
            this.interpolationSteps = 0;
            this.b(x, y, z);
            this.v = (this.velocityX = 0.0);
            this.w = (this.velocityY = 0.0);
            this.x = (this.velocityZ = 0.0);
            return;
        }
        if (this.interpolate) {
            // Five extra steps are added to the requested count.
            this.interpolationSteps = posRotationIncrements + 5;
        }
        else {
            final double dx = x - this.s;
            final double dy = y - this.t;
            final double dz = z - this.u;
            // Without interpolation, only moves over 1 block take effect, over 3 steps. Smaller
            // ones are ignored and leave the targets unchanged.
            if (dx * dx + dy * dy + dz * dz > 1.0) {
                this.interpolationSteps = 3;
            }
            else {
                return;
            }
        }
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetYaw = yaw;
        this.targetPitch = pitch;
        this.v = this.velocityX;
        this.w = this.velocityY;
        this.x = this.velocityZ;
    }
    
    static {
        // The parts must be loaded before decrypting, because decryptStrings reads encodedParts
        // and then clears it.
        loadEncodedParts();
        decryptStrings();
    }

    // The encrypted strings and their keys are carried in the class's source file name attribute.
    private static void loadEncodedParts() {
        final String fileName = new Exception().getStackTrace()[0].getFileName();
        ux.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings() {
        ux.strings = new String[3];
        ux.strings[0] = decryptDes(ux.encodedParts[0], ux.encodedParts[1]);
        ux.strings[1] = decryptDes(ux.encodedParts[2], ux.encodedParts[3]);
        ux.strings[2] = decryptBlowfish(ux.encodedParts[4], ux.encodedParts[5]);
        // The parts are dropped once decoded, so calling decryptStrings a second time would throw
        // NullPointerException.
        ux.encodedParts = null;
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // MD5 gives 16 bytes, and only the first 8 are kept as the DES key. A bare "DES"
            // transformation uses the provider's default mode and padding.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Blowfish takes the full 16-byte digest as a 128-bit key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
