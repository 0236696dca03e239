/*
 * Defines an item that, when used on a block face, places RegistryBootstrap.registryEntry035 in
 * the neighbouring cell if that cell is air, and plays a sound whose name is recovered when the
 * class loads. The static block must run its steps in order. initIntConstants fills the numbers
 * that every later step indexes with. initFileStrings cuts the cipher text and key out of the
 * source file name. initDecodedStrings passes them to decryptDes, keeps the single result and
 * drops the parts.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PlaceBlockItem extends Item
{
    /**
     * Holds the cipher text at index 0 and the key at index 1 between initFileStrings and
     * initDecodedStrings, then is set to null.
     */
    private static String[] stringParts;
    private static String[] decodedStrings;
    /**
     * After initIntConstants runs, this holds [1, 0, 8, 2]; entries 0 and 1 also serve as true and
     * false in onItemUse.
     */
    private static int[] intConstants;
    
    static {
        initIntConstants();
        initFileStrings();
        initDecodedStrings();
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    public boolean onItemUse(final ItemStack2 itemStack, final EntityPlayer player, final World world, IntPos3 blockPos2, final EnumFacing enumFacing, final float n, final float n2, final float n3) {
        // On the client the method returns true at once, because intConstants[0] is 1, and leaves
        // placement, sound and stack changes to the server.
        if (isNonZero(world.isRemote ? 1 : 0)) {
            return PlaceBlockItem.intConstants[0] != 0;
        }
        // From here on the code works on the cell next to the clicked block, on the clicked face,
        // not on the clicked block itself.
        blockPos2 = blockPos2.stepAlongOne(enumFacing);
        if (isZero(player.canPlayerEdit(blockPos2, enumFacing, itemStack) ? 1 : 0)) {
            return PlaceBlockItem.intConstants[1] != 0;
        }
        // A block is placed only when the cell's material is the same Material.AIR instance; any
        // other block leaves the world unchanged.
        if (isSameRef(world.getBlockState(blockPos2).getBlock().getMaterial(), Material.AIR)) {
            // Pitch is (a - b) * 0.2 + 1, where a and b come from nextFloat, so it lies between
            // 0.8 and 1.2; for example a = 0.9 and b = 0.4 give 1.1.
            world.playSound(blockPos2.getX() + 0.5, blockPos2.getY() + 0.5, blockPos2.getZ() + 0.5, PlaceBlockItem.decodedStrings[PlaceBlockItem.intConstants[1]], 1.0f, (PlaceBlockItem.random.nextFloat() - PlaceBlockItem.random.nextFloat()) * 0.2f + 1.0f);
            world.setBlockState(blockPos2, RegistryBootstrap.registryEntry035.getDefaultState());
            "".length();
        }
        // Outside creative mode the stack loses one item whenever the edit check passed, even if
        // the cell was not air and nothing was placed.
        if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            --itemStack.count;
        }
        return PlaceBlockItem.intConstants[0] != 0;
    }
    
    private static boolean isSameRef(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static void initIntConstants() {
        intConstants = new int[4];
        PlaceBlockItem.intConstants[0] = " ".length();
        // 3 << 4 is 48, and 48 & ~48 is 0, so this entry is 0.
        PlaceBlockItem.intConstants[1] = ("   ".length() << (" ".length() << (" ".length() << " ".length()))) & ~("   ".length() << (" ".length() << (" ".length() << " ".length())));
        PlaceBlockItem.intConstants[2] = " ".length() << "   ".length();
        PlaceBlockItem.intConstants[3] = " ".length() << " ".length();
    }
    
    private static void initDecodedStrings() {
        // The array has one slot, since intConstants[0] is 1; slot 0 gets the result of part 0
        // decrypted with part 1 as the key.
        decodedStrings = new String[PlaceBlockItem.intConstants[0]];
        PlaceBlockItem.decodedStrings[PlaceBlockItem.intConstants[1]] = decryptDes(PlaceBlockItem.stringParts[PlaceBlockItem.intConstants[1]], PlaceBlockItem.stringParts[PlaceBlockItem.intConstants[0]]);
        PlaceBlockItem.stringParts = null;
    }
    
    public PlaceBlockItem() {
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
        "".length();
    }

    private static String decryptDes(final String encryptedMessage, final String key) {
        try {
            // The key text is hashed with MD5, and only the first 8 of the 16 digest bytes are
            // kept (intConstants[2] is 1 << 3), which is the key length DES needs; the cipher mode
            // comes from intConstants[3], which is 2.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), PlaceBlockItem.intConstants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PlaceBlockItem.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Bad Base64, a wrong key or bad padding all end here, so null is stored in
            // decodedStrings[0].
            e.printStackTrace();
            return null;
        }
    }

    // The encrypted string and its key are carried in the class's source file name.
    private static void initFileStrings() {
        // Frame 0 of a new stack trace is this method itself, so getFileName gives the source file
        // name recorded for this class.
        final String s = new Exception().getStackTrace()[PlaceBlockItem.intConstants[1]].getFileName();
        // If the ü marker is missing, lastIndexOf returns -1, substring throws, and class
        // initialization fails.
        PlaceBlockItem.stringParts = s.substring(s.indexOf("\u00e4") + PlaceBlockItem.intConstants[0], s.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
