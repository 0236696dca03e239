/*
 * Makes a new filled map when the item is used. It reserves a numbered map id, registers map data
 * under a name built from that id, and centers that data on the player at scale 0 in the player's
 * dimension. The map either replaces the used-up item in hand or goes into the inventory. Two
 * names used for this are decrypted at class load, one with DES and one with Blowfish. The static
 * block must build the integer table first, because every index, cipher mode and key length comes
 * from it.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesItem extends BaseItem {
    private static int[] intConstants2;
    private static String[] fileNameParts2;
    private static String[] strings;

    static {
        initIntTable2();
        loadFileNameParts2();
        initCipherStrings();
    }

    protected DesItem() {
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
    }

    @Override
    public ItemStack2 onItemUse(ItemStack2 stack, World world, EntityPlayer player) {
        // The stack has count 1, and its damage is the next unique id for the name in strings[0];
        // the next line reads that damage back as the map number.
        ItemStack2 result = new ItemStack2(Items.filledMap, intConstants2[0], world.getUniqueDataId(strings[intConstants2[1]]));
        // The data key is strings[1] followed by the map number, e.g. id 5 gives strings[1] + "5".
        String key = String.valueOf((new StringBuilder()).append(strings[intConstants2[0]]).append(result.getMetadata()));
        BakedModel model = new BakedModel(key);
        world.setData(key, model);
        // intConstants2[1] is 0, so the map uses scale 0, and the center is computed for that same
        // scale.
        model.scale = (byte) intConstants2[1];
        model.setCenterFromPosition(player.posX, player.posZ, model.scale);
        // The dimension id is narrowed to a byte.
        model.trackingPosition = (byte) (world.provider.getDimensionId());
        model.enable();
        --stack.count;

        // When the last item has been used, the new map is returned in its place instead of being
        // added to the inventory.
        if (isNonPositive(stack.count)) {
            return result;
        } else {
            // If the inventory cannot take a copy, the map itself is dropped with a false flag.
            if (isZero2(player.inventory.addItemStackToInventory(result.copy()) ? 1 : 0)) {
                player.dropItem(result, intConstants2[1] != 0);
            }
            // The stat is recorded only on this branch, not when the map replaced the used-up
            // stack.
            player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
            return stack;
        }
    }

    private static boolean isZero2(int i) {
        return i == 0;
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static void initIntTable2() {
        intConstants2 = new int[5];
        intConstants2[0] = 1;
        // The parenthesised part is (47 << 2) ^ 179 = 188 ^ 179 = 15. Shifted, it gives 30, which
        // is ANDed with ((119 ^ 120) << 1) ^ -1 = ~30, so the result is 0.
        intConstants2[1] = (((0x92 ^ 0xBD) << (1 << 1)) ^ 13 + 147 - 145 + 164) << 1 & ((((0xE5 ^ 0x92 ^ (0x59 ^ 0x56) << 3) << 1) ^ -1));
        intConstants2[2] = 1 << 1;
        intConstants2[3] = 3;
        // 8 is the DES key length in bytes that decryptDes cuts the digest to.
        intConstants2[4] = 1 << 3;
    }

    private static void initCipherStrings() {
        strings = new String[intConstants2[2]];
        // Parts 0 and 1 are the DES ciphertext and its key, and parts 2 and 3 the Blowfish
        // ciphertext and its key, so the file name must yield at least four parts.
        strings[intConstants2[1]] = decryptDes(fileNameParts2[intConstants2[1]], fileNameParts2[intConstants2[0]]);
        strings[intConstants2[0]] = decryptBlowfishMd5(fileNameParts2[intConstants2[2]], fileNameParts2[intConstants2[3]]);
        fileNameParts2 = null;
    }

    // The encrypted strings and their keys are carried in this class's source file name
    private static void loadFileNameParts2() {
        String fileName = (new Exception()).getStackTrace()[intConstants2[1]].getFileName();
        fileNameParts2 = fileName.substring(fileName.indexOf("ä") + intConstants2[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptBlowfishMd5(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants2[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // Only the first 8 of the 16 MD5 bytes are kept, the key size DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants2[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants2[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and returns null, leaving that string slot null.
            e.printStackTrace();
            return null;
        }
    }
}
