/*
 * Models a plant block whose age runs from 0 to 7. Once fully grown, it places the block passed to
 * its constructor (groundBlock) on a free adjacent square and turns to face it. The static
 * initializer must fill intConstants first, then load and decrypt the two property names, and only
 * then build the age and facing properties. Random ticks raise the age by one, and bonemeal raises
 * it by several steps through growStem. Harvesting drops seeds of a type chosen by groundBlock,
 * and the block's colour shifts with age.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CropBlock5 extends CropBase implements Fertilizable
{
    /**
     * Shared table of small integers used across the class; it is filled before any other static
     * step because the string loading and decryption index into it.
     */
    private static int[] intConstants;
    public static final DirectionProperty directionProperty;
    /**
     * Age spans intConstants[0] to intConstants[3], that is 0 to 7 inclusive.
     */
    public static final IntRange ageProperty;
    /**
     * The block this plant places beside itself when mature and looks for among its four
     * horizontal neighbours.
     */
    private final Block groundBlock;
    /**
     * Entry 0 names the age property and entry 1 names the facing property; a failed decryption
     * leaves null in that slot.
     */
    private static String[] decryptedStrings;
    /**
     * Set to null at the end of decryptStrings, so it holds data only during class initialization.
     */
    private static String[] encodedStrings;

    static {
        initIntConstants();
        loadEncodedStrings();
        decryptStrings();
        ageProperty = IntRange.ofRange(decryptedStrings[intConstants[0]], intConstants[0], intConstants[3]);
        // Facing may take any value except UP; DOWN is used to mean no adjacent groundBlock.
        directionProperty = DirectionProperty.ofFiltered(decryptedStrings[intConstants[1]], new Predicate() {
            private static int[] sideMask;

            private static boolean isNotSame(final Object o, final Object o2) {
                return o != o2;
            }

            public boolean matches(final EnumFacing enumFacing2) {
                // sideMask[0] is 1 and sideMask[1] is 0, so every facing except UP is accepted.
                return ((isNotSame(enumFacing2, EnumFacing.UP) ? sideMask[0] : sideMask[1]) & 0x1) != 0x0;
            }

            @Override
            public boolean apply(final Object o) {
                return this.matches((EnumFacing)o);
            }

            private static void initSideMask() {
                (sideMask = new int[2])[0] = (10 ^ 11);
                sideMask[1] = 0;
            }

            static {
                initSideMask();
            }
        });
    }

    protected CropBlock5(final Block groundBlock) {
        // A new block starts at age 0 facing DOWN.
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(CropBlock5.ageProperty, intConstants[0]).withProperty(CropBlock5.directionProperty, EnumFacing.DOWN));
        this.groundBlock = groundBlock;
        // intConstants[1] is 1, so random ticks are on and updateTick drives growth.
        this.setTickRandomly(intConstants[1] != 0);
        final float n = 0.125f;
        // Footprint is 0.375 to 0.625 on X and Z with height 0.25, the same box setItemBounds
        // uses.
        this.setBlockBounds(0.5f - n, 0.0f, 0.5f - n, 0.5f + n, 0.25f, 0.5f + n);
        this.setCreativeTab((CreativeTab)null);
    }

    @Override
    protected StateContainer createStateContainer() {
        return new StateContainer(this, new NamedValueType[] { CropBlock5.ageProperty, CropBlock5.directionProperty });
    }

    @Override
    public IBlockState2 stateFromMeta(final int n) {
        // Metadata maps straight to age; facing is not stored and is recomputed by getActualState.
        return this.getDefaultState().withProperty(CropBlock5.ageProperty, n);
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The key is the full 16-byte MD5 digest of s2, and intConstants[4] is 2, which is
            // Cipher.DECRYPT_MODE; s is Base64 text, and any failure prints the trace and returns
            // null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(intConstants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected boolean canPlaceOn(final Block block5) {
        // Placement is allowed only on registryEntry032: 1 & 1 is nonzero, 0 & 1 is zero.
        return ((isSame(block5, RegistryBootstrap.registryEntry032) ? intConstants[1] : intConstants[0]) & 0x1) != 0x0;
    }

    @Override
    public int metaFromState(final IBlockState2 blockState) {
        return (int)blockState.getValue(CropBlock5.ageProperty);
    }

    @Override
    public boolean canGrow(final World world2, final Random random, final IntPos3 blockPos2, final IBlockState2 blockState) {
        return intConstants[1] != 0;
    }

    @Override
    public boolean isBonemealTarget(final World world2, final IntPos3 blockPos2, final IBlockState2 blockState, final boolean b) {
        // Bonemeal is accepted until the age reaches 7.
        return ((isNotEqual((int)blockState.getValue(CropBlock5.ageProperty), intConstants[3]) ? intConstants[1] : intConstants[0]) & 0x1) != 0x0;
    }

    @Override
    public void updateBounds(final Lookup blockAccess, final IntPos3 blockPos2) {
        // Height grows by 2/16 per stage: age 0 gives 2/16 = 0.125, and age 7 gives 16/16 = 1.0.
        this.maxY = ((int)blockAccess.getPath(blockPos2).getValue(CropBlock5.ageProperty) * intConstants[4] + intConstants[4]) / 16.0f;
        final float n = 0.125f;
        this.setBlockBounds(0.5f - n, 0.0f, 0.5f - n, 0.5f + n, (float)this.maxY, 0.5f + n);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // DES takes an 8-byte key, so the MD5 digest is cut to its first intConstants[8] = 8
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public int getStrongPower(final Lookup blockAccess, final IntPos3 blockPos2, final int n) {
        return this.getStateColor(blockAccess.getPath(blockPos2));
    }

    private static boolean isNonZero28(final int n) {
        return n != 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero36(final int n) {
        return n == 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    @Override
    public Item getDroppedItem(final IBlockState2 blockState, final Random random, final int n) {
        // The block itself yields no item when broken; seeds come only from dropWithChance.
        return null;
    }

    private static boolean isNotSame4(final Object o, final Object o2) {
        return o != o2;
    }

    public void growStem(final World world2, final IntPos3 blockPos2, final IBlockState2 blockState) {
        final int n = (int)blockState.getValue(CropBlock5.ageProperty);
        // The step comes from FastMath.nextIntRange with bounds 2 and 5, and the sum is capped at
        // 7, so age 4 plus a step of 5 is stored as 7.
        final int nextIntRange = FastMath.nextIntRange(world2.rand, intConstants[4], intConstants[5]);
        world2.setBlockState(blockPos2, blockState.withProperty(CropBlock5.ageProperty, Math.min(intConstants[3], n + nextIntRange)), intConstants[4]);
    }

    protected Item getSeedItem() {
        // The seed type follows groundBlock; any other groundBlock has no seed, which turns off
        // both the pick item and seed drops.
        if (isSame(this.groundBlock, RegistryBootstrap.registryEntry159)) {
            return Items.seedsA;
        }
        if (isSame(this.groundBlock, RegistryBootstrap.registryEntry124)) {
            return Items.seedsB;
        }
        return null;
    }

    @Override
    public void updateTick(final World world2, final IntPos3 blockPos2, final IBlockState2 blockState, final Random random) {
        super.updateTick(world2, blockPos2, blockState, random);
        // Growth stops while the light at the position above is below 9.
        if (isLess(world2.getLight(blockPos2.up()), intConstants[2])) {
            return;
        }
        // The chance is one in (int)(25 / growthChance) + 1; for example, a growth chance of 5
        // gives nextInt(6), so about one tick in six succeeds, and the +1 keeps the bound positive
        // when the division truncates to 0.
        if (isZero36(random.nextInt((int)(25.0f / BlockCrops2.getGrowthChance(this, world2, blockPos2)) + intConstants[1]))) {
            final int n2;
            final int n = n2 = (int)blockState.getValue(CropBlock5.ageProperty);
            if (isLess(n2, intConstants[3])) {
                // Below age 7, each successful tick adds exactly one stage.
                world2.setBlockState(blockPos2, blockState.withProperty(CropBlock5.ageProperty, n + intConstants[1]), intConstants[4]);
            }
            else {
                // At full age, if a groundBlock already sits in any horizontal neighbour, the
                // method returns, so a mature plant does not place a second one beside itself.
                final Iterator<EnumFacing> iterator = EnumFacing.Plane.HORIZONTAL.iterator();
                while (isNonZero28(iterator.hasNext() ? 1 : 0)) {
                    if (isSame(world2.getBlockState(blockPos2.stepAlongOne(iterator.next())).getBlock(), this.groundBlock)) {
                        return;
                    }
                }
                // One random horizontal direction is tried per successful tick; nothing happens
                // unless that square is air and the block under it is registryEntry032, 168 or
                // 167.
                final IntPos3 stepAlongOne = blockPos2.stepAlongOne(EnumFacing.Plane.HORIZONTAL.random(random));
                final Block block5 = world2.getPath(stepAlongOne.down()).getBlock();
                if (isSame(world2.getBlockState(stepAlongOne).getBlock().material, Material.AIR) && (!isNotSame4(block5, RegistryBootstrap.registryEntry032) || !isNotSame4(block5, RegistryBootstrap.registryEntry168) || isSame(block5, RegistryBootstrap.registryEntry167))) {
                    world2.setBlockState(stepAlongOne, this.groundBlock.getDefaultState());
                }
            }
        }
    }

    @Override
    public void grow(final World world2, final Random random, final IntPos3 blockPos2, final IBlockState2 blockState) {
        // Bonemeal goes through growStem, so it can advance several stages at once instead of one.
        this.growStem(world2, blockPos2, blockState);
    }

    @Override
    public void setItemBounds() {
        final float n = 0.125f;
        this.setBlockBounds(0.5f - n, 0.0f, 0.5f - n, 0.5f + n, 0.25f, 0.5f + n);
    }

    @Override
    public Item getPickItem(final World world2, final IntPos3 blockPos2) {
        final Item seedItem = this.getSeedItem();
        return isNotNull(seedItem) ? seedItem : null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void initIntConstants() {
        (intConstants = new int[13])[0] = 0;
        // " ".length() is 1, so [4] is 1 << 1 = 2, [9] is 1 << 2 = 4 and [10] is 1 << 4 = 16.
        intConstants[1] = " ".length();
        intConstants[2] = 9;
        intConstants[3] = 7;
        intConstants[4] = " ".length() << " ".length();
        intConstants[5] = 5;
        intConstants[6] = 32;
        intConstants[7] = 255;
        intConstants[8] = 8;
        intConstants[9] = " ".length() << (" ".length() << " ".length());
        intConstants[10] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[11] = 3;
        intConstants[12] = 15;
    }

    private static void decryptStrings() {
        CropBlock5.decryptedStrings = new String[intConstants[4]];
        // Encoded entries come in text-then-key pairs: entries 0 and 1 feed DES, and entries 2 and
        // 3 feed Blowfish.
        CropBlock5.decryptedStrings[intConstants[0]] = decryptDes(CropBlock5.encodedStrings[intConstants[0]], CropBlock5.encodedStrings[intConstants[1]]);
        CropBlock5.decryptedStrings[intConstants[1]] = decryptBlowfish(CropBlock5.encodedStrings[intConstants[4]], CropBlock5.encodedStrings[intConstants[11]]);
        CropBlock5.encodedStrings = null;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    @Override
    public void dropWithChance(final World world2, final IntPos3 blockPos2, final IBlockState2 blockState, final float n, final int n2) {
        super.dropWithChance(world2, blockPos2, blockState, n, n2);
        // Seeds are spawned only when isRemote is false, after the parent's drops.
        if (isNonZero28(world2.isRemote ? 1 : 0)) {
            return;
        }
        final Item seedItem = this.getSeedItem();
        if (isNull(seedItem)) {
            return;
        }
        final int n3 = (int)blockState.getValue(CropBlock5.ageProperty);
        int i = intConstants[0];
        // Three tries, each dropping a seed when nextInt(15) is at most the age; at age 7, 8 of
        // the 15 values qualify, for about 1.6 seeds on average, while at age 0 each try has a 1
        // in 15 chance.
        while (isLess(i, intConstants[11])) {
            if (!isGreater(world2.rand.nextInt(intConstants[12]), n3)) {
                Block.spawnAsEntity(world2, blockPos2, new ItemStack2(seedItem));
            }
            ++i;
        }
    }

    private static void loadEncodedStrings() {
        // the encoded strings and their keys are carried in the class's source file name
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Stack frame 0 is this method, so the name is this class's source file; the text between
        // the first ä and the last ü is split at each ö, and a missing ü makes substring throw,
        // which fails class initialization.
        CropBlock5.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public int getStateColor(final IBlockState2 blockState) {
        // States of other blocks fall back to the parent's colour.
        if (isNotSame4(blockState.getBlock(), this)) {
            return super.getStateColor(blockState);
        }
        final int n = (int)blockState.getValue(CropBlock5.ageProperty);
        // Packs RGB with red 32·age, green 255 − 8·age and blue 4·age; age 7 gives 224, 199, 28,
        // which is 0xE0C71C.
        return (n * intConstants[6] << intConstants[10]) | (intConstants[7] - n * intConstants[8] << intConstants[8]) | n * intConstants[9];
    }

    @Override
    public IBlockState2 getActualState(IBlockState2 a, final Lookup blockAccess, final IntPos3 blockPos2) {
        // Facing is reset to DOWN first, so the plant stops pointing sideways once the adjacent
        // groundBlock is gone.
        a = a.withProperty(CropBlock5.directionProperty, EnumFacing.DOWN);
        final Iterator<EnumFacing> iterator = EnumFacing.Plane.HORIZONTAL.iterator();
        while (isNonZero28(iterator.hasNext() ? 1 : 0)) {
            final EnumFacing enumFacing2 = iterator.next();
            // If several neighbours hold groundBlock, the first one in HORIZONTAL iteration order
            // wins.
            if (isSame(blockAccess.getPath(blockPos2.stepAlongOne(enumFacing2)).getBlock(), this.groundBlock)) {
                a = a.withProperty(CropBlock5.directionProperty, enumFacing2);
                break;
            }
        }
        return a;
    }


}
