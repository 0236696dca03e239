/*
 * Builds chunks that lay out the block states of every registered block as a grid, one state per
 * odd positive x and z column at height 70 above a barrier floor at height 60. The static block
 * must run in order: initConstants fills the numbers the string steps use, decodeStrings reads
 * encoded text from the source file name, initStrings decrypts the one name that getName returns,
 * and only then are the state list and grid size built. getItemAt turns a block position into
 * chunk coordinates for getCellAt, which asks getCachedBlockState for each column's state. Several
 * other Widget methods return fixed values.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockStateChunkGenerator implements Widget {
	private static final List<IBlockState2> blockStates = Lists.newArrayList();
	private static final int gridWidth;
	private static final int gridHeight;
	private final World world;
	/**
	 * Filled by initConstants: indices 0 to 6 hold 0, 16, 60, 70, 2, 1 and 4.
	 */
	private static int[] constants;
	private static String[] encodedStrings;
	private static String[] decodedStrings;
	
	static {
		initConstants();
		decodeStrings();
		initStrings();

		for (Block block : Block.blockRegistry)
			blockStates.addAll(block.getStateContainer().getStates());

		// Width is the ceiling of the square root of the state count, and height is enough rows to
		// hold the rest; for 10 states, width is 4 and height is ceil(10 / 4) = 3.
		gridWidth = FastMath.ceil(FastMath.sqrt((float) blockStates.size()));
		gridHeight = FastMath.ceil(blockStates.size() / (float) gridWidth);
	}

	public BlockStateChunkGenerator(final World world)
	{
		this.world = world;
	}
	
	// The encoded strings and their key are stored in the source file name
	private static void decodeStrings() {
		// constants[0] is 0, so the stack element is this method itself, and the name is this
		// class's source file name.
		final String file = new Exception().getStackTrace()[constants[0]].getFileName();
		// Text after the first ä (skipped by adding 1) up to the last ü is split on ö; index 0 is
		// the cipher text and index 1 its key.
		encodedStrings = file.substring(
			file.indexOf("\u00e4") + constants[5],
			file.lastIndexOf("\u00fc")
		).split("\u00f6");
	}

	@Override
	public int getCount() {
		return constants[0];
	}

	@Override
	public boolean containsCell(int x, int z) {
		return constants[5] != 0;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}
	
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	private static boolean isLess(int left, int right) {
		return left < right;
	}

	@Override
	public boolean isEmpty() {
		// constants[0] is 0, so this returns false.
		return constants[0] != 0;
	}

	@Override
	public boolean moveItem(Widget widget, Chunk chunk,int x, int z) {
		return constants[0] != 0;
	}

	@Override
	public boolean isVisible() {
		return constants[5] != 0;
	}
	
	private static void initStrings() {
		decodedStrings = new String[constants[5]];
		decodedStrings[constants[0]] = decryptString(encodedStrings[constants[0]], encodedStrings[constants[5]]);
		// The encoded parts are dropped once the single decrypted name is stored.
		encodedStrings = null;
	}

	@Override
	public void attachChild(Widget widget, int x, int z) {
	}

	@Override
	public String getName() {
		return decodedStrings[constants[0]];
	}

	@Override
	public IntPos3 resolveValue(World world, String name,
			IntPos3 pos) {
		return null;
	}

	@Override
	public List<BiomeGenBase.SpawnEntry> findMatches(EnumCreatureType creatureType,IntPos3 pos) {
		// Spawn entries come from the biome at pos in the world given to the constructor, not from
		// any chunk built here.
		final BiomeGenBase biome = world.getBiome(pos);
		return biome.getSpawnableList(creatureType);
	}

	@Override
	public void clear() {
	}

	@Override
	public void placeItem(Chunk chunk, int x, int z) {
	}

	@Override
	public boolean handleEvent(boolean flag, Biome2 listener) {
		return constants[5] != 0;
	}

	private static boolean isLessOrEqual(int left,	int right) {
		return left <= right;
	}

	@Override
	public Chunk getCellAt(int chunkX, int chunkZ) {
		final BlockStorage2 chunkStorage = new BlockStorage2();
		
		// Both loops run from 0 to 15 over the chunk's local x and z.
		for (int x = constants[0]; isLess(x, constants[1]); x ++) {
			for (int z = constants[0]; isLess(z, constants[1]); z ++) {
				int worldX = chunkX * constants[1] + x;
				int worldZ = chunkZ * constants[1] + z;

				// Every column gets a barrier at y 60; a state, when one exists, sits at y 70.
				chunkStorage.setStateAt(x, constants[2], z, Blocks.barrier.getDefaultState());
	
				IBlockState2 state = getCachedBlockState(worldX, worldZ);
				if (isNotNull(state))
					chunkStorage.setStateAt(x, constants[3], z, state);
			}
		}
		
		final Chunk chunk = new Chunk(world, chunkStorage, chunkX, chunkZ);
		chunk.generateSkylightMap();
		
		// Asks for the 16 by 16 area that starts at the chunk's first block; the loop below copies
		// each entry's id into the chunk's biome bytes by index.
		final BiomeGenBase[] biomes = world.getBiomeProvider().fillTypesDefault(null, chunkX * constants[1], chunkZ * constants[1], constants[1], constants[1]);
        final byte[] bytes = chunk.getBiomeArray();
        
        for (int i = constants[0]; isLess(i, bytes.length); i ++)
            bytes[i] = (byte) biomes[i].id;
		
        chunk.generateSkylightMap();
	    return chunk;
	}

	private static String decryptString(String encrypted, String key) {
		try {
			// The key is the 16-byte MD5 digest of the key text in UTF-8.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			
			// Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 decoded before decryption.
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure is printed and null is returned, so getName would then give null.
			e.printStackTrace();
		}
		
		return null;
	}
	
	// Only odd positive coordinates hold a state; each maps to one cell of the grid
	public static IBlockState2 getCachedBlockState(int x, int z) {
		IBlockState2 state = null;
		
		// x % 2 is nonzero only for odd values, so even columns and any x or z at or below 0 stay
		// empty.
		if (isPositive(x) && isPositive(z) && 
			isNonZero(x % constants[4]) && 
			isNonZero(z % constants[4])
		) {
        	x /= constants[4];
        	z /= constants[4];
        	
        	if (isLessOrEqual(x, gridWidth) && isLessOrEqual(z, gridHeight)) {
            	// Example with 10 states and width 4: x 5 and z 3 halve to 2 and 1, giving index
            	// 2*4+1 = 9, the last state; x 7 and z 5 give 3 and 2, index 14, past the list, so
            	// the result is null.
            	int index = FastMath.abs(x * gridWidth + z);
            	
                if (isLess(index, blockStates.size()))
                    state = blockStates.get(index);
        	}
        }	    
		return state;
	}

	@Override
	public Chunk getItemAt(IntPos3 pos) {
		// Shifting by 4 divides by 16 and rounds toward negative infinity, so block -1 lies in
		// chunk -1.
		return getCellAt(pos.getX() >> constants[6] , pos.getZ() >> constants[6]);

	}
	
	private static void initConstants() {
		constants = new int[7];
		constants[0]  = 3 << 2 & ~(3 << 2);
		constants[1]  = 1 << (1 << 2);
		constants[2]  = (0x5e ^ 0x51) << 2;
		constants[3]  = (0x66 ^ 0x45) << 1;
		constants[4]  = 1 << 1;
		constants[5]  = 1;
		constants[6]  = 1 << 2;
	} 
}
