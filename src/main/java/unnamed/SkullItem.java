/*
 * Places a skull block when the item is used on a block face, and supplies the item's subtypes and
 * display names from the item's metadata and NBT tags. The static initializer must run
 * initConstants, then initSourceParts, then initStringTable, then build skullTypes, because each
 * step indexes arrays filled by the one before. Every literal index, flag and tag key in the
 * instance methods is read from constants and stringTable. Metadata 3 marks a player skull whose
 * owner comes from NBT, and applyNbtOwner resolves a bare owner name into a full stored profile.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SkullItem extends Item {
    /**
     * Type names indexed by item metadata; its length bounds both the creative subitem list and
     * the display-name lookup.
     */
    private static final String[] skullTypes;
    /**
     * Pieces produced by initSourceParts and consumed by initStringTable, which sets it back to
     * null afterwards.
     */
    private static String[] sourceParts;
    /**
     * Integer table read as indices, flags and tag types throughout the class; it is filled first,
     * before any other static setup.
     */
    private static int[] constants;
    /**
     * Decoded tag keys, separators and message keys; an entry is null if its decryption threw.
     */
    private static String[] stringTable;

    @Override
    public boolean onItemUse(final ItemStack2 heldItem, final EntityPlayer player, final World world, IntPos3 blockPos, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        // Using the bottom face of a block never places anything.
        if (side == EnumFacing.DOWN) {
            return constants[0] != 0;
        } else {
            IBlockState2 iblockstate1 = world.getBlockState(blockPos);
            Block block = iblockstate1.getBlock();
            // A replaceable target such as tall grass is overwritten in place; otherwise the skull
            // goes into the neighbouring cell on the clicked side.
            boolean flag = block.isReplaceable(world, blockPos);

            if (!flag) {
                // The non-short-circuit & evaluates both operands; when constants[0] is zero and
                // the clicked block's material is not solid, the use fails without moving the
                // position.
                if (constants[0] == 0 & !world.getBlockState(blockPos).getBlock().getMaterial().isSolid()) {
                    return constants[0] != 0;
                }

                blockPos = blockPos.stepAlongOne(side);
            }

            // Permission and placement checks run against the final position, after any step to
            // the neighbouring cell.
            if (!player.canPlayerEdit(blockPos, side, heldItem)) {
                return constants[0] != 0;
            } else if (!RegistryBootstrap.registryEntry059.canPlaceAt(world, blockPos)) {
                return constants[0] != 0;
            } else {
                // Only the server side changes the world and the stack; the client still reaches
                // the return below.
                if (constants[0] == 0 & !world.isRemote) {
                    int j = 0;
                    // The block's facing is the clicked side, and constants[2] (3) is passed as
                    // the update flag value.
                    world.setBlockState(blockPos, RegistryBootstrap.registryEntry059.getDefaultState().withProperty(BlockProperties.FACING, side), constants[2]);
                    "K".length();

                    if (side == EnumFacing.UP) {
                        // Rotation is the yaw in sixteenths of a turn, rounded to nearest; for
                        // example yaw 90 gives floor(4.0 + 0.5) = 4, then masked with
                        // constants[3]. Sideways placements keep rotation 0.
                        j = FastMath.floor((double) (player.rotationYaw * 16.0F / 360.0F) + 0.5d) & constants[3];
                    }

                    BlockEntity tileentity = world.getTileEntity(blockPos);

                    if (tileentity instanceof TileEntitySkull) {
                        TileEntitySkull tileentityskull = (TileEntitySkull) tileentity;

                        // Metadata 3 is the player skull, whose owner comes from NBT; any other
                        // metadata is stored as the skull type.
                        if (heldItem.getMetadata() == constants[2]) {
                            GameProfile gameProfile = null;

                            if (heldItem.hasTag()) {
                                final CompoundTag compoundtag = heldItem.getTag();

                                // A compound-typed entry is decoded into a full profile; a string
                                // entry is a bare name used only when non-empty, giving a profile
                                // with a null id.
                                if (compoundtag.hasTagOfType(stringTable[0], constants[4])) {
                                    gameProfile = ProfileCodec.readProfile(compoundtag.getCompound(stringTable[1]));
                                    "f".length();

                                    if (7 < 3) {
                                        return ((0xCD ^ 0x92) << (" ".length() << " ".length()) & ~((" ".length() << (" ".length() << " ".length())) ^ (0xEC ^ 0xB3))) != 0;
                                    }
                                } else if (compoundtag.hasTagOfType(stringTable[constants[5]], constants[6])) {
                                    if (isPositive(compoundtag.getString(stringTable[constants[2]]).length())) {
                                        gameProfile = new GameProfile(null, compoundtag.getString(stringTable[constants[7]]));
                                    }
                                }
                            }

                            // The profile may still be null here when the stack has no tag or
                            // neither entry matches.
                            tileentityskull.setProfile(gameProfile);
                            "f".length();

                            if (3 < 0) {
                                return ((0x8A ^ 0xBD) << "   ".length() & ((0xDF ^ 0xA0) << "   ".length() ^ -" ".length())) != 0;
                            }
                        } else {
                            tileentityskull.setSkullType(heldItem.getMetadata());
                        }

                        tileentityskull.setRotation(j);
                        // The block entity is written back after its profile or type and rotation
                        // are set.
                        RegistryBootstrap.registryEntry059.setTileEntity(world, blockPos, tileentityskull);
                    }

                    // One item is consumed per successful server-side placement.
                    heldItem.count -= constants[1];
                }

                // Returns constants[1] != 0, which is true since constants[1] is 1.
                return constants[1] != 0;
            }
        }
    }

    @Override
    public int getMetadata(final int damage) {
        // Metadata passes through unchanged, so each damage value selects its own skull type.
        return damage;
    }

    @Override
    public void addSubItems(final Item item, final CreativeTab tab, final List<ItemStack2> subItems) {
        // Adds one stack of size 1 for each skullTypes index, starting at constants[0].
        int idx = constants[0];

        while (isLessThan(idx, skullTypes.length)) {
            subItems.add(new ItemStack2(item, constants[1], idx));
            "s".length();
            ++idx;
            "s".length();

            if (4 < "   ".length()) {
                return;
            }
        }
    }

    @Override
    public String getItemStackDisplayName(final ItemStack2 stack) {
        int i = stack.getMetadata();

        // Out-of-range metadata, for example -1 or any value at or above skullTypes.length, falls
        // back to index constants[0] rather than throwing.
        if (!isNonNegative(i) || isAtLeast(i, skullTypes.length)) {
            i = constants[0];
        }

        // The unlocalized name, the separator from stringTable and the type name are concatenated
        // into the lookup key.
        return super.getUnlocalizedName() + stringTable[constants[8]] + skullTypes[i];
    }

    @Override
    public boolean applyNbtOwner(final CompoundTag stack) {
        // The superclass handling runs first, then a bare owner name is expanded into a complete
        // profile.
        super.applyNbtOwner(stack);

        if (stack.hasTagOfType(stringTable[constants[15]], constants[6])) {
            if (isPositive(stack.getString(stringTable[constants[3]]).length())) {
                GameProfile gameProfile = new GameProfile(null, stack.getString(stringTable[constants[16]]));
                // fillGameProfile is given a profile holding only a name; its result is what gets
                // written back into the tag.
                gameProfile = TileEntitySkull.fillGameProfile(gameProfile);
                stack.put(stringTable[constants[17]], ProfileCodec.writeProfile(new CompoundTag(), gameProfile));
                // True reports that the tag was changed; an absent or empty name leaves it
                // untouched and returns the fallback.
                return constants[1] != 0;
            }
        }

        return constants[0] != 0;
    }

    @Override
    public String getDisplayName(final ItemStack2 stack) {
        // Custom names apply only to player skulls (metadata 3) carrying a tag.
        if (stack.getMetadata() == constants[2] && stack.hasTag()) {
            if (stack.getTag().hasTagOfType(stringTable[constants[9]], constants[6])) {
                // A plain string owner takes precedence over a stored profile compound.
                return Messages.format(stringTable[constants[10]], stack.getTag().getString(stringTable[constants[6]]));
            }

            if (stack.getTag().hasTagOfType(stringTable[constants[11]], constants[4])) {
                final CompoundTag compoundtag = stack.getTag().getCompound(stringTable[constants[4]]);

                // A profile compound without a name string falls through to the default name.
                if (compoundtag.hasTagOfType(stringTable[constants[12]], constants[6])) {
                    return Messages.format(stringTable[constants[13]], compoundtag.getString(stringTable[constants[14]]));
                }
            }
        }

        return super.getDisplayName(stack);
    }

    public SkullItem() {
        // Metadata selects the skull type, so stacks are marked as having subtypes and given
        // constants[0] as maximum damage.
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
        "x".length();
        this.setMaxDamage(constants[0]);
        "x".length();
        this.setHasSubtypes(constants[1] != 0);
        "x".length();
    }

    private static void initConstants() {
        // 38 entries; the highest index read anywhere in the class is constants[37].
        constants = new int[38];
        constants[0] = (0x9F ^ 0x80 ^ (0x6A ^ 0x6D) << " ".length()) << (" ".length() << " ".length()) & (((0x5A ^ 0xF) << " ".length() ^ 95 + 174 - 151 + 69) << (" ".length() << " ".length()) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = 0x1C ^ 0x13;
        constants[4] = (0xBC ^ 0xB9) << " ".length();
        constants[5] = " ".length() << " ".length();
        constants[6] = " ".length() << "   ".length();
        constants[7] = " ".length() << (" ".length() << " ".length());
        constants[8] = (0x22 ^ 0x2D) << (" ".length() << " ".length()) ^ (0x8A ^ 0xB3);
        constants[9] = "   ".length() << " ".length();
        constants[10] = (0x3E ^ 0x1D) << (" ".length() << " ".length()) ^ 10 + 56 - 31 + 104;
        constants[11] = 0xB5 ^ 0x98 ^ (0xCB ^ 0xC2) << (" ".length() << " ".length());
        constants[12] = (0x56 ^ 0x7F) << " ".length() ^ (0x38 ^ 0x61);
        constants[13] = "   ".length() << (" ".length() << " ".length());
        constants[14] = 0x27 ^ 0x1A ^ "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[15] = (0x98 ^ 0xB9 ^ (0xAA ^ 0xB9) << " ".length()) << " ".length();
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = (0xE ^ 0x1B) << "   ".length() ^ 158 + 164 - 157 + 20;
        constants[18] = (0x7B ^ 0x72) << " ".length();
        constants[19] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ "   ".length();
        constants[20] = (0x6F ^ 0x24 ^ (0x93 ^ 0xB4) << " ".length()) << (" ".length() << " ".length());
        constants[21] = 0x38 ^ 0x2D;
        constants[22] = (0x40 ^ 0x4B) << " ".length();
        constants[23] = 0x7A ^ 0x6D;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = (0x94 ^ 0xBB) << (" ".length() << " ".length()) ^ 41 + 0 - 15 + 139;
        constants[26] = (0x80 ^ 0x8D) << " ".length();
        constants[27] = 0xDC ^ 0xC7;
        constants[28] = (7 ^ 0) << (" ".length() << " ".length());
        constants[29] = (0x35 ^ 0x6C) << " ".length() ^ 42 + 152 - 117 + 98;
        constants[30] = (0x47 ^ 0x1E ^ (0x67 ^ 0x4C) << " ".length()) << " ".length();
        constants[31] = 0x5B ^ 0x44;
        constants[32] = " ".length() << (0x2B ^ 0x2E);
        constants[33] = 0x40 ^ 0x61;
        constants[34] = (0x5B ^ 0x4A) << " ".length();
        constants[35] = (0x8D ^ 0x86) << (" ".length() << " ".length()) ^ (0x6B ^ 0x64);
        constants[36] = (0x2D ^ 0x24) << (" ".length() << " ".length());
        constants[37] = 0x4F ^ 0x6A;
    }

    // The encoded strings and their keys are read from this class's source file name.
    private static void initSourceParts() {
        final Throwable throwable = new Exception();
        // The stack frame at index constants[0] is read for its source file name.
        final StackTraceElement ste = throwable.getStackTrace()[constants[0]];
        final String fileName = ste.getFileName();
        // The file name is cut and split into pieces, each later passed to a decoder either as
        // ciphertext or as key.
        final String[] fileNameParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
        sourceParts = fileNameParts;
    }

    private static void initStringTable() {
        // Each slot is filled from a pair of sourceParts: the first is the encoded text, the
        // second its key.
        stringTable = new String[constants[23]];
        stringTable[constants[0]] = aesDecrypt(sourceParts[constants[0]], sourceParts[constants[1]]);
        stringTable[constants[1]] = xorDecode(sourceParts[constants[5]], sourceParts[constants[2]]);
        stringTable[constants[5]] = xorDecode(sourceParts[constants[7]], sourceParts[constants[8]]);
        stringTable[constants[2]] = xorDecode(sourceParts[constants[9]], sourceParts[constants[10]]);
        stringTable[constants[7]] = aesDecrypt(sourceParts[constants[6]], sourceParts[constants[11]]);
        stringTable[constants[8]] = xorDecode(sourceParts[constants[4]], sourceParts[constants[12]]);
        stringTable[constants[9]] = aesDecrypt(sourceParts[constants[13]], sourceParts[constants[14]]);
        stringTable[constants[10]] = desDecrypt(sourceParts[constants[15]], sourceParts[constants[3]]);
        stringTable[constants[6]] = xorDecode(sourceParts[constants[16]], sourceParts[constants[17]]);
        stringTable[constants[11]] = xorDecode(sourceParts[constants[18]], sourceParts[constants[19]]);
        stringTable[constants[4]] = aesDecrypt(sourceParts[constants[20]], sourceParts[constants[21]]);
        stringTable[constants[12]] = xorDecode(sourceParts[constants[22]], sourceParts[constants[23]]);
        stringTable[constants[13]] = desDecrypt(sourceParts[constants[24]], sourceParts[constants[25]]);
        stringTable[constants[14]] = desDecrypt(sourceParts[constants[26]], sourceParts[constants[27]]);
        stringTable[constants[15]] = xorDecode(sourceParts[constants[28]], sourceParts[constants[29]]);
        stringTable[constants[3]] = xorDecode(sourceParts[constants[30]], sourceParts[constants[31]]);
        stringTable[constants[16]] = desDecrypt(sourceParts[constants[32]], sourceParts[constants[33]]);
        stringTable[constants[17]] = xorDecode(sourceParts[constants[34]], sourceParts[constants[35]]);
        stringTable[constants[18]] = aesDecrypt(sourceParts[constants[36]], sourceParts[constants[37]]);
        stringTable[constants[19]] = xorDecode("", "");
        stringTable[constants[20]] = desDecrypt("", "");
        stringTable[constants[21]] = aesDecrypt("", "");
        stringTable[constants[22]] = aesDecrypt("", "");
        // The pieces are needed only during this decode and are released afterwards.
        sourceParts = null;
    }

    private static boolean isPositive(int n) {
        // Used for string lengths, so an empty string counts as absent.
        return n > 0;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String xorDecode(String encoded, final String key) {
        // The input is Base64 text, decoded to UTF-8 before the XOR.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int ki = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = constants[0];

        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The key repeats cyclically; with a 3-character key, character 4 is XORed with key
            // character 4 % 3 = 1. An empty key throws ArithmeticException once any character is
            // processed.
            sb.append((char) (c ^ keyChars[ki % keyChars.length]));
            "".length();
            ++ki;
            ++i;
            "".length();

            if (-"  ".length() >= 0) {
                return null;
            }
        }

        return String.valueOf(sb);
    }

    private static String aesDecrypt(final String encrypted, final String key) {
        try {
            // The key string is hashed and the digest is used as key bytes, so keys of any length
            // are accepted.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure (bad Base64, wrong key, padding error) is printed and yields null
            // instead of propagating out of static initialization.
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(final String encrypted, final String key) {
        try {
            // The digest is truncated to constants[6], 8 bytes, the key length DES requires.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initSourceParts();
        initStringTable();
        // Array length is constants[8]; slots are filled from stringTable entries 18 to 22, so a
        // failed decode leaves a null type name.
        final String[] skullTypes1 = new String[constants[8]];
        skullTypes1[constants[0]] = stringTable[constants[18]];
        skullTypes1[constants[1]] = stringTable[constants[19]];
        skullTypes1[constants[5]] = stringTable[constants[20]];
        skullTypes1[constants[2]] = stringTable[constants[21]];
        skullTypes1[constants[7]] = stringTable[constants[22]];
        skullTypes = skullTypes1;
    }
}
