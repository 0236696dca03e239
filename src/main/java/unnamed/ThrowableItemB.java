/*
 * Defines an item that always shows the enchantment glint. When right-clicked, it plays a sound,
 * spawns an OrbSpawnerEntity on the server and records a stat, and it uses one from the stack only
 * outside creative mode. The sound name is rebuilt when the class loads, in a fixed order:
 * initIntConstants supplies the indexes, initFileStrings extracts the encrypted text and key from
 * the source file name, and initDecodedStrings runs decryptBlowfish and clears the parts.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ThrowableItemB extends Item
{
    private static String[] stringParts;
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initFileStrings();
        initDecodedStrings();
    }

    @Override
    public boolean hasEffect(final ItemStack2 itemStack) {
        // intConstants[0] is 1, so every stack reports true.
        return ThrowableItemB.intConstants[0] != 0;
    }
    
    public ThrowableItemB() {
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
        "".length();
    }
    
    private static void initIntConstants() {
        intConstants = new int[3];
        ThrowableItemB.intConstants[0] = " ".length();
        // Both sides reduce to 86: 23 << 1 ^ 5 is 43, and shifted this gives 86; 187 ^ 144 is also
        // 43, which shifted gives 86 and XORed with -1 gives ~86; so 86 & ~86 is 0.
        ThrowableItemB.intConstants[1] = ((0x66 ^ 0x71) << " ".length() ^ (0xac ^ 0xa9)) << " ".length() & ((156 + 143 - 250 + 138 ^ (0x2f ^ 0x26) << (" ".length() << (" ".length() << " ".length()))) << " ".length() ^ -" ".length());
        ThrowableItemB.intConstants[2] = " ".length() << " ".length();
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initDecodedStrings() {
        decodedStrings = new String[ThrowableItemB.intConstants[0]];
        // Part 0 is the cipher text and part 1 is the key; the result goes into the single slot at
        // index 0.
        ThrowableItemB.decodedStrings[ThrowableItemB.intConstants[1]] = decryptBlowfish(ThrowableItemB.stringParts[ThrowableItemB.intConstants[1]], ThrowableItemB.stringParts[ThrowableItemB.intConstants[0]]);
        ThrowableItemB.stringParts = null;
    }

    private static String decryptBlowfish(final String encryptedMessage, final String key) {
        try {
            // The whole 16-byte MD5 digest of the key text becomes the Blowfish key with nothing
            // cut off; the cipher mode comes from intConstants[2], which is 2.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ThrowableItemB.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public ItemStack2 onItemRightClick(final ItemStack2 itemStack, final World world, final EntityPlayer player) {
        // Unlike ThrowableItemA, creative mode only skips the count decrement; the sound, the
        // entity and the stat still happen.
        if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            --itemStack.count;
        }
        // Pitch is 0.4 / (r * 0.4 + 0.8) with r in [0, 1), which keeps it between about 0.33 and
        // 0.5.
        world.playSoundAtEntity(player, ThrowableItemB.decodedStrings[ThrowableItemB.intConstants[1]], 0.5f, 0.4f / (ThrowableItemB.random.nextFloat() * 0.4f + 0.8f));
        if (isZero(world.isRemote ? 1 : 0)) {
            world.spawnEntity(new OrbSpawnerEntity(world, player));
            "".length();
        }
        player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
        return itemStack;
    }
    
    // The encrypted string and its key are carried in the class's source file name.
    private static void initFileStrings() {
        // Frame 0 is this method, so the file name is this class's own source file.
        final String s = new Exception().getStackTrace()[ThrowableItemB.intConstants[1]].getFileName();
        // If the ü marker is missing, lastIndexOf returns -1, substring throws, and class
        // initialization fails.
        ThrowableItemB.stringParts = s.substring(s.indexOf("\u00e4") + ThrowableItemB.intConstants[0], s.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
