/*
 * Implements a dye-like item with sixteen metadata subtypes. It recolours sheep, applies
 * fertilizer to growable blocks with the white variant, and places cocoa beside jungle logs with
 * the brown variant. Class loading first fills the constants array. It then splits text out of the
 * class's source file name and Blowfish-decrypts one string, which describe uses as a separator. A
 * second static block builds a sixteen-entry public table from the constants. Every other member
 * reads constants, so initConstants must run before anything else.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ParticleItem extends Item {
    /**
     * Pieces split from the source file name; set to null once decryption ends, so it only holds
     * data during static initialization.
     */
    private static String[] stringTable;
    private static String[] decryptedStrings;
    /**
     * Entry 0 is 1 and entry 1 is 0, so "constants[0] != 0" always yields true and "constants[1]
     * != 0" always yields false throughout the class.
     */
    private static int[] constants;

    static {
        // Order matters: loadStringTable and the decrypt step index constants, and
        // initDecryptedStrings needs the table that loadStringTable fills.
        initConstants();
        loadStringTable();
        initDecryptedStrings();
    }

    public ParticleItem() {
        // With constants[0] = 1 subtypes are enabled, and max damage is 0.
        this.setHasSubtypes(constants[0] != 0);
        this.setMaxDamage(constants[1]);
        this.setCreativeTab(CreativeTab.STICK_TAB);
    }

    public static void spawnParticles(World world, IntPos3 pos, int amount) {
        // An amount of zero falls back to constants[4], so 15 particles are spawned.
        if (isZero(amount)) {
            amount = constants[4];
        }
        Block block = world.getBlockState(pos).getBlock();
        if (isSame(block.getMaterial(), Material.AIR)) {
            return;
        }
        // Runs before the loop, which reads block.getMaxY() to cap each particle's height.
        block.updateBounds((Lookup)world, pos);
        // Each particle gets a random offset inside the block cell, a height scaled by the block's
        // max Y, and Gaussian velocity with spread 0.02 per axis.
        for (int i = constants[1]; isLess(i, amount); i++) {
            double vx = random.nextGaussian() * 0.02D;
            double vy = random.nextGaussian() * 0.02D;
            double vz = random.nextGaussian() * 0.02D;
            world.spawnParticle(ParticleType.HAPPY_VILLAGER, pos.getX() + random.nextFloat(),
                    pos.getY() + random.nextFloat() * block.getMaxY(),
                    pos.getZ() + random.nextFloat(), vx, vy, vz, new int[constants[1]]);
        }
    }

    @Override
    public String describe(ItemStack2 stack) {
        int meta = stack.getMetadata();
        // If decryption failed, the stored separator is null and Java concatenation inserts the
        // text "null" here.
        return super.getUnlocalizedName() + decryptedStrings[constants[1]] + DyeColor.byMetadata(meta).getLabel();
    }

    @Override
    public void getSubItems(Item item, CreativeTab tab, List<ItemStack2> items) {
        // Adds one stack of size 1 for each metadata value 0 through 15.
        for (int meta = constants[1]; isLess(meta, constants[5]); meta++) {
            items.add(new ItemStack2(item, constants[0], meta));
        }
    }

    @Override
    public boolean tryUseItemOnBlock(ItemStack2 stack, EntityPlayer player,
                                     World world, IntPos3 pos, EnumFacing side, float hitX, float hitY, float hitZ) {
        // Checks edit permission on the neighbouring cell on the clicked side; without it the
        // method returns false and nothing happens.
        if (isZero(player.canPlayerEdit(pos.stepAlongOne(side), side, stack) ? 1 : 0)) {
            return constants[1] != 0;
        }
        DyeColor color = DyeColor.byMetadata(stack.getMetadata());
        if (isSame(color, DyeColor.WHITE)) {
            // Only the server plays event constants[2] with data 0, and the method returns true on
            // either side once fertilizing succeeds.
            if (toBool(applyFertilizer(stack, world, pos) ? 1 : 0)) {
                if (isZero(world.isRemote ? 1 : 0)) {
                    world.playEvent(constants[2], pos, constants[1]);
                }
                return constants[0] != 0;
            }
        } else if (isSame(color, DyeColor.BROWN)) {
            IBlockState2 state = world.getBlockState(pos);
            Block block = state.getBlock();
            // Brown only acts on a log whose variant is JUNGLE; every other brown or non-white use
            // falls through to false.
            if (isSame(block, Blocks.log) &&
                    isSame(state.getValue(ItemVariantBlock.variantProperty), AxisValues.FungusType.JUNGLE)) {
                // Nothing is placed on the top or bottom face
                if (isSame(side, EnumFacing.DOWN)) {
                    return constants[1] != 0;
                } else if (isSame(side, EnumFacing.UP)) {
                    return constants[1] != 0;
                }
                // The target is the adjacent cell on the clicked side; true is returned even when
                // that cell is occupied and nothing is placed.
                pos = pos.stepAlongOne(side);
                if (toBool(world.isAirBlock(pos) ? 1 : 0)) {
                    IBlockState2 newState = Blocks.cocoa.onBlockPlaced(world, pos, side, hitX, hitY, hitZ, constants[1], player);
                    // Uses block-update flag value constants[3], which is 2.
                    world.setBlockState(pos, newState, constants[3]);
                    if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
                        stack.count -= constants[0];
                    }
                }
                return constants[0] != 0;
            }
        }
        return constants[1] != 0;
    }

    @Override
    public boolean useItemOnEntity(ItemStack2 stack, EntityPlayer player, EntityLivingBase entity) {
        if (toBool(entity instanceof SheepEntity2 ? 1 : 0)) {
            SheepEntity2 sheep = (SheepEntity2) entity;
            DyeColor color = DyeColor.byMetadata(stack.getMetadata());
            // Only an unsheared sheep of a different colour is changed and costs one item, yet any
            // sheep makes the method return true.
            if (isZero(sheep.isSheared() ? 1 : 0) && isNotSame(sheep.getColor(), color)) {
                sheep.setColor(color);
                stack.count -= constants[0];
            }
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Returns true for any Fertilizable block that accepts bonemeal, on client and server alike.
     * Only the server grows the block and consumes one item, and it consumes it even when canGrow
     * is false.
     */
    public static boolean applyFertilizer(ItemStack2 stack, World world, IntPos3 pos) {
        IBlockState2 state = world.getBlockState(pos);
        if (toBool(state.getBlock() instanceof Fertilizable ? 1 : 0)) {
            Fertilizable fertilizable = (Fertilizable)state.getBlock();
            if (toBool(fertilizable.isBonemealTarget(world, pos, state, world.isRemote) ? 1 : 0)) {
                if (isZero(world.isRemote ? 1 : 0)) {
                    if (toBool(fertilizable.canGrow(world, world.rand, pos, state) ? 1 : 0)) {
                        fertilizable.grow(world, world.rand, pos, state);
                    }
                    stack.count -= constants[0];
                }
                return constants[0] != 0;
            }
        }
        return constants[1] != 0;
    }

    // The encrypted strings sit in the source file name between "ä" and "ü", separated by "ö"
    private static void loadStringTable() {
        // Frame 0 of a fresh exception's stack trace is this method, so getFileName yields this
        // class's source file name; the slice starts one character after the first "ä".
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        stringTable = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }


    private static void initDecryptedStrings() {
        // Holds a single entry: stringTable[0] is the Base64 ciphertext and stringTable[1] is the
        // key text.
        decryptedStrings = new String[constants[0]];
        decryptedStrings[constants[1]] = decryptBlowfish(stringTable[constants[1]], stringTable[constants[0]]);
        stringTable = null;
    }

    private static void initConstants() {
        // Thirty-four slots, read both by the methods above and by the table builder at the end of
        // the class.
        constants = new int[34];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 2005;
        constants[3] = 2;
        constants[4] = 15;
        constants[5] = 16;
        constants[6] = 1973019;
        constants[7] = 11743532;
        constants[8] = 3887386;
        constants[9] = 3;
        constants[10] = 5320730;
        constants[11] = 4;
        constants[12] = 2437522;
        constants[13] = 5;
        constants[14] = 8073150;
        constants[15] = 6;
        constants[16] = 2651799;
        constants[17] = 7;
        constants[18] = 11250603;
        constants[19] = 8;
        constants[20] = 4408131;
        constants[21] = 9;
        constants[22] = 14188952;
        constants[23] = 10;
        constants[24] = 4312372;
        constants[25] = 11;
        constants[26] = 14602026;
        constants[27] = 12;
        constants[28] = 6719955;
        constants[29] = 13;
        constants[30] = 12801229;
        constants[31] = 14;
        constants[32] = 15435844;
        constants[33] = 15790320;
    }

    /**
     * These helpers wrap plain comparisons; boolean results are passed to isZero and toBool as 1
     * or 0.
     */
    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    private static boolean toBool(int n) {
        return n != 0;
    }

    // Key is the MD5 digest of the given text; mode 2 is decryption
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            // "Blowfish" without a mode or padding uses the provider's default transformation for
            // this algorithm.
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], spec);
            // Base64-decodes the input, decrypts it, and reads the plaintext bytes as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a bad key or padding, is printed and becomes null rather than
            // propagating out of class initialization.
            e.printStackTrace();
            return null;
        }
    }

    public static final int[] indexTable;

    static {
        // Constants 6 through 32 at even positions land at the indices held in the odd slots 0
        // through 14, and slot 15 gets constants[33], filling all sixteen entries.
        int[] indices = new int[constants[5]];
        indices[constants[1]] = constants[6];
        indices[constants[0]] = constants[7];
        indices[constants[3]] = constants[8];
        indices[constants[9]] = constants[10];
        indices[constants[11]] = constants[12];
        indices[constants[13]] = constants[14];
        indices[constants[15]] = constants[16];
        indices[constants[17]] = constants[18];
        indices[constants[19]] = constants[20];
        indices[constants[21]] = constants[22];
        indices[constants[23]] = constants[24];
        indices[constants[25]] = constants[26];
        indices[constants[27]] = constants[28];
        indices[constants[29]] = constants[30];
        indices[constants[31]] = constants[32];
        indices[constants[4]] = constants[33];
        indexTable = indices;
    }
}
