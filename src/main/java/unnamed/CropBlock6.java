/*
 * Redstone-emitting block whose output power follows how many entities are inside its selection
 * box, scaled onto 0 to 15 and capped by maxCount. The power lives in the age property:
 * getInputPower computes it, withPower writes it into a state, and getPowerOutput, getAgeFromState
 * and getStateForAge read that value or build states from it. Static setup must run in order.
 * initConstants fills the indices that loadKeyParts and decodeStrings use, and the later static
 * block builds age from the decoded name, so it has to stay below the first one.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CropBlock6 extends RedstoneBlockBase {

    /**
     * Number of entities at which the output power reaches its maximum.
     */
    private final int maxCount;

    private static String[] keyParts;
    private static int[] constants;

    private static String[] strings;

    static {
        // Order matters here, because both loaders index keyParts and strings through the
        // constants array.
        initConstants();
        loadKeyParts();
        decodeStrings();
    }

    @Override
    protected StateContainer createBlockState() {
        // The array length is constants[2], which is one, so age is the only property of this
        // block's states.
        NamedValueType[] properties = new NamedValueType[constants[2]];
        properties[constants[0]] = age;
        return new StateContainer(this, properties);
    }

    @Override
    public int getLightOpacity(World world) {
        return constants[1];
    }

    /**
     * Returns the power stored in the given state.
     */
    @Override
    protected int getPowerOutput(IBlockState2 state) {
        return state.getValue(age).intValue();
    }

    @Override
    public int getAgeFromState(IBlockState2 state) {
        return state.getValue(age).intValue();
    }

    private static void initConstants() {
        (constants = new int[4])[0] = ((9 ^ 0x54) << " ".length() ^ 53 + 128 - 134 + 112) & (" ".length() << "   ".length() ^ (0x65 ^ 0x48) ^ -" ".length());
        CropBlock6.constants[1] = (0x2e ^ 0x41 ^ (0x32 ^ 7) << " ".length()) << " ".length();
        CropBlock6.constants[2] = 1;
        CropBlock6.constants[3] = (0x37 ^ 0x10) << (" ".length() << " ".length()) ^ 99 + 6 - 16 + 58;
    }

    /**
     * Computes the output power from the number of entities in the selection box, capped at {@link #maxCount}.
     */
    @Override
    protected int getInputPower(World world, IntPos3 pos) {
        // Capping by maxCount keeps count at zero or below whenever maxCount is zero or negative,
        // so the division below only runs with a positive maxCount.
        int count = Math.min(world.getEntitiesWithinAABB(Entity.class, this.getSelectionBox(pos)).size(), this.maxCount);
        if (count > 0) {
            // For example, maxCount 4 and 3 entities give 0.75, and 0.75 times 15 is 11.25 before
            // FastMath.ceil is applied.
            float ratio = (float) Math.min(this.maxCount, count) / (float) this.maxCount;
            return FastMath.ceil(ratio * 15.0F);
        } else {
            // With no entities the result is constants[0], the same age value the constructor uses
            // for the default state.
            return constants[0];
        }
    }

    /**
     * Convert the given metadata into a BlockState
     */
    @Override
    public IBlockState2 getStateForAge(int value) {
        return this.getDefaultState().withProperty(age, Integer.valueOf(value));
    }

    /**
     * Decode a Base64 string and XOR it with the key
     *
     * @param encodedString input string
     * @param decodeKey     key to decode
     * @return decoded string
     */
    private static String xorDecode(String encodedString, String decodeKey) {
        // After Base64 decoding, each character is XORed with the key character at its position
        // modulo the key length, so a key shorter than the text repeats across it.
        encodedString = new String(Base64.getDecoder()
                .decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] decodeChars = decodeKey.toCharArray();
        int keyIndex = 0;

        for (char encodedChar : encodedString.toCharArray()) {
            decodedString.append((char) (encodedChar ^ decodeChars[keyIndex % decodeChars.length]));
            keyIndex++;
        }

        return String.valueOf(decodedString);
    }


    protected CropBlock6(final Material material, final int maxCount, Palette color) {
        super(material, color);
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(age, Integer.valueOf(constants[0])));
        this.maxCount = maxCount;
    }

    protected CropBlock6(final Material material, final int maxCount) {
        this(material, maxCount, material.getPalette());
    }

    @Override
    protected IBlockState2 withPower(IBlockState2 state, int power) {
        return state.withProperty(age, Integer.valueOf(power));
    }


    private static void decodeStrings() {
        (strings = new String[constants[2]])[constants[0]] = xorDecode(keyParts[constants[0]], keyParts[constants[2]]);
        // keyParts is only needed once, so after this strings is the only holder of the decoded
        // result.
        CropBlock6.keyParts = null;
    }

    // The encoded text and its key are read from the compiled source file name
    private static void loadKeyParts() {
        // Takes the source file name from an element of a fresh stack trace created inside this
        // call.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        CropBlock6.keyParts = fileName.substring(fileName.indexOf("\u00e4") + CropBlock6.constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public static final IntRange age;

    static {
        // age runs from constants[0] to constants[3] under the decoded name, so it can only be
        // built after the first static block has run.
        age = IntRange.ofRange(CropBlock6.strings[CropBlock6.constants[0]], CropBlock6.constants[0], CropBlock6.constants[3]);
    }
}
