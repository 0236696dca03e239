/*
 * Presents a chunk that holds nothing: every block reads as air, entity and block-entity methods
 * do nothing, and the remaining queries answer with fixed values from a constant table filled once
 * in the static initializer. The chunk reports itself empty, never in need of saving and without
 * sky access, while still matching its own coordinates and producing a per-chunk Random from the
 * world seed.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.util.List;
import java.util.Random;

public class SeededGenerator extends Chunk {
	
	private static int[] numbers;
	
	/**
	 * Entity add and remove calls are ignored, so no entities are ever tracked here.
	 */
	@Override
	public void removeEntityAtIndex(Entity entity, int index) {
	}
	
	static {
		initNumbers();
	}
	
	@Override
	public void removeEntity(Entity entity) {
	}
	
	private static void initNumbers() {
		numbers = new int[6];
		numbers[0] = " ".length();
		// Evaluates to 0 because both operands of the first XOR are equal; with numbers[0] at 1,
		// comparisons against zero below give true for index 0 and false for index 1.
		numbers[1] = (" ".length() << " ".length() ^ " ".length() << " ".length()) << " ".length() & (" ".length() << " ".length() ^ " ".length() << " ".length() << " ".length() ^ -" ".length());
		// Returned as the light opacity for every position.
		numbers[2] = 255;
		numbers[3] = 4987142;
		numbers[4] = 5947611;
		numbers[5] = 389711;
	}
	
	@Override
	public void generateSkylightMap() {
	}
	
	public SeededGenerator(World world, int x, int z) {
		super(world, x, z);
	}
	
	@Override
	public void setLight(LightType lightType, IntPos3 pos, int value) {
	}
	
	private static boolean isEqual(int first, int second) {
		return first == second;
	}
	
	@Override
	public Block getBlock(IntPos3 pos) {
		return Blocks.air;
	}
	
	@Override
	public boolean areLevelsEmpty(int startY, int endY) {
		// numbers[0] is 1, so any range of levels counts as empty.
		return numbers[0] != 0;
	}
	
	@Override
	public void onChunkLoad() {
	}
	
	@Override
	public BlockEntity getBlockEntity(IntPos3 pos, Mode mode) {
		return null;
	}
	
	@Override
	public int getLight(LightType lightType, IntPos3 pos) {
		// Each light type reports its own default, so no stored light is consulted.
		return lightType.defaultValue;
	}
	
	@Override
	public void generateHeightMap() {
	}
	
	@Override
	public boolean canSeeSky(IntPos3 pos) {
		return numbers[1] != 0;
	}
	
	@Override
	public int getLightOpacity(IntPos3 pos) {
		return numbers[2];
	}
	
	@Override
	public <T extends Entity> void getEntitiesOfType(Class<? extends T> type, AxisAlignedBB2 box, List<T> result, Predicate<? super T> filter) {
	}
	
	@Override
	public boolean needsSaving(boolean force) {
		// Always false, so the chunk never asks to be written out.
		return numbers[1] != 0;
	}
	
	@Override
	public void addEntity(Entity entity) {
	}
	
	@Override
	public void setChunkModified() {
	}
	
	@Override
	public boolean isAtLocation(int x, int z) {
		// True only when both coordinates equal this chunk's chunkX and chunkZ.
		return (isEqual(x, this.chunkX) && isEqual(z, this.chunkZ) ? numbers[0] : numbers[1]) != 0;
	}
	
	@Override
	public int getHeight(int x, int z) {
		// The height is 0 for every column.
		return numbers[1];
	}
	
	@Override
	public void getEntitiesWithinBox(Entity except, AxisAlignedBB2 box, List<Entity> result, Predicate<? super Entity> filter) {
	}
	
	@Override
	public void onChunkUnload() {
	}
	
	@Override
	public void removeBlockEntity(IntPos3 pos) {
	}
	
	@Override
	public boolean isEmpty() {
		return numbers[0] != 0;
	}
	
	@Override
	public void setBlockEntity(IntPos3 pos, BlockEntity blockEntity) {
	}
	
	@Override
	public int getLightSubtracted(IntPos3 pos, int amount) {
		return numbers[1];
	}
	
	@Override
	public int getBlockMetadata(IntPos3 pos) {
		return numbers[1];
	}
	
	@Override
	public Random getRandomWithSeed(long seed) {
		// The chunkX terms multiply in int and can wrap before joining the long world seed, while
		// the L literal widens only the chunkZ square product; for chunkX=1 and chunkZ=0 this adds
		// 4987142 + 5947611 = 10934753 to the world seed before XOR with seed.
		return new Random(((getWorld().getSeed() +
				this.chunkX * this.chunkX * numbers[3] +
				this.chunkX * numbers[4] +
				this.chunkZ * this.chunkZ * 4392871L +
				this.chunkZ * numbers[5]) ^
				seed));
	}
	
	@Override
	public void addBlockEntity(BlockEntity blockEntity) {
	}
}
