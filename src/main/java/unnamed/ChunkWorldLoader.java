package unnamed;

public class ChunkWorldLoader extends Biome {
	private static int[] constants;
	static {
		initConstants();
	}

	public ChunkWorldLoader(int id) {
		super(id);
		Registry.clear();
		topBlock = RegistryBootstrap.surfaceBlock.getDefaultState();
		fillerBlock = RegistryBootstrap.surfaceBlock.getDefaultState();
		// Trees get -999 and dead bushes, reeds and cacti get 0, written to static fields shared
		// beyond this instance.
		PlayerNameCommand.treesPerChunk = constants[0];
		PlayerNameCommand.deadBushesPerChunk = constants[1];
		PlayerNameCommand.reedsPerChunk = constants[1];
		PlayerNameCommand.cactiPerChunk = constants[1];
	}

	private static void initConstants() {
		constants = new int[2];
		constants[0] = -999;
		constants[1] = 0;
	}
}
