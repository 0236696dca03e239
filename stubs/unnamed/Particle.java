package unnamed;
// Stand-in for the game engine's particle base (a short-lived client-side effect entity): holds what the project's files call; no simulation, draws nothing.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class Particle extends Entity {
    public static double interpPosX;
    public static double interpPosY;
    public static double interpPosZ;
    protected int particleAge;
    protected int particleMaxAge;
    protected float particleScale;
    protected float particleGravity;
    protected boolean collidesWithWorld;
    protected float particleRed;
    protected float particleGreen;
    protected float particleBlue;
    protected float particleAlpha;
    protected int particleTextureIndex;
    protected int textureX;
    protected int textureY;
    protected float textureOffsetX;
    protected float textureOffsetY;
    protected ImageFrameSet particleTexture;
    protected IBlockState2 blockState;

    public Particle(World world, double x, double y, double z) {
        super(world);
    }

    public Particle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world);
    }

    public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
    }

    public int getRenderLayer() {
        return 0;
    }

    public void setParticleTextureIndex(int index) {
        this.particleTextureIndex = index;
    }

    public void setParticleTextureIndex(ImageFrameSet sprite) {
        this.particleTexture = sprite;
    }

    public void setColor(float red, float green, float blue) {
        this.particleRed = red;
        this.particleGreen = green;
        this.particleBlue = blue;
    }

    public void initParticle() {
    }

    public void setGravity(float gravity) {
        this.particleGravity = gravity;
    }

    public void setAlpha(float alpha) {
        this.particleAlpha = alpha;
    }

    public float getRedColor() {
        return this.particleRed;
    }

    public float getGreenColor() {
        return this.particleGreen;
    }

    public float getBlueColor() {
        return this.particleBlue;
    }
}
