/*
 * Provides a small particle that starts with a slight upward push and is slowed by drag every
 * tick. It gets an extra horizontal boost when its height does not change, loses more speed on the
 * ground, and dies once its age reaches particleMaxAge. The constructor fixes the full scale in
 * baseHeight, and renderParticle grows the drawn size from zero to that value early in the
 * particle's life before delegating to the superclass. Of the two factories, Factory spawns half a
 * block higher with its own texture index and white colour, while Factory2 uses the given spot
 * unchanged.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ParticleEntity extends Particle
{
    private static int[] intTable;
    float baseHeight;
    
    static {
        initIntTable();
    }
    
    protected ParticleEntity(final World world, final double posX, final double posY, final double posZ, final double motionX, final double motionY, final double motionZ, final float scale) {
        super(world, posX, posY, posZ, 0.0, 0.0, 0.0);
        // Scales the motion left by the superclass constructor to about one hundredth, then adds
        // 0.1 upward. The motion arguments themselves are not read here.
        this.motionX *= 0.009999999776482582;
        this.motionY *= 0.009999999776482582;
        this.motionZ *= 0.009999999776482582;
        this.motionY += 0.1;
        this.particleScale *= 0.75f;
        this.particleScale *= scale;
        // baseHeight keeps the full size, which is 0.75 times scale times the superclass's
        // starting value. It is needed because renderParticle overwrites particleScale every
        // frame.
        this.baseHeight = this.particleScale;
        this.particleMaxAge = ParticleEntity.intTable[0];
        this.noClip = (ParticleEntity.intTable[1] != 0);
        this.setParticleTextureIndex(ParticleEntity.intTable[2]);
    }
    
    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // The age is tested before the increment. The move below still runs on the tick when
        // setDead is called.
        final int age = this.particleAge;
        this.particleAge = age + ParticleEntity.intTable[3];
        if (isGreaterOrEqual(age, this.particleMaxAge)) {
            this.setDead();
        }
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        // When Y did not change after moving, horizontal motion is multiplied by 1.1 before the
        // 0.86 drag, a net factor of 0.946 per tick.
        if (isZero(compareDoubles(this.posY, this.prevPosY))) {
            this.motionX *= 1.1;
            this.motionZ *= 1.1;
        }
        this.motionX *= 0.8600000143051147;
        this.motionY *= 0.8600000143051147;
        this.motionZ *= 0.8600000143051147;
        // On the ground, horizontal motion shrinks further, to 0.86 × 0.7 = 0.602 per tick without
        // the boost.
        if (isNonZero(this.onGround ? 1 : 0)) {
            this.motionX *= 0.699999988079071;
            this.motionZ *= 0.699999988079071;
        }
    }
    
    private static int compareDoubles(final double first, final double second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }
    
    private static boolean isGreaterOrEqual(final int i, final int i1) {
        return i >= i1;
    }
    
    protected ParticleEntity(final World world, final double posX, final double posY, final double posZ, final double motionX, final double motionY, final double motionZ) {
        // With the default scale of 2.0, particleScale becomes 1.5 times the superclass's value.
        this(world, posX, posY, posZ, motionX, motionY, motionZ, 2.0f);
    }
    
    @Override
    public void renderParticle(final VertexBuffer vertexBuffer, final Entity entity, final float partialTicks, final float rotationX, final float rotationZ, final float rotationYZ, final float rotationXY, final float rotationXZ) {
        // Progress hits 1 at 1/32 of particleMaxAge and is then clamped, so the size holds at
        // baseHeight. At 1/64 of the lifetime the size is half of baseHeight, and at age 0 with
        // partialTicks 0 it is zero.
        float progress = (this.particleAge + partialTicks) / this.particleMaxAge * 32.0f;
        progress = FastMath.clamp(progress, 0.0f, 1.0f);
        this.particleScale = this.baseHeight * progress;
        super.renderParticle(vertexBuffer, entity, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
    }
    
    private static boolean isZero(final int i) {
        return i == 0;
    }
    
    private static void initIntTable() {
        (ParticleEntity.intTable = new int[4])[0] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ParticleEntity.intTable[1] = (134 + 133 - 217 + 87 ^ (0xB1 ^ 0x96) << (" ".length() << " ".length())) << (" ".length() << " ".length()) & (((0xB9 ^ 0xB2) << " ".length() ^ "   ".length()) << (" ".length() << " ".length()) ^ -" ".length());
        ParticleEntity.intTable[2] = (0x10 ^ 0x15) << (" ".length() << (" ".length() << " ".length()));
        ParticleEntity.intTable[3] = " ".length();
    }
    
    private static boolean isNonZero(final int i) {
        return i != 0;
    }
    
    public static class Factory implements EntityFactory
    {
        private static int[] intTable;
        
        static {
            initIntTable();
        }
        
        private static void initIntTable() {
            (Factory.intTable = new int[1])[0] = 0x65 ^ 0x40 ^ (6 ^ 0x1B) << (" ".length() << " ".length());
        }
        
        @Override
        public Particle create(final int particleId, final World world, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ, final int... args) {
            // Spawns 0.5 above the given y and replaces the constructor's texture index with its
            // own. particleId and args are ignored.
            final Particle particle = new ParticleEntity(world, x, y + 0.5, z, motionX, motionY, motionZ);
            particle.setParticleTextureIndex(Factory.intTable[0]);
            particle.setColor(1.0f, 1.0f, 1.0f);
            return particle;
        }
    }
    
    public static class Factory2 implements EntityFactory
    {
        @Override
        public Particle create(final int particleId, final World world, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ, final int... args) {
            // Keeps the constructor's texture index and default scale, at exactly the given
            // position.
            return new ParticleEntity(world, x, y, z, motionX, motionY, motionZ);
        }
    }
}
