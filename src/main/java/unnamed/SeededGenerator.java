package unnamed;

import com.google.common.base.Predicate;

import java.util.List;
import java.util.Random;

/**
 * Every position reports RegistryBootstrap.emptyBlock, every write, light and entity call is
 * ignored, and needsSaving always reports false.
 */
public class SeededGenerator extends Chunk2 {
	
	private static int[] numbers;
	
	@Override
	public void removeEntityAtIndex(Entity2 entity, int index) {
	}
	
	static {
		initNumbers();
	}
	
	@Override
	public void removeEntity(Entity2 entity) {
	}
	
	private static void initNumbers() {
		numbers = new int[6];
		// numbers[0] is 1 and numbers[1] works out to 0, so numbers[0] != 0 yields true and
		// numbers[1] != 0 yields false.
		numbers[0] = " ".length();
		numbers[1] = (" ".length() << " ".length() ^ " ".length() << " ".length()) << " ".length() & (" ".length() << " ".length() ^ " ".length() << " ".length() << " ".length() ^ -" ".length());
		numbers[2] = 255;
		numbers[3] = 4987142;
		numbers[4] = 5947611;
		numbers[5] = 389711;
	}
	
	@Override
	public void generateSkylightMap() {
	}
	
	public SeededGenerator(World2 world, int x, int z) {
		super(world, x, z);
	}
	
	@Override
	public void setLight(LightType lightType, BlockPos2 pos, int value) {
	}
	
	private static boolean isEqual(int first, int second) {
		return first == second;
	}
	
	@Override
	public Block2 getBlock(BlockPos2 pos) {
		return RegistryBootstrap.emptyBlock;
	}
	
	@Override
	public boolean areLevelsEmpty(int startY, int endY) {
		// Always true, whatever the range.
		return numbers[0] != 0;
	}
	
	@Override
	public void onChunkLoad() {
	}
	
	@Override
	public BlockEntity getBlockEntity(BlockPos2 pos, Mode mode) {
		return null;
	}
	
	@Override
	public int getLight(LightType lightType, BlockPos2 pos) {
		// Each light type reports its own default, and setLight discards writes, so the value
		// never changes.
		return lightType.defaultValue;
	}
	
	@Override
	public void generateHeightMap() {
	}
	
	@Override
	public boolean canSeeSky(BlockPos2 pos) {
		return numbers[1] != 0;
	}
	
	@Override
	public int getLightOpacity(BlockPos2 pos) {
		// Every position is fully opaque at 255, and canSeeSky reports false.
		return numbers[2];
	}
	
	@Override
	public <T extends Entity2> void getEntitiesOfType(Class<? extends T> type, BoundingBox2 box, List<T> result, Predicate<? super T> filter) {
	}
	
	@Override
	public boolean needsSaving(boolean force) {
		return numbers[1] != 0;
	}
	
	@Override
	public void addEntity(Entity2 entity) {
	}
	
	@Override
	public void setChunkModified() {
	}
	
	@Override
	public boolean isAtLocation(int x, int z) {
		// True only when both coordinates equal this chunk's own.
		return (isEqual(x, this.chunkX) && isEqual(z, this.chunkZ) ? numbers[0] : numbers[1]) != 0;
	}
	
	@Override
	public int getHeight(int x, int z) {
		// Height is 0 for every column.
		return numbers[1];
	}
	
	@Override
	public void getEntitiesWithinBox(Entity2 except, BoundingBox2 box, List<Entity2> result, Predicate<? super Entity2> filter) {
	}
	
	@Override
	public void onChunkUnload() {
	}
	
	@Override
	public void removeBlockEntity(BlockPos2 pos) {
	}
	
	@Override
	public boolean isEmpty() {
		return numbers[0] != 0;
	}
	
	@Override
	public void setBlockEntity(BlockPos2 pos, BlockEntity blockEntity) {
	}
	
	@Override
	public int getLightSubtracted(BlockPos2 pos, int amount) {
		return numbers[1];
	}
	
	@Override
	public int getBlockMetadata(BlockPos2 pos) {
		return numbers[1];
	}
	
	@Override
	public Random getRandomWithSeed(long seed) {
		// The same world seed, chunk coordinates and seed argument always give the same sequence.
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
