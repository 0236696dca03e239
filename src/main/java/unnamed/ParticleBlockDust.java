/*
 * Renders item-dust particles as camera-facing quads textured with a quarter slice of an item's
 * particle icon, tinted white and lit from the packed brightness value. The three constructors
 * chain into the six-argument one, which sets the texture, tint, block state and halved scale.
 * BlockDustFactory reads an item id and optional metadata from the parameters and adds the given
 * speeds, while PlainFactory and DefaultFactory build fixed items at rest with metadata 0. Each
 * class fills its constant table in its static initializer, so the tables are ready before any
 * constructor or render call reads them.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class ParticleBlockDust extends Particle
{
    private static int[] constants;
    
    @Override
    public void renderParticle(final VertexBuffer buffer, final Entity viewer, final float translationX, final float translationY, final float translationZ, final float translationXY, final float translationZX, final float translationYZ) {
        // Without a sprite, the quad's texture coordinates come from the grid cell plus a
        // quarter-cell offset, e.g. textureX 2 and textureOffsetX 1 give (2 + 0.25) / 16 =
        // 0.140625, with a fixed width added for the end coordinate.
        float uStart = (super.textureX + super.textureOffsetX / 4.0f) / 16.0f;
        float uEnd = uStart + 0.015609375f;
        float vStart = (super.textureY + super.textureOffsetY / 4.0f) / 16.0f;
        float vEnd = vStart + 0.015609375f;
        final float scale = 0.1f * super.particleScale;
        // A sprite, when present, replaces all four coordinates: offset 1 asks interpolateX for 4
        // and 8, i.e. one quarter of the sprite on each axis.
        if (isNotNull(super.particleTexture)) {
            uStart = super.particleTexture.interpolateX(super.textureOffsetX / 4.0f * 16.0f);
            uEnd = super.particleTexture.interpolateX((super.textureOffsetX + 1.0f) / 4.0f * 16.0f);
            vStart = super.particleTexture.interpolateY(super.textureOffsetY / 4.0f * 16.0f);
            vEnd = super.particleTexture.interpolateY((super.textureOffsetY + 1.0f) / 4.0f * 16.0f);
        }
        // translationX serves as the blend factor between the previous and current positions, e.g.
        // prevPosX 10, posX 11 and 0.5 give 10.5, from which interpPosX is subtracted to get a
        // position relative to the view.
        final float particleX = (float)(super.prevPosX + (super.posX - super.prevPosX) * translationX - ParticleBlockDust.interpPosX);
        final float particleY = (float)(super.prevPosY + (super.posY - super.prevPosY) * translationX - ParticleBlockDust.interpPosY);
        final float particleZ = (float)(super.prevPosZ + (super.posZ - super.prevPosZ) * translationX - ParticleBlockDust.interpPosZ);
        final int lightMap = this.getBrightnessForRender(translationX);
        // The packed value is split into its upper and lower 16 bits, e.g. 0x00F000A0 gives
        // blockLight 240 and skyLight 160.
        final int blockLight = lightMap >> ParticleBlockDust.constants[2] & ParticleBlockDust.constants[3];
        final int skyLight = lightMap & ParticleBlockDust.constants[3];
       
        // The four corners are offset from the centre by the remaining translation arguments times
        // scale, giving a quad of the same size in every frame with full alpha.
        buffer.putPosition(particleX - translationY * scale - translationZX * scale, particleY - translationZ * scale, particleZ - translationXY * scale - translationYZ * scale).putXY(uStart, vEnd).putColor(super.particleRed, super.particleGreen, super.particleBlue, 1.0f).putValuePair(blockLight, skyLight).nextVertex();
        buffer.putPosition(particleX - translationY * scale + translationZX * scale, particleY + translationZ * scale, particleZ - translationXY * scale + translationYZ * scale).putXY(uStart, vStart).putColor(super.particleRed, super.particleGreen, super.particleBlue, 1.0f).putValuePair(blockLight, skyLight).nextVertex();
        buffer.putPosition(particleX + translationY * scale + translationZX * scale, particleY + translationZ * scale, particleZ + translationXY * scale + translationYZ * scale).putXY(uEnd, vStart).putColor(super.particleRed, super.particleGreen, super.particleBlue, 1.0f).putValuePair(blockLight, skyLight).nextVertex();
        buffer.putPosition(particleX + translationY * scale - translationZX * scale, particleY - translationZ * scale, particleZ + translationXY * scale - translationYZ * scale).putXY(uEnd, vEnd).putColor(super.particleRed, super.particleGreen, super.particleBlue, 1.0f).putValuePair(blockLight, skyLight).nextVertex();
    }
    
    @Override
    public int getRenderLayer() {
        // Always reports render layer 1.
        return ParticleBlockDust.constants[1];
    }
    
    protected ParticleBlockDust(final World worldIn, final double xCoordIn, final double yCoordIn, final double zCoordIn, final Item item) {
        // Uses metadata 0 and adds no extra speed.
        this(worldIn, xCoordIn, yCoordIn, zCoordIn, item, ParticleBlockDust.constants[0]);
    }
    
    protected ParticleBlockDust(final World worldIn, final double xCoordIn, final double yCoordIn, final double zCoordIn, final double xSpeedIn, final double ySpeedIn, final double zSpeedIn, final Item item, final int metadata) {
        this(worldIn, xCoordIn, yCoordIn, zCoordIn, item, metadata);
        // Keeps a tenth of whatever motion the base constructor set and then adds the requested
        // speed, e.g. motionX 0.4 becomes 0.04 and, with xSpeedIn 0.1, ends at 0.14.
        super.motionX *= 0.10000000149011612;
        super.motionY *= 0.10000000149011612;
        super.motionZ *= 0.10000000149011612;
        super.motionX += xSpeedIn;
        super.motionY += ySpeedIn;
        super.motionZ += zSpeedIn;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    protected ParticleBlockDust(final World worldIn, final double xCoordIn, final double yCoordIn, final double zCoordIn, final Item item, final int metadata) {
        // The base particle is created with zero speed, and callers that need motion adjust it
        // afterwards.
        super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0.0, 0.0, 0.0);
        this.setParticleTextureIndex(Minecraft.getMinecraft().getRenderItem().getItemModelMesher().getParticleIcon(item, metadata));
        super.particleBlue = 1.0f;
        super.particleGreen = 1.0f;
        super.particleRed = 1.0f;
        super.blockState = RegistryBootstrap.registryEntry003.getDefaultState();
        // Halves the base scale, so the dust draws at half the default size.
        super.particleScale /= 2.0f;
    }
    
    static {
        initConstants();
    }
    
    // Constant table: 0, 1, 16, 0xFFFF
    private static void initConstants() {
        (ParticleBlockDust.constants = new int[4])[0] = " ".length() << (" ".length() << (" ".length() << " ".length())) & (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        ParticleBlockDust.constants[1] = " ".length();
        ParticleBlockDust.constants[2] = (0x9A ^ 0x9E) << (0x89 ^ 0x8B);
        ParticleBlockDust.constants[3] = 9626 + 34648 - 27796 + 33861 + (3312 + 1120 - 3918 + 3175 << " ".length()) - (792 + 620 - 1220 + 697 << (" ".length() << " ".length())) + (1551 + 1031 - -1316 + 1789 << " ".length());
    }
    
    public static class BlockDustFactory implements EntityFactory
    {
        private static int[] constants;
        
        // The item id is the first parameter, the optional metadata the second
        @Override
        public Particle create(final int particleID, final World world, final double xCoord, final double yCoord, final double zCoord, final double xSpeed, final double ySpeed, final double zSpeed, final int... parameters) {
            int metadata;
            // parameters must hold at least one value, because index 0 is read for the item id;
            // {5, 3} gives item 5 with metadata 3, and {5} falls back to metadata 0.
            if (isGreater(parameters.length, BlockDustFactory.constants[0])) {
                metadata = parameters[BlockDustFactory.constants[0]];
            }
            else {
                metadata = BlockDustFactory.constants[1];
            }
            return new ParticleBlockDust(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed, Item.getById(parameters[BlockDustFactory.constants[1]]), metadata);
        }
        
        static {
            initConstants();
        }
        
        // Constant table: 1, 0
        private static void initConstants() {
            (BlockDustFactory.constants = new int[2])[0] = " ".length();
            BlockDustFactory.constants[1] = (((0xD8 ^ 0xC5 ^ (" ".length() << "   ".length())) << (" ".length() << " ".length())) & ((108 + 51 - 63 + 41 ^ (0x96 ^ 0xB1) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length()));
        }
        
        private static boolean isGreater(final int n, final int n2) {
            return n > n2;
        }
    }
    
    public static class PlainFactory implements EntityFactory
    {
        @Override
        public Particle create(final int particleID, final World world, final double xCoord, final double yCoord, final double zCoord, final double xSpeed, final double ySpeed, final double zSpeed, final int... parameters) {
            // Ignores the speeds and parameters, so the dust starts with the base constructor's
            // motion and metadata 0.
            return new ParticleBlockDust(world, xCoord, yCoord, zCoord, Items.PLAIN_DUST);
        }
    }
    
    public static class DefaultFactory implements EntityFactory
    {
        @Override
        public Particle create(final int particleID, final World world, final double xCoord, final double yCoord, final double zCoord, final double xSpeed, final double ySpeed, final double zSpeed, final int... parameters) {
            // Same as PlainFactory but with a different fixed item.
            return new ParticleBlockDust(world, xCoord, yCoord, zCoord, Items.DEFAULT_DUST);
        }
    }
}
