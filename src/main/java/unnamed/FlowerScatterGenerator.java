package unnamed;

import net.minecraft.world.World;
import java.util.Random;

/**
 * Scatters host-derived blocks at random spots around position; a spot is set only if it passes
 * every check in generate.
 */
public class FlowerScatterGenerator extends Generator {
    private static int[] constants;

    private BiomeType host;
    private IBlockState2 blockState;

    public void configure(BiomeType host, BiomeType.Mode mode) {
        this.host = host;
        // The placed state is the host's default state with its type property set to mode, and it
        // stays fixed until configure is called again.
        this.blockState = host.getDefaultState().withProperty(host.getTypeProperty(), mode);
    }

    @Override
    public boolean generate(World world, Random rand, IntPos3 position) {

        // Makes 64 tries. The same spot can be drawn more than once, so fewer than 64 blocks may
        // be placed.
        for (int i = FlowerScatterGenerator.constants[0]; FlowerScatterGenerator.isLessThan(i, FlowerScatterGenerator.constants[1]); ++i) {
            // Each offset is the difference of two draws, so it peaks at zero: x and z span -7..7,
            // and y spans -3..3.
            final IntPos3 pos = position.offset(rand.nextInt(FlowerScatterGenerator.constants[2]) - rand.nextInt(FlowerScatterGenerator.constants[2]), rand.nextInt(FlowerScatterGenerator.constants[3]) - rand.nextInt(FlowerScatterGenerator.constants[3]), rand.nextInt(FlowerScatterGenerator.constants[2]) - rand.nextInt(FlowerScatterGenerator.constants[2]));

            // Worlds without a sky only accept positions below the top layer.
            if (isTrue(world.isAirBlock(pos) ? 1 : 0) && (!isTrue(world.provider.getHasNoSky() ? 1 : 0) || FlowerScatterGenerator.isLessThan(pos.getY(), FlowerScatterGenerator.constants[4])) && isTrue(this.host.canBlockStay(world, pos, this.blockState) ? 1 : 0))
                world.setBlockState(pos, this.blockState, FlowerScatterGenerator.constants[5]);
        }

        // Always true, whether or not any try placed a block.
        return (FlowerScatterGenerator.constants[6] != 0);
    }

    public FlowerScatterGenerator(BiomeType host, BiomeType.Mode mode) {
        this.configure(host, mode);
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    static {
        FlowerScatterGenerator.initConstants();
    }

    private static void initConstants() {
        (FlowerScatterGenerator.constants = new int[7])[0] = ((0x14 ^ 0x37 ^ (0xD9 ^ 0xC0) << (" ".length() << " ".length())) & (156 + 33 - -2 + 20 ^ (0x51 ^ 0x74) << (" ".length() << " ".length()) ^ -" ".length()));
        FlowerScatterGenerator.constants[1] = (" ".length() << ("   ".length() << " ".length()));
        FlowerScatterGenerator.constants[2] = (" ".length() << "   ".length());
        FlowerScatterGenerator.constants[3] = (" ".length() << (" ".length() << " ".length()));
        FlowerScatterGenerator.constants[4] = (0xEB ^ 0x9C) + ((0x90 ^ 0x89) << (" ".length() << " ".length())) - (0x46 ^ 0x6F) + (3 ^ 0x4E);
        FlowerScatterGenerator.constants[5] = (" ".length() << " ".length());
        FlowerScatterGenerator.constants[6] = " ".length();
    }
}
