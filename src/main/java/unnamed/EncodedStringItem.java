/*
 * Implements a colour-variant item that places a standing block when used on a top face or a
 * side-attached block on other faces, then hands the stack to the new tile entity. Its tag keys
 * and translation fragments sit in the decodedStrings46 table, built once at class load from
 * pieces of the source file name and indexed through intConstants. resolveKind picks the colour
 * from a tag entry or the metadata, and getUnlocalizedName, getColor and addInformation all depend
 * on it or on the same table.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncodedStringItem extends BlockPlacementItem {
    /**
     * Index table used in place of literal ints throughout; it must be filled before anything else
     * reads it.
     */
    private static int[] intConstants;
    /**
     * Holds the file-name pieces only between loadParts and initDecodedStrings26, which then
     * clears it.
     */
    private static String[] parts;
    /**
     * Thirteen strings (size intConstants[16]) used as tag keys and translation fragments.
     */
    private static String[] decodedStrings46;

    static {
        // Order matters: the other two initialisers index through intConstants, and the string
        // table needs parts already split.
        initIntConstants();
        loadParts();
        initDecodedStrings26();
    }

    /**
     * The tag lookup passes false for creation, so an item without the sub-tag falls back to its
     * metadata rather than gaining an empty tag.
     */
    private DyeColor resolveKind(ItemStack2 stack) {
        CompoundTag tag = stack.getSubTag(decodedStrings46[intConstants[7]], intConstants[2] != 0);
        DyeColor color = null;
        if (isNonNull(tag) && isNonZero165(tag.hasKey(decodedStrings46[intConstants[14]]) ? 1 : 0)) {
            int kind = tag.getInt(decodedStrings46[intConstants[15]]);
            color = DyeColor.byMetadata(kind);
        } else {
            int id = stack.getMetadata();
            color = DyeColor.byMetadata(id);
        }
        return color;
    }

    @Override
    public String getUnlocalizedName(ItemStack2 stack) {
        // Key is string 0, then the colour label, then string 1, and is translated as a whole.
        String code = decodedStrings46[intConstants[2]];
        DyeColor kind = resolveKind(stack);
        code = String.valueOf(new StringBuilder().append(code).append(kind.getLabel())
                .append(decodedStrings46[intConstants[1]]));
        return Messages.translate(code);
    }

    @Override
    public CreativeTab getCreativeTab() {
        return CreativeTab.DOUBLE_PLANT_TAB;
    }

    @Override
    public void getSubItems(Item item, CreativeTab category, List<ItemStack2> items) {
        // Builds one stack per colour, starting at index 0 (intConstants[2]) with count 1, meta
        // set to the colour's metadata, and the base data nested under key 9.
        DyeColor[] allTypes = DyeColor.values();
        int kindsSize = allTypes.length;
        int i = intConstants[2];
        while (isLess27(i, kindsSize))

        {
            DyeColor kind = allTypes[i];
            CompoundTag data = new CompoundTag();
            ItemUtil.writeBase(data, kind.getMetadata(), null);
            CompoundTag modifiers = new CompoundTag();
            modifiers.put(decodedStrings46[intConstants[13]], data);
            ItemStack2 stack = new ItemStack2(item, intConstants[1], kind.getMetadata());
            stack.setTag(modifiers);
            items.add(stack);
            i++;
        }
    }

    @Override
    public int getColor(ItemStack2 stack, int meta) {
        // Tint layer 0 stays 0xFFFFFF (untinted); other layers take the resolved colour's palette
        // value.
        int burnTime = intConstants[12];
        if (isZero160(meta)) {
            burnTime = intConstants[12];
        } else {
            DyeColor kind = resolveKind(stack);
            burnTime = kind.getPalette().color;
        }
        return burnTime;
    }

    public EncodedStringItem() {
        super(RegistryBootstrap.registryEntry018);
        // Stack size 16, subtypes on, max damage 0.
        maxStackSize = intConstants[0];
        setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
        setHasSubtypes(intConstants[1] != 0);
        setMaxDamage(intConstants[2]);
    }

    @Override
    public boolean onItemUse(ItemStack2 stack, EntityPlayer user, World world, IntPos3 pos, EnumFacing side, float x, float y, float z) {
        // Each rejection returns false (intConstants[2] is 0): bottom face, non-solid clicked
        // block, no edit rights at the neighbour, or the block refuses that spot.
        if (isSame27(side, EnumFacing.DOWN))

            return isNonZero165(intConstants[2]);

        if (isZero160(world.getBlockState(pos).getBlock().getMaterial().isSolid() ? 1 : 0))

            return isNonZero165(intConstants[2]);

        // Placement targets the neighbouring cell on the clicked face, so the edit and placement
        // checks apply there.
        pos = pos.stepAlongOne(side);
        if (isZero160(user.canPlayerEdit(pos, side, stack) ? 1 : 0))

            return isNonZero165(intConstants[2]);

        if (isZero160(RegistryBootstrap.registryEntry018.canPlaceAt(world, pos) ? 1 : 0))

            return isNonZero165(intConstants[2]);

        // The client reports success without touching the world, leaving the change to the server.
        if (isNonZero165(world.isRemote ? 1 : 0))

            return isNonZero165(intConstants[1]);

        if (isSame27(side, EnumFacing.UP)) {
            // Yaw maps to 16 steps masked with 15: yaw 0 gives floor(8.5)=8, yaw 90 gives 12, yaw
            // 180 gives 16 & 15 = 0.
            int rotation = FastMath.floor(((user.rotationYaw + 180.0F) * 16.0F / 360.0F) + 0.5) & intConstants[3];
            world.setBlockState(pos, RegistryBootstrap.registryEntry018.getDefaultState().withProperty(IntegerStateBlock.AGE, Integer.valueOf(rotation)), intConstants[4]);
        } else {
            // Faces other than UP place the second block with its CONNECTION set to the clicked
            // face; flag 3 (intConstants[4]) is used for both placements.
            world.setBlockState(pos, RegistryBootstrap.registryEntry160.getDefaultState().withProperty(WallBlock.CONNECTION, side), intConstants[4]);
        }
        // The count drops by one before the same stack object is passed to the new tile entity.
        stack.count -= intConstants[1];
        BlockEntity tileEntity = world.getTileEntity(pos);
        if (isNonZero165(tileEntity instanceof ItemUtil ? 1 : 0)) {
            ItemUtil mailboxTile = (ItemUtil) tileEntity;
            mailboxTile.loadFromStack(stack);
        }
        return isNonZero165(intConstants[1]);
    }

    @Override
    public void addInformation(ItemStack2 stack, EntityPlayer user, List<String> tooltip, boolean detailed) {
        // Shows at most six (intConstants[8]) entries from list key 4, read as compound tags (NBT
        // type 10); entries whose category id is unknown add no line but still count toward the
        // six.
        CompoundTag data = stack.getSubTag(decodedStrings46[intConstants[5]], intConstants[2] != 0);
        if (isNonNull(data) && isNonZero165(data.hasKey(decodedStrings46[intConstants[4]]) ? 1 : 0)) {
            ListTag items = data.getList(decodedStrings46[intConstants[6]], intConstants[7]);
            int i = intConstants[2];
            while (isLess27(i, items.size()) && isLess27(i, intConstants[8])) {
                CompoundTag item = items.getCompound(i);
                DyeColor kind = DyeColor.byMetadata(item.getInt(decodedStrings46[intConstants[9]]));
                ItemUtil.ItemCategory type = ItemUtil.ItemCategory.fromId(item.getString(decodedStrings46[intConstants[8]]));
                if (isNonNull(type))
                    tooltip.add(Messages.translate(String.valueOf(new StringBuilder().append(decodedStrings46[intConstants[10]]).append(type.getId()).append(decodedStrings46[intConstants[11]]).append(kind.getLabel()))));
                i++;
            }
        }
    }

    /**
     * The MD5 digest is cut to 8 bytes for the DES key; mode 2 is Cipher.DECRYPT_MODE, and the
     * provider's default mode and padding apply.
     */
    private static String decryptDes60(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] truncated = Arrays.copyOf(digest, intConstants[11]);
            SecretKeySpec keySpec = new SecretKeySpec(truncated, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded string parts are carried in this class's source file name.
    private static void loadParts() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is loadParts itself, so its file name is this class's source file.
        StackTraceElement element = stackTrace[intConstants[2]];
        String filename = element.getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö".
        int startIndex = filename.indexOf("ä") + intConstants[1];
        int endIndex = filename.lastIndexOf("ü");
        parts = filename.substring(startIndex, endIndex).split("ö");
    }

    /**
     * Base64-decodes, reads the bytes as UTF-8, then XORs each char with the key cycling: with a
     * 3-char key, chars 0,1,2,3 use key chars 0,1,2,0. An empty key throws ArithmeticException
     * from the modulo once any char is processed.
     */
    private static String decodeXor(String encoded, String keyStr) {
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = keyStr.toCharArray();
        int keyIndex = intConstants[2];
        char[] encodedChars = encoded.toCharArray();
        int encodedLength = encodedChars.length;
        int i = intConstants[2];
        while (isLess27(i, encodedLength))

        {
            char encodedChar = encodedChars[i];
            char decodedChar = (char) (encodedChar ^ keyChars[keyIndex % keyChars.length]);
            result.append(decodedChar);
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static String decryptBlowfish44(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike the DES variant, the full 16-byte digest is the key.
            SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[5], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills all 13 slots, each from one encoded piece and one key piece, mixing DES, XOR and
     * Blowfish.
     */
    private static void initDecodedStrings26() {
        decodedStrings46 = new String[intConstants[16]];
        decodedStrings46[intConstants[2]] = decryptDes60(parts[intConstants[2]], parts[intConstants[1]]);
        decodedStrings46[intConstants[1]] = decodeXor(parts[intConstants[5]], parts[intConstants[4]]);
        decodedStrings46[intConstants[5]] = decryptBlowfish44(parts[intConstants[6]], parts[intConstants[9]]);
        decodedStrings46[intConstants[4]] = decryptBlowfish44(parts[intConstants[8]], parts[intConstants[10]]);
        decodedStrings46[intConstants[6]] = decodeXor(parts[intConstants[11]], parts[intConstants[13]]);
        decodedStrings46[intConstants[9]] = decodeXor(parts[intConstants[7]], parts[intConstants[14]]);
        decodedStrings46[intConstants[8]] = decryptDes60(parts[intConstants[15]], parts[intConstants[16]]);
        decodedStrings46[intConstants[10]] = decryptBlowfish44(parts[intConstants[17]], parts[intConstants[3]]);
        decodedStrings46[intConstants[11]] = decodeXor(parts[intConstants[0]], parts[intConstants[18]]);
        decodedStrings46[intConstants[13]] = decodeXor(parts[intConstants[19]], parts[intConstants[20]]);
        decodedStrings46[intConstants[7]] = decryptBlowfish44(parts[intConstants[21]], parts[intConstants[22]]);
        decodedStrings46[intConstants[14]] = decodeXor(parts[intConstants[23]], parts[intConstants[24]]);
        decodedStrings46[intConstants[15]] = decodeXor(parts[intConstants[25]], parts[intConstants[26]]);
        // Dropping the pieces leaves the decoded table as the only copy.
        parts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[27];
        intConstants[0] = 16;
        intConstants[1] = " ".length();
        // Evaluates to 0: 1 << 2 is 4, 4 ^ -1 is ~4, and 4 & ~4 is 0.
        intConstants[2] = " ".length() << (" ".length() << " ".length()) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[3] = 15;
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << " ".length();
        intConstants[6] = 4;
        intConstants[7] = 10;
        intConstants[8] = 6;
        intConstants[9] = 5;
        intConstants[10] = 7;
        intConstants[11] = 8;
        intConstants[12] = 16777215;
        intConstants[13] = 9;
        // Evaluates to 11: 78+71-51+59 is 157, (0x68 ^ 0x23) << 1 is 150, and 157 ^ 150 is 11.
        intConstants[14] = 78 + 71 - 51 + 59 ^ (0x68 ^ 0x23) << " ".length();
        intConstants[15] = 12;
        intConstants[16] = 13;
        intConstants[17] = 14;
        intConstants[18] = 17;
        intConstants[19] = 18;
        intConstants[20] = 19;
        intConstants[21] = 20;
        intConstants[22] = 21;
        intConstants[23] = 22;
        intConstants[24] = 23;
        intConstants[25] = 24;
        intConstants[26] = 25;
    }

    /**
     * Compares references only, which fits the EnumFacing constants it is given.
     */
    private static boolean isSame27(Object i, Object j) {
        if (i == j) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Boolean conditions are turned into 1 or 0 before being tested here.
     */
    private static boolean isZero160(int i) {
        if (i == 0) {
            return true;
        } else {
            return false;
        }


    }

    private static boolean isNonZero165(int i) {
        if (i != 0) {
            return true;
        } else {
            return false;
        }

    }

    private static boolean isLess27(int i, int j) {
        if (i < j) {
            return true;
        } else {
            return false;
        }

    }

    private static boolean isNonNull(Object i) {
        if (i != null) {
            return true;
        } else {
            return false;
        }
    }

}
