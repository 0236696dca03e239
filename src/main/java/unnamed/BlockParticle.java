/*
 * Renders a block-textured particle as a camera-facing quad and tints it from its source block.
 * The constructor takes the block's sprite and gravity and starts from a grey colour at half
 * scale. updateBrightness or setBlockPos then multiply that colour by channels unpacked from a
 * packed int and store the position used for lighting. renderParticle interpolates the position
 * for the partial tick and takes texture coordinates from the sprite when one is set. It emits
 * four vertices carrying light values from getBrightnessForRender, which reads pos; the factory
 * calls updateBrightness so pos is set before rendering.
 */
package unnamed;

import net.minecraft.client.Minecraft;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class BlockParticle extends Particle
{
	private static int[] constants;

    static {initConstants();}

	@Override
	public int getRenderLayer() {
		// Every block particle reports the same render layer, held in a constant.
		return BlockParticle.constants[3];
	}

    private static boolean isSame(final Object block, final Object air) {
        return block == air;
    }
	
	/**
	 * Source of the sprite, gravity and tint, assigned once in the constructor.
	 */
	private IBlockState2 blockState;
	/**
	 * Position sampled for world light in getBrightnessForRender; stays null until setBlockPos or
	 * updateBrightness runs.
	 */
	private IntPos3 pos;
	
	protected BlockParticle(final World world, final double x, final double y, final double z,
			final double velX, final double velY, final double velZ, final IBlockState2 blockState) {
		super(world, x, y, z, velX, velY, velZ);
		this.blockState = blockState;
		this.setParticleTextureIndex(Minecraft.getMinecraft().getBlockRendererDispatcher().getContext().getSprite(blockState));
		this.particleGravity = blockState.getBlock().blockParticleGravity;
		this.particleRed = 0.6f;
		this.particleGreen = 0.6f;
		this.particleBlue = 0.6f;
		// Halved here, then multiplied by 0.1 in renderParticle to give the quad's half-size.
		this.particleScale /= 2.0f;
	}
	
	@Override
	public void renderParticle(final VertexBuffer worldRendererIn, final Entity entityIn, final float partialTicks, final float rotationX, final float rotationZ, final float rotationYZ, final float rotationXY, final float rotationXZ) {
		// Fallback UVs pick a quarter-cell of a 16-cell grid from the texture offsets, e.g.
		// textureX 2 and offset 1 give u1 = (2 + 0.25) / 16 = 0.140625; the added width is just
		// under 1/64, a quarter of one cell.
		float u1 = (this.textureX + this.textureOffsetX / 4.0f) / 16.0f;
		float u2 = u1 + 0.015609375f;
		float v1 = (this.textureY + this.textureOffsetY / 4.0f) / 16.0f;
		float v2 = v1 + 0.015609375f;
		final float scale = 0.1f * this.particleScale;
		
		// With a sprite, the offsets select a quarter of it in 0–16 pixel space, e.g. offset 2
		// maps to 8..12, converted through the sprite's interpolation.
		if (isNotNull(this.particleTexture)) {
			u1 = this.particleTexture.interpolateX(this.textureOffsetX / 4.0f * 16.0f);
			u2 = this.particleTexture.interpolateX((this.textureOffsetX + 1.0f) / 4.0f * 16.0f);
			v1 = this.particleTexture.interpolateY(this.textureOffsetY / 4.0f * 16.0f);
			v2 = this.particleTexture.interpolateY((this.textureOffsetY + 1.0f) / 4.0f * 16.0f);
		}
		
		// Blends the previous and current positions by partialTicks, then subtracts the shared
		// interpPos offsets.
		final float posX = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTicks - BlockParticle.interpPosX);
		final float posY = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTicks - BlockParticle.interpPosY);
		final float posZ = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - BlockParticle.interpPosZ);
		final int brightness = this.getBrightnessForRender(partialTicks);
		// Both parts come from the one packed brightness value, split with a shared shift and
		// mask.
		final int skyLight = brightness >> BlockParticle.constants[0] & BlockParticle.constants[4];
		final int blockLight = brightness & BlockParticle.constants[4];
		
		// The corners go in UV order (u1,v2), (u1,v1), (u2,v1), (u2,v2), each pushed along the
		// rotation vectors by scale.
		worldRendererIn.putPosition(
		        posX - rotationX * scale - rotationXY * scale, 
				posY - rotationZ * scale, 
				posZ - rotationYZ * scale - rotationXZ * scale)
				.putXY(u1, v2)
				.putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f)
				.putValuePair(skyLight, blockLight)
				.nextVertex();
		worldRendererIn.putPosition(
				posX - rotationX * scale + rotationXY * scale, 
				posY + rotationZ * scale, 
				posZ - rotationYZ * scale + rotationXZ * scale)
				.putXY(u1, v1)
				.putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f)
				.putValuePair(skyLight, blockLight)
				.nextVertex();
		worldRendererIn.putPosition(
				posX + rotationX * scale + rotationXY * scale, 
				posY + rotationZ * scale, 
				posZ + rotationYZ * scale + rotationXZ * scale)
				.putXY(u2, v1)
				.putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f)
				.putValuePair(skyLight, blockLight)
				.nextVertex();
		worldRendererIn.putPosition(
				posX + rotationX * scale - rotationXY * scale, 
				posY - rotationZ * scale, 
				posZ + rotationYZ * scale - rotationXZ * scale)
				.putXY(u2, v2)
				.putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f)
				.putValuePair(skyLight, blockLight)
				.nextVertex();
	}
	
	/**
	 * Stores pos and, for non-air blocks, multiplies each channel by a masked field of the
	 * getStrongPower result divided by 255, e.g. a field of 255 leaves the channel unchanged.
	 * Channels are multiplied rather than assigned, so a second call compounds the tint.
	 */
	public BlockParticle setBlockPos(final IntPos3 pos) {
		this.pos = pos;
		// Air skips tinting, but pos has already been stored.
		if (isSame(this.blockState.getBlock(), Blocks.air)) {
			return this;
		}
		final int canPlaceAt = this.blockState.getBlock().getStrongPower((Lookup)this.world, pos, 0);
		this.particleRed *= (canPlaceAt >> BlockParticle.constants[0] & BlockParticle.constants[1]) / 255.0f;
		this.particleGreen *= (canPlaceAt >> BlockParticle.constants[2] & BlockParticle.constants[1]) / 255.0f;
		this.particleBlue *= (canPlaceAt & BlockParticle.constants[1]) / 255.0f;
		return this;
	}
	
	/**
	 * Takes pos from the particle's own coordinates, then tints from the block's state colour
	 * using the same unpacking as setBlockPos.
	 */
	public BlockParticle updateBrightness() {
		this.pos = new IntPos3(this.posX, this.posY, this.posZ);
		final Block block = this.blockState.getBlock();
		if (isSame(block, Blocks.air)) {
			return this;
		}
		final int packedLightmap = block.getStateColor(this.blockState);
		this.particleRed *= (packedLightmap >> BlockParticle.constants[0] & BlockParticle.constants[1]) / 255.0f;
		this.particleGreen *= (packedLightmap >> BlockParticle.constants[2] & BlockParticle.constants[1]) / 255.0f;
		this.particleBlue *= (packedLightmap & BlockParticle.constants[1]) / 255.0f;
		return this;
	}

    private static void initConstants() {
        (BlockParticle.constants = new int[6])[0] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        BlockParticle.constants[1] = 199 + 232 - 265 + 89;
        BlockParticle.constants[2] = " ".length() << "   ".length();
        BlockParticle.constants[3] = " ".length();
        BlockParticle.constants[4] = (2899 + 4118 - -1851 + 1901 << (" ".length() << " ".length())) + (946 + 1617 - 891 + 331) - -(288 + 170 - 153 + 180) + (15787 + 6851 - 11925 + 9258);
        BlockParticle.constants[5] = (0x5E ^ 0x4D) << (" ".length() << " ".length()) & ~((0x1A ^ 9) << (" ".length() << " ".length()));
    }

    private static boolean isNotNull(final Object particleTexture) {
        return particleTexture != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
	
	/**
	 * Prefers the parent's brightness. Only when that is zero does the result fall back to the
	 * world level at pos if its block is loaded, or else to the default constant.
	 */
	@Override
	public int getBrightnessForRender(final float partialTicks) {
		final int brightnessForRender = super.getBrightnessForRender(partialTicks);
		final int defaultValue = BlockParticle.constants[5];
        int n;
        if (isNonZero(this.world.isBlockLoaded(this.pos) ? 1 : 0)) {
			n = this.world.getLevel(this.pos, defaultValue);
		} else {
			n = defaultValue;
		}
		final int brightForRender = n;
        int n2;
        if (isZero(brightnessForRender)) {
			n2 = brightForRender;
		} else {
			n2 = brightnessForRender;
		}
		return n2;
	}
	
	public static class BlockParticleFactory implements EntityFactory
	{
        private static int[] constants;

        static {
            initConstants();
        }

		@Override
		public Particle create(final int particleID, final World world, final double x, final double y, final double z, final double velX, final double velY, final double velZ, final int... args) {
			// The state id is taken from args at index constants[0]; an args array shorter than
			// that throws.
			return new BlockParticle(world, x, y, z, velX, velY, velZ, Block.stateIds.byId(args[BlockParticleFactory.constants[0]])).updateBrightness();
		}

        private static void initConstants() {
            (BlockParticleFactory.constants = new int[1])[0] = (99 + 31 - 59 + 78 ^ (0x94 ^ 0xBD) << (" ".length() << " ".length())) & (0x3D ^ 0x64 ^ (0x92 ^ 0x9F) << "   ".length() ^ -" ".length());
        }
	}
}
