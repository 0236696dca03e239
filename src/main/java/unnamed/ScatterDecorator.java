/*
 * Defines a biome whose static setup loads a Blowfish-encrypted suffix for mutation names. Its
 * extraFeatures flag turns on a cover-block top layer, plus extra lakes and disks placed before
 * the base decoration. The static block must run initConstants, then loadStringParts, then
 * decryptStrings, since each step reads what the previous one stored. createMutation builds a new
 * instance with extraFeatures on and appends the decrypted suffix to this biome's name.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScatterDecorator extends BiomeGenBase
{
    private static int[] constants;
    private static String[] strings;
    private static String[] stringParts;

    static {
        initConstants();
        loadStringParts();
        decryptStrings();
    }

    private LakeGenerator lakeGenerator = new LakeGenerator();
    /**
     * Constructed with 4 from the constant table.
     */
    private DiskFeature diskFeature = new DiskFeature(ScatterDecorator.constants[0]);
    private boolean extraFeatures;

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private static void decryptStrings() {
        // The array has length 1; entry 0 is decrypted from part 0 using part 1 as the key, and
        // the parts are dropped afterwards.
        ScatterDecorator.strings = new String[ScatterDecorator.constants[6]];
        ScatterDecorator.strings[ScatterDecorator.constants[1]] = decrypt(ScatterDecorator.stringParts[ScatterDecorator.constants[1]], ScatterDecorator.stringParts[ScatterDecorator.constants[6]]);
        ScatterDecorator.stringParts = null;
    }

    private static String decrypt(final String data, final String key) {
        try {
            // The key is the 16-byte MD5 digest of the UTF-8 key text; the data is Base64-decoded
            // before decryption.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(ScatterDecorator.constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void decorate(final World world, final Random random, final IntPos3 intPos3) {
        // Three lakes and two disks are placed at surface positions 8..23 blocks into the area,
        // before super.decorate runs.
        if (isTrue(this.extraFeatures ? 1 : 0)) {
            for (int i = ScatterDecorator.constants[1]; lessThan(i, ScatterDecorator.constants[2]); ++i) {
                this.lakeGenerator.generate(world, random, world.getHeight(intPos3.offset(random.nextInt(ScatterDecorator.constants[3]) + ScatterDecorator.constants[4], ScatterDecorator.constants[1], random.nextInt(ScatterDecorator.constants[3]) + ScatterDecorator.constants[4])));
            }
            for (int i = ScatterDecorator.constants[1]; lessThan(i, ScatterDecorator.constants[5]); ++i) {
                this.diskFeature.generate(world, random, world.getHeight(intPos3.offset(random.nextInt(ScatterDecorator.constants[3]) + ScatterDecorator.constants[4], ScatterDecorator.constants[1], random.nextInt(ScatterDecorator.constants[3]) + ScatterDecorator.constants[4])));
            }
        }
        super.decorate(world, random, intPos3);
    }

    public ScatterDecorator(final int id, final boolean extraFeatures) {
        super(id);
        this.extraFeatures = extraFeatures;
        // Only instances with extraFeatures swap the top block; every instance clears the creature
        // spawn list.
        if (isTrue(this.extraFeatures ? 1 : 0)) {
            this.topBlock = Blocks.coverBlock.getDefaultState();
        }
        this.spawnableCreatureList.clear();
    }

    @Override
    protected BiomeGenBase createMutation(final int id) {
        // The mutation always has extraFeatures true, color 13828095, temperature 0.0 and rainfall
        // 0.5.
        final BiomeGenBase mutation = new ScatterDecorator(id, ScatterDecorator.constants[6] != 0).setColor(ScatterDecorator.constants[7], ScatterDecorator.constants[6] != 0).setBiomeName(String.valueOf(new StringBuilder().append(this.name).append(ScatterDecorator.strings[ScatterDecorator.constants[1]]))).setEnableSnow().setTemperatureRainfall(0.0f, 0.5f).setHeight(new Dimension(this.baseHeight + 0.1f, this.heightVariation + 0.1f));
        // These assignments come after the setHeight call and set base height to this biome's
        // value plus 0.3 and variation to its value plus 0.4.
        mutation.baseHeight = this.baseHeight + 0.3f;
        mutation.heightVariation = this.heightVariation + 0.4f;
        return mutation;
    }

    @Override
    public AbstractBiomeStructure getRandomTreeFeature(final Random random) {
        // Every call returns a new TreeFeature built with false.
        return new TreeFeature(ScatterDecorator.constants[1] != 0);
    }

    private static void initConstants() {
        (ScatterDecorator.constants = new int[8])[0] = 1 << (1 << 1);
        ScatterDecorator.constants[1] = 0;
        ScatterDecorator.constants[2] = (0 ^ 3);
        ScatterDecorator.constants[3] = 1 << (1 << 1 << 1);
        ScatterDecorator.constants[4] = 8;
        ScatterDecorator.constants[5] = 1 << (0 ^ 1);
        ScatterDecorator.constants[6] = (0 ^ 1);
        ScatterDecorator.constants[7] = 13828095;
    }

    // The encrypted text and its key are stored in the class's source file name.
    private static void loadStringParts() {
        // Stack frame 0 is this method itself, so getFileName gives this class's source file name;
        // the text between the first ä and the last ü is split on ö into the parts.
        final String fileName = new Exception().getStackTrace()[ScatterDecorator.constants[1]].getFileName();
        ScatterDecorator.stringParts = fileName.substring(fileName.indexOf("\u00e4") + ScatterDecorator.constants[6], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
