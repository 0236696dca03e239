/*
 * Defines an item that stacks to 16. When right-clicked outside creative mode, it uses one from
 * the stack, plays a sound, spawns a CloudEntity from the player on the server and records a stat.
 * The sound name is rebuilt when the class loads: initIntConstants must run first, then
 * initFileStrings takes the encoded text and key from the source file name, and initDecodedStrings
 * passes them to decodeXor, stores the result in decodedStrings[0] and clears stringParts.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ThrowableItemA extends Item {
    private static String[] stringParts;
    /**
     * After initIntConstants runs, this holds [16, 1, 0]; here the zero used for array indexing is
     * at index 2.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initFileStrings();
        initDecodedStrings();
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    public ThrowableItemA() {
        // 1 << (1 << (1 << 1)) is 1 << 4, so a stack holds at most 16.
        this.maxStackSize = ThrowableItemA.intConstants[0];
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
        "".length();
    }

    // The encoded string and its key are carried in the class's source file name.
    private static void initFileStrings() {
        // Index 0 picks this method's own frame, so the name is this class's source file.
        final String s = new Exception().getStackTrace()[ThrowableItemA.intConstants[2]].getFileName();
        ThrowableItemA.stringParts = s.substring(s.indexOf("\u00e4") + ThrowableItemA.intConstants[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        // One slot, since intConstants[1] is 1; it is filled from part 0 as the text and part 1 as
        // the key.
        decodedStrings = new String[ThrowableItemA.intConstants[1]];
        ThrowableItemA.decodedStrings[ThrowableItemA.intConstants[2]] = decodeXor(ThrowableItemA.stringParts[ThrowableItemA.intConstants[2]], ThrowableItemA.stringParts[ThrowableItemA.intConstants[1]]);
        ThrowableItemA.stringParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        ThrowableItemA.intConstants[0] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ThrowableItemA.intConstants[1] = " ".length();
        ThrowableItemA.intConstants[2] = (" ".length() << (" ".length() << (" ".length() << " ".length()))) & ~(" ".length() << (" ".length() << (" ".length() << " ".length())));
    }

    @Override
    public ItemStack2 onItemRightClick(final ItemStack2 itemStack3, final World world, final EntityPlayer player) {
        // In creative mode the click does nothing: no sound, no entity, no stat, and the stack
        // comes back unchanged.
        if (isNonZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            return itemStack3;
        }
        itemStack3.count -= ThrowableItemA.intConstants[1];
        // Pitch is 0.4 / (r * 0.4 + 0.8) with r in [0, 1), so it lies in (0.33, 0.5]; for example
        // r = 0.5 gives 0.4.
        world.playSoundAtEntity(player, ThrowableItemA.decodedStrings[ThrowableItemA.intConstants[2]], 0.5f, 0.4f / (ThrowableItemA.random.nextFloat() * 0.4f + 0.8f));
        // The entity is created only where world.isRemote is false, that is on the server.
        if (isZero(world.isRemote ? 1 : 0)) {
            world.spawnEntity(new CloudEntity(world, player));
            "".length();
        }
        // The stat is chosen by indexing ObjectRegistry.sideSlots with this item's numeric id.
        player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
        return itemStack3;
    }

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decodeXor(String encodedBase64, final String key) {
        // The Base64 bytes are read back as UTF-8 text first, so the XOR below works on chars
        // rather than raw bytes.
        encodedBase64 = new String(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key index starts at 0, so text char n is XORed with key char n mod the key length;
        // with a 3-char key, chars 0 to 3 use key chars 0, 1, 2, 0.
        int i = ThrowableItemA.intConstants[2];
        for (char c : encodedBase64.toCharArray()) {
            result.append((char) (c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if (" ".length() == -" ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }
}
