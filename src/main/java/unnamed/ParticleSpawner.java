/*
 * Spawns a particle that draws nothing itself (renderParticle is empty) and acts as an emitter. On
 * each tick it scatters six explosion particles within four blocks of its position. It passes its
 * age fraction to each one and removes itself after eight ticks. Its constants are computed once
 * in the static initializer, before any instance exists.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ParticleSpawner
extends Particle {
    private int age;
    /**
     * Tick count at which the particle dies, fixed at intConstants[0], which is 1 << 3 = 8.
     */
    private int lifetime;
    private static int[] intConstants;
    static {
        ParticleSpawner.initIntConstants();
    }

    protected ParticleSpawner(World world, double x, double y, double z, double speedX, double speedY, double speedZ) {
        // The speed arguments are ignored and zero velocity is passed up, so the emitter stays
        // where it was spawned.
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.lifetime = intConstants[0];
    }

    @Override
    public void onUpdate() {
        int globalID = intConstants[1];
        while (ParticleSpawner.lessThan(globalID, intConstants[2])) {
            // Each offset is the difference of two uniform [0,1) draws times 4, so it lies in (-4,
            // 4) and clusters toward zero.
            double spawnX = this.posX + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0;
            double spawnY = this.posY + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0;
            double spawnZ = this.posZ + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0;
            // The age/lifetime ratio goes in the first speed slot, so at age 2 of 8 it is 0.25.
            // The int array is empty because intConstants[1] evaluates to 0.
            this.world.spawnParticle(ParticleType.EXPLOSION, spawnX, spawnY, spawnZ, (float)this.age / (float)this.lifetime, 0.0, 0.0, new int[intConstants[1]]);
            "".length();
            ++globalID;
            if (" ".length() >= " ".length() << (" ".length() << " ".length())) return;
        }
        // Age rises by one from zero and is tested for equality, so the emitter is removed on
        // exactly its eighth tick.
        this.age += intConstants[3];
        if (!ParticleSpawner.intEquals(this.age, this.lifetime)) return;
        this.setDead();
    }

    private static boolean intEquals(int left, int right) {
        if (left != right) return false;
        return true;
    }

    @Override
    public int getRenderLayer() {
        // Render layer 1.
        return intConstants[3];
    }

    private static boolean lessThan(int left, int right) {
        if (left >= right) return false;
        return true;
    }

    @Override
    public void renderParticle(VertexBuffer vertexBuffer, Entity entity, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ) {
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        ParticleSpawner.intConstants[0] = " ".length() << "   ".length();
        ParticleSpawner.intConstants[1] = (95 + 174 - 88 + 6 ^ (0x6D ^ 0x38) << " ".length()) << (" ".length() << " ".length()) & (((0x77 ^ 0x60) << "   ".length() ^ 60 + 73 - 44 + 80) << (" ".length() << " ".length()) ^ -" ".length());
        ParticleSpawner.intConstants[2] = "   ".length() << " ".length();
        ParticleSpawner.intConstants[3] = " ".length();
    }

    public static class Factory
    implements EntityFactory {
        @Override
        public Particle create(int particleId, World world, double x, double y, double z, double speedX, double speedY, double speedZ, int ... args) {
            return new ParticleSpawner(world, x, y, z, speedX, speedY, speedZ);
        }
    }

}
