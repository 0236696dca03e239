/*
 * A rail-like block whose state carries a Stage property, mapped to and from metadata, and which
 * reshapes itself when a neighbouring signal source changes while the rail has a given number of
 * connections. The static initializer must run its steps in order: the numeric constants first,
 * because the later steps index with them, then the file-name parts, then decryption of the
 * property name that goes to the registry. If decryption fails, that name is null.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StatefulBlock extends RailBlock {

    private static String[] fileNameParts;

    public static final EnumRegistry<Stage> stageProperty;
    private static String[] decryptedStrings;
    private static int[] constants;

    static
    {
        initConstants();
        initFileNameParts();
        initDecryptedStrings();
        stageProperty = EnumRegistry.ofAll(decryptedStrings[constants[0]], Stage.class);
    }

    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = (0x53 ^ 0x40) << " ".length() & ~((0xa6 ^ 0xb5) << " ".length());
        constants[1] = "   ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
    }

    // the encrypted strings and their key are stored in the source file name, between "\u00e4" and "\u00fc", separated by "\u00f6"
    private static void initFileNameParts()
    {
        // Takes the source file name from a stack frame of a fresh exception, chosen by
        // constants[0].
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + constants[2],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecryptedStrings()
    {
        decryptedStrings = new String[constants[2]];
        decryptedStrings[constants[0]] = decrypt(fileNameParts[constants[0]], fileNameParts[constants[2]]);
        // Drops the parts once they have been used, so they are not kept for the life of the
        // class.
        fileNameParts = null;
    }

    @Override
    public int getStageMeta(IBlockState2 state){
        return state.getValue(stageProperty).getMetadata();
    }

    @Override
    public IBlockState2 getStateFromMeta(int meta) {
        // Keeps the default state's other properties and replaces only the stage with the one for
        // this metadata.
        return getDefaultState().withProperty(stageProperty, RailBlock.Stage.byMetadata(meta));
    }
    protected StatefulBlock() {
        super(constants[0] != 0);
        // The default orientation is north-south until a shape update changes it.
        setDefaultState(blockState.getDefaultState().withProperty(stageProperty, RailBlock.Stage.NORTH_SOUTH));
    }

    @Override
    public NamedValueType<Stage> getProperty() {
        return stageProperty;
    }

    @Override
    protected StateContainer createBlockState() {
        return new StateContainer(this, stageProperty);
    }

    @Override
    protected void checkAndUpdate(World world, IntPos3 pos, IBlockState2 state, Block rel) {
        // Only neighbour changes from signal-source blocks are acted on; other blocks leave the
        // shape alone.
        if (isTrue(rel.isSignalSource() ? 1 : 0)) {
            RailBlock.Power p = new RailBlock.Power(world, pos, state);

            // Recomputes the shape only when the rail's connection count equals constants[1].
            if (isEqual(p.countConnections(), constants[1])) {
                updateShape(world, pos, state, constants[0] != 0);
            }
        }
    }

    private static boolean isTrue(int i) {
        return i != 0;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    /**
     * Hashes the key string with MD5 and uses the digest bytes as the Blowfish key. The input is
     * Base64-decoded before the cipher runs, and the output is read as UTF-8. Any exception is
     * printed and null is returned.
     */
    private static String decrypt(final String input, final String keyAsString) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(keyAsString.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = digestOfPassword;
            SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");

            cipher.init(constants[3], key);


            byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(plainText, StandardCharsets.UTF_8);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
