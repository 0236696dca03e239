/*
 * Implements a dropped-item entity that holds one ItemStack2 in data-watcher slot 10 and simulates
 * it each tick. It applies gravity, friction, bouncing and lava pops, merges with matching nearby
 * stacks, hands the stack to a colliding player, and despawns once its age reaches 6000. Numeric
 * constants come from intTable, and text constants from stringTable, which the static initializer
 * fills from pieces of the class's source file name. Those tables must be built before any
 * instance exists. Health, age, fuse, owner, custom name and the stack are written to and read
 * from a CompoundTag.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityItem2
extends Entity {
    /**
     * Receives an error when getItem finds no stack in the watcher; it is assigned last in the
     * static block.
     */
    private static final Logger logger;
    /**
     * Holds the encoded text and key pieces at even and odd indices in turn; it is used only while
     * initStringTable runs and is set to null afterwards.
     */
    private static String[] rawStrings;
    /**
     * Counts down by one per tick while it is positive, except at 32767 (intTable[3]), which never
     * counts down and blocks merging. Pickup needs it to be zero.
     */
    private int fuse;
    /**
     * Starts at 5 (intTable[0]); damage lowers it and the entity dies at zero or below.
     */
    private int health = EntityItem2.intTable[0];
    private String ownerName;
    /**
     * Counts up one per tick; the server removes the entity at 6000 (intTable[7]). The value
     * -32768 (intTable[6]) freezes it and blocks merging.
     */
    private int age;
    public float rotation = (float)(Math.random() * 3.141592653589793 * 2.0);
    /**
     * Holds 48 literal or arithmetic constants used as indices, limits and flags throughout the
     * class, such as 32767, 6000 and -6000.
     */
    private static int[] intTable;
    private String customName;
    /**
     * Holds 20 strings, used as NBT keys, sound names and log text; a slot is null if its decoding
     * failed.
     */
    private static String[] stringTable;

    static {
        // The order matters because the later steps index intTable, and initStringTable reads the
        // rawStrings produced by initSourceStrings.
        EntityItem2.initIntTable();
        EntityItem2.initSourceStrings();
        EntityItem2.initStringTable();
        logger = LogManager.getLogger();
    }

    /**
     * Holds an empty stack of air with count 0 until a real stack is set; the position is left to
     * the caller.
     */
    public EntityItem2(World world2) {
        super(world2);
        this.setSize(0.25f, 0.25f);
        this.setStack(new ItemStack2(Blocks.air, EntityItem2.intTable[1]));
    }

    public int getAge() {
        return this.age;
    }

    public void resetAge() {
        // Setting the age to -6000 gives the entity 12000 ticks before it reaches the 6000 despawn
        // limit.
        this.age = EntityItem2.intTable[27];
    }

    public void setOwnerName(String string) {
        this.ownerName = string;
    }

    /**
     * Derives an 8-byte DES key from the first 8 bytes of the MD5 of the key text. It
     * Base64-decodes the input and runs the cipher in mode 2, which is Cipher.DECRYPT_MODE, and
     * reads the result as UTF-8. Any failure prints the stack trace and yields null.
     */
    private static String decryptDes(String string, String string2) {
        String string3;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intTable[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[9], secretKeySpec);
            String string4 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string4;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            string3 = null;
        }
        return string3;
    }

    private static void initStringTable() {
        // Fills every slot from 0 to 19 exactly once. Slot k is built from rawStrings[2k] as the
        // text and rawStrings[2k+1] as the key, using the XOR, DES or Blowfish routine chosen per
        // slot.
        EntityItem2.stringTable = new String[EntityItem2.intTable[29]];
        String[] stringArray = stringTable;
        int n = intTable[1];
        String string = rawStrings[intTable[1]];
        String[] stringArray2 = rawStrings;
        int n2 = intTable[4];
        stringArray[n] = EntityItem2.decryptBlowfish(string, stringArray2[n2]);
        String[] stringArray3 = stringTable;
        int n3 = intTable[4];
        String string2 = rawStrings[intTable[9]];
        String[] stringArray4 = rawStrings;
        int n4 = intTable[10];
        stringArray3[n3] = EntityItem2.decryptXor(string2, stringArray4[n4]);
        String[] stringArray5 = stringTable;
        int n5 = intTable[9];
        String string3 = rawStrings[intTable[11]];
        String[] stringArray6 = rawStrings;
        int n6 = intTable[0];
        stringArray5[n5] = EntityItem2.decryptXor(string3, stringArray6[n6]);
        String[] stringArray7 = stringTable;
        int n7 = intTable[10];
        String string4 = rawStrings[intTable[12]];
        String[] stringArray8 = rawStrings;
        int n8 = intTable[13];
        stringArray7[n7] = EntityItem2.decryptBlowfish(string4, stringArray8[n8]);
        String[] stringArray9 = stringTable;
        int n9 = intTable[11];
        String string5 = rawStrings[intTable[15]];
        String[] stringArray10 = rawStrings;
        int n10 = intTable[16];
        stringArray9[n9] = EntityItem2.decryptDes(string5, stringArray10[n10]);
        String[] stringArray11 = stringTable;
        int n11 = intTable[0];
        String string6 = rawStrings[intTable[2]];
        String[] stringArray12 = rawStrings;
        int n12 = intTable[17];
        stringArray11[n11] = EntityItem2.decryptDes(string6, stringArray12[n12]);
        String[] stringArray13 = stringTable;
        int n13 = intTable[12];
        String string7 = rawStrings[intTable[18]];
        String[] stringArray14 = rawStrings;
        int n14 = intTable[19];
        stringArray13[n13] = EntityItem2.decryptDes(string7, stringArray14[n14]);
        String[] stringArray15 = stringTable;
        int n15 = intTable[13];
        String string8 = rawStrings[intTable[20]];
        String[] stringArray16 = rawStrings;
        int n16 = intTable[21];
        stringArray15[n15] = EntityItem2.decryptBlowfish(string8, stringArray16[n16]);
        String[] stringArray17 = stringTable;
        int n17 = intTable[15];
        String string9 = rawStrings[intTable[23]];
        String[] stringArray18 = rawStrings;
        int n18 = intTable[24];
        stringArray17[n17] = EntityItem2.decryptXor(string9, stringArray18[n18]);
        String[] stringArray19 = stringTable;
        int n19 = intTable[16];
        String string10 = rawStrings[intTable[25]];
        String[] stringArray20 = rawStrings;
        int n20 = intTable[26];
        stringArray19[n19] = EntityItem2.decryptBlowfish(string10, stringArray20[n20]);
        String[] stringArray21 = stringTable;
        int n21 = intTable[2];
        String string11 = rawStrings[intTable[29]];
        String[] stringArray22 = rawStrings;
        int n22 = intTable[30];
        stringArray21[n21] = EntityItem2.decryptBlowfish(string11, stringArray22[n22]);
        String[] stringArray23 = stringTable;
        int n23 = intTable[17];
        String string12 = rawStrings[intTable[31]];
        String[] stringArray24 = rawStrings;
        int n24 = intTable[32];
        stringArray23[n23] = EntityItem2.decryptDes(string12, stringArray24[n24]);
        String[] stringArray25 = stringTable;
        int n25 = intTable[18];
        String string13 = rawStrings[intTable[33]];
        String[] stringArray26 = rawStrings;
        int n26 = intTable[5];
        stringArray25[n25] = EntityItem2.decryptXor(string13, stringArray26[n26]);
        String[] stringArray27 = stringTable;
        int n27 = intTable[19];
        String string14 = rawStrings[intTable[34]];
        String[] stringArray28 = rawStrings;
        int n28 = intTable[35];
        stringArray27[n27] = EntityItem2.decryptXor(string14, stringArray28[n28]);
        String[] stringArray29 = stringTable;
        int n29 = intTable[20];
        String string15 = rawStrings[intTable[36]];
        String[] stringArray30 = rawStrings;
        int n30 = intTable[37];
        stringArray29[n29] = EntityItem2.decryptDes(string15, stringArray30[n30]);
        String[] stringArray31 = stringTable;
        int n31 = intTable[21];
        String string16 = rawStrings[intTable[38]];
        String[] stringArray32 = rawStrings;
        int n32 = intTable[39];
        stringArray31[n31] = EntityItem2.decryptXor(string16, stringArray32[n32]);
        String[] stringArray33 = stringTable;
        int n33 = intTable[23];
        String string17 = rawStrings[intTable[40]];
        String[] stringArray34 = rawStrings;
        int n34 = intTable[41];
        stringArray33[n33] = EntityItem2.decryptDes(string17, stringArray34[n34]);
        String[] stringArray35 = stringTable;
        int n35 = intTable[24];
        String string18 = rawStrings[intTable[42]];
        String[] stringArray36 = rawStrings;
        int n36 = intTable[43];
        stringArray35[n35] = EntityItem2.decryptDes(string18, stringArray36[n36]);
        String[] stringArray37 = stringTable;
        int n37 = intTable[25];
        String string19 = rawStrings[intTable[44]];
        String[] stringArray38 = rawStrings;
        int n38 = intTable[45];
        stringArray37[n37] = EntityItem2.decryptBlowfish(string19, stringArray38[n38]);
        String[] stringArray39 = stringTable;
        int n39 = intTable[26];
        String string20 = rawStrings[intTable[46]];
        String[] stringArray40 = rawStrings;
        int n40 = intTable[47];
        stringArray39[n39] = EntityItem2.decryptDes(string20, stringArray40[n40]);
        // Dropping the raw pieces leaves stringTable as the only copy of the decoded values.
        EntityItem2.rawStrings = null;
    }

    private static boolean isTrue(int expr) {
        return expr != 0;
    }

    private static void initIntTable() {
        EntityItem2.intTable = new int[48];
        // 157 ^ 152 is 5, which is both the starting health and the index of slot 5 in
        // stringTable.
        EntityItem2.intTable[0] = 157 ^ 152;
        EntityItem2.intTable[1] = 0;
        EntityItem2.intTable[2] = 10;
        EntityItem2.intTable[3] = 32767;
        EntityItem2.intTable[4] = " ".length();
        EntityItem2.intTable[5] = 25;
        EntityItem2.intTable[6] = -32768;
        EntityItem2.intTable[7] = 6000;
        EntityItem2.intTable[8] = 4800;
        // 1 << 1 is 2, which is passed to Cipher.init as DECRYPT_MODE in the DES and Blowfish
        // routines.
        EntityItem2.intTable[9] = " ".length() << " ".length();
        EntityItem2.intTable[10] = "   ".length();
        EntityItem2.intTable[11] = 4;
        EntityItem2.intTable[12] = "   ".length() << " ".length();
        EntityItem2.intTable[13] = 7;
        EntityItem2.intTable[14] = 255;
        EntityItem2.intTable[15] = " ".length() << "   ".length();
        EntityItem2.intTable[16] = 9;
        EntityItem2.intTable[17] = 11;
        EntityItem2.intTable[18] = "   ".length() << (" ".length() << " ".length());
        EntityItem2.intTable[19] = 13;
        EntityItem2.intTable[20] = 14;
        EntityItem2.intTable[21] = 15;
        EntityItem2.intTable[22] = 200;
        // 1 << (1 << (1 << 1)) is 1 << 4, which is 16.
        EntityItem2.intTable[23] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        EntityItem2.intTable[24] = 17;
        EntityItem2.intTable[25] = 18;
        EntityItem2.intTable[26] = 19;
        EntityItem2.intTable[27] = -6000;
        EntityItem2.intTable[28] = 5999;
        EntityItem2.intTable[29] = 20;
        EntityItem2.intTable[30] = 21;
        EntityItem2.intTable[31] = 22;
        EntityItem2.intTable[32] = 23;
        EntityItem2.intTable[33] = "   ".length() << "   ".length();
        EntityItem2.intTable[34] = 26;
        EntityItem2.intTable[35] = 27;
        EntityItem2.intTable[36] = 28;
        EntityItem2.intTable[37] = 29;
        EntityItem2.intTable[38] = 30;
        EntityItem2.intTable[39] = 31;
        EntityItem2.intTable[40] = 32;
        EntityItem2.intTable[41] = 33;
        EntityItem2.intTable[42] = 34;
        EntityItem2.intTable[43] = 35;
        EntityItem2.intTable[44] = 36;
        EntityItem2.intTable[45] = 37;
        EntityItem2.intTable[46] = 38;
        EntityItem2.intTable[47] = 39;
    }

    /**
     * Sets a random yaw and a random horizontal speed in [-0.1, 0.1) on each axis, and throws the
     * entity upward at 0.2 per tick.
     */
    public EntityItem2(World world2, double d2, double d3, double d4) {
        super(world2);
        this.setSize(0.25f, 0.25f);
        this.setPosition(d2, d3, d4);
        this.rotationYaw = (float)(Math.random() * 360.0);
        this.motionX = (float)(Math.random() * 0.20000000298023224 - 0.10000000149011612);
        this.motionY = 0.20000000298023224;
        this.motionZ = (float)(Math.random() * 0.20000000298023224 - 0.10000000149011612);
    }

    @Override
    public void readEntityFromNBT(CompoundTag compoundTag) {
        // Reads keys from stringTable slots 7 to 15, while writeEntityToNBT writes keys from slots
        // 1 to 6.
        String string = EntityItem2.stringTable[intTable[13]];
        // Masking with 255 brings back the byte that writeEntityToNBT stored. For example, health
        // 200 is saved as the byte -56, and -56 & 255 restores 200.
        this.health = compoundTag.getShort(string) & EntityItem2.intTable[14];
        this.age = compoundTag.getShort(EntityItem2.stringTable[intTable[15]]);
        // Fuse, owner and custom name are read only when their key exists, so a missing key keeps
        // the current field value.
        int n = compoundTag.hasKey(EntityItem2.stringTable[intTable[16]]) ? EntityItem2.intTable[4] : EntityItem2.intTable[1];
        if (EntityItem2.isTrue(n)) {
            this.fuse = compoundTag.getShort(EntityItem2.stringTable[intTable[2]]);
        }
        int n2 = compoundTag.hasKey(EntityItem2.stringTable[intTable[17]]) ? EntityItem2.intTable[4] : EntityItem2.intTable[1];
        if (EntityItem2.isTrue(n2)) {
            this.ownerName = compoundTag.getString(EntityItem2.stringTable[intTable[18]]);
        }
        int n3 = compoundTag.hasKey(EntityItem2.stringTable[intTable[19]]) ? EntityItem2.intTable[4] : EntityItem2.intTable[1];
        if (EntityItem2.isTrue(n3)) {
            this.customName = compoundTag.getString(EntityItem2.stringTable[intTable[20]]);
        }
        CompoundTag compoundTag2 = compoundTag.getCompound(EntityItem2.stringTable[intTable[21]]);
        this.setStack(ItemStack2.loadFromTag(compoundTag2));
        if (EntityItem2.isNull(this.getItem())) {
            this.setDead();
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length. For example, with a 3-character key, the fifth
     * character (index 4) uses key[1].
     */
    private static String decryptXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intTable[1];
        for (char c : string.toCharArray()) {
            stringBuilder.append((char)(c ^ cArray[n++ % cArray.length]));
            if ((((33 ^ 44) << (" ".length() << " ".length()) ^ " ".length()) & ((59 ^ 52) << "   ".length() ^ (95 ^ 18) ^ -" ".length())) >= " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    @Override
    protected void entityInit() {
        // Registers watcher slot 10, which setStack writes and getItem reads, with intTable[0] (5)
        // as its second argument.
        this.getDataWatcher().putTyped(intTable[2], intTable[0]);
    }

    public void setStack(ItemStack2 itemStack) {
        this.getDataWatcher().updateValue(intTable[2], itemStack);
        // Marking the slot dirty makes the watcher treat the new stack as changed.
        this.getDataWatcher().markDirty(intTable[2]);
    }

    @Override
    public boolean canAttackWithItem() {
        return intTable[1] != 0;
    }

    @Override
    public void onCollideWithPlayer(EntityPlayer entityPlayer) {
        // Pickup runs only on the server side, where world.isRemote is false.
        if (EntityItem2.isTrue(this.world.isRemote ? 1 : 0)) {
            return;
        }
        ItemStack2 itemStack = this.getItem();
        // Keeps the count from before the inventory insert, so that onItemPickup reports the full
        // amount even if the insert reduces the stack.
        int n = itemStack.count;
        int n2 = this.fuse;
        // Pickup needs a zero fuse and one of three conditions: no owner, at most 200 ticks of
        // life left, or the player's display name equals the owner name. For example, at age 5850
        // there are 150 ticks left, so anyone may take it. The inventory must also accept the
        // stack.
        if (EntityItem2.isZero(n2) && (!EntityItem2.nonNull(this.ownerName) || !EntityItem2.greaterThan(intTable[7] - this.age, intTable[22]) || EntityItem2.isTrue(this.ownerName.equals(entityPlayer.getDisplayName()) ? 1 : 0)) && EntityItem2.isTrue(entityPlayer.inventory.addItemStackToInventory(itemStack) ? 1 : 0)) {
            if (EntityItem2.same(itemStack.getItem(), Item.fromBlock(Blocks.log))) {
                entityPlayer.addStat(Registry2.entry25);
            }
            if (EntityItem2.same(itemStack.getItem(), Item.fromBlock(Blocks.log2))) {
                entityPlayer.addStat(Registry2.entry25);
            }
            if (EntityItem2.same(itemStack.getItem(), Items.leather)) {
                entityPlayer.addStat(Registry2.entry21);
            }
            if (EntityItem2.same(itemStack.getItem(), Items.diamond)) {
                entityPlayer.addStat(Registry2.entry01);
            }
            if (EntityItem2.same(itemStack.getItem(), Items.blazeRod)) {
                entityPlayer.addStat(Registry2.entry13);
            }
            // A diamond stack with a custom name also credits the player with that name, when that
            // player is in the world and is not the one picking it up.
            if (EntityItem2.same(itemStack.getItem(), Items.diamond) && EntityItem2.nonNull(this.getCustomName())) {
                EntityPlayer entityPlayer2 = this.world.getPlayerEntityByName(this.getCustomName());
                if (EntityItem2.nonNull(entityPlayer2) && EntityItem2.notSame(entityPlayer2, entityPlayer)) {
                    entityPlayer2.addStat(Registry2.entry02);
                }
            }
            if (EntityItem2.isZero(this.isSilent() ? 1 : 0)) {
                // Pitch is ((r1 - r2) * 0.7 + 1) * 2 with r1 and r2 in [0, 1), which puts it
                // between 0.6 and 3.4.
                this.world.playSoundAtEntity((Entity)entityPlayer, EntityItem2.stringTable[intTable[23]], 0.2f, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.7f + 1.0f) * 2.0f);
            }
            entityPlayer.onItemPickup(this, n);
            n2 = itemStack.count;
            // The entity is removed only when the stack is left with a count of zero or less; a
            // partial pickup leaves the rest on the ground.
            if (EntityItem2.notPositive(n2)) {
                this.setDead();
            }
        }
    }

    public void resetFuse() {
        this.fuse = intTable[1];
    }

    @Override
    public void onLand(int n) {
        super.onLand(n);
        // Landing gives the server a chance to merge with nearby stacks at once, instead of
        // waiting for the next 25-tick check.
        if (EntityItem2.isZero(this.world.isRemote ? 1 : 0)) {
            this.mergeNearby();
        }
    }

    @Override
    public boolean updateInWater() {
        // Returns true only while the bounding box overlaps water. Entering water after the first
        // tick also calls resetHeight.
        if (EntityItem2.isTrue(this.world.handleMaterialAcceleration(this.getBoundingBox(), Material.WATER, (Entity)this) ? 1 : 0)) {
            if (EntityItem2.isZero(this.inWater ? 1 : 0) && EntityItem2.isZero(this.firstUpdate ? 1 : 0)) {
                this.resetHeight();
            }
            this.inWater = intTable[4] != 0;
            "".length();
            if (null != null) {
                return ((174 ^ 165) & ~(181 ^ 190)) != 0;
            }
        } else {
            this.inWater = intTable[1] != 0;
        }
        return this.inWater;
    }

    public void setCustomName(String string) {
        this.customName = string;
    }

    public boolean isIgnited() {
        int n;
        // Any positive fuse counts as ignited, including the frozen value 32767.
        if (EntityItem2.positive(this.fuse)) {
            n = intTable[4];
            "".length();
            if (null != null) {
                return ((123 ^ 126) << (" ".length() << (" ".length() << " ".length())) & ~((94 ^ 91) << (" ".length() << (" ".length() << " ".length()))) & 1) != 0;
            }
        } else {
            n = intTable[1];
        }
        return (n & 1) != 0;
    }

    private static boolean isZero(int expr) {
        return expr == 0;
    }

    public ItemStack2 getItem() {
        // When slot 10 is empty, the error is logged only if a world is set, and a new stone stack
        // is returned, so callers receive a non-null stack.
        ItemStack2 itemStack = this.getDataWatcher().getItemStack(intTable[2]);
        if (EntityItem2.isNull(itemStack)) {
            if (EntityItem2.nonNull(this.world)) {
                logger.error(String.valueOf(new StringBuilder().append(EntityItem2.stringTable[intTable[25]]).append(this.getEntityId()).append(EntityItem2.stringTable[intTable[26]])));
            }
            return new ItemStack2(Blocks.stone);
        }
        return itemStack;
    }

    public String getCustomName() {
        return this.customName;
    }

    public void setFuse(int n) {
        this.fuse = n;
    }

    /**
     * After the fuse is frozen at 32767, an age of 5999 leaves one tick before the server despawns
     * the entity.
     */
    public void prime() {
        this.setFuseFull();
        this.age = intTable[28];
    }

    private static boolean notEquals(int expr1, int expr2) {
        return expr1 != expr2;
    }

    private static boolean intEquals(int expr1, int expr2) {
        return expr1 == expr2;
    }

    /**
     * Uses the motion-setting constructor and then replaces the stack in watcher slot 10.
     */
    public EntityItem2(World world2, double d2, double d3, double d4, ItemStack2 itemStack) {
        this(world2, d2, d3, d4);
        this.setStack(itemStack);
    }

    @Override
    protected void onFallen(int n) {
        this.attackEntityFrom(TextStyle.UNDERLINED, n);
    }

    public void setFuseFull() {
        // 32767 is the frozen fuse value: onUpdate never counts it down, and tryMerge refuses any
        // stack that has it.
        this.fuse = intTable[3];
    }

    private static boolean same(Object object, Object object2) {
        return object == object2;
    }

    @Override
    public void onUpdate() {
        if (EntityItem2.isNull(this.getItem())) {
            this.setDead();
            return;
        }
        super.onUpdate();
        // The fuse counts down only between 1 and 32766, so it stops at zero.
        if (EntityItem2.positive(this.fuse) && EntityItem2.notEquals(this.fuse, intTable[3])) {
            this.fuse -= intTable[4];
        }
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Gravity removes 0.04 from the vertical speed each tick, before the move is made.
        this.motionY -= 0.03999999910593033;
        this.noClip = this.canMoveAlong(this.posX, (this.getBoundingBox().minY + this.getBoundingBox().maxY) / 2.0, this.posZ);
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        // Compares truncated coordinates before and after the move: 0 means the entity stayed in
        // the same block cell, and 1 means it crossed a cell boundary.
        int n2 = intEquals((int)this.prevPosX, (int)this.posX) && intEquals((int)this.prevPosY, (int)this.posY) && !EntityItem2.notEquals((int)this.prevPosZ, (int)this.posZ) ? intTable[1] : intTable[4];
        // Lava and merge checks run after moving to a new cell, or on every 25th tick
        // (intTable[5]) while the entity stays in one cell.
        if (!EntityItem2.isZero(n2) || EntityItem2.isZero(this.ticksExisted % intTable[5])) {
            IntPos3 intPos3 = new IntPos3(this);
            if (EntityItem2.same(this.world.getBlockState(intPos3).getBlock().getMaterial(), Material.LAVA)) {
                // In lava the entity is thrown up at 0.2 with a random horizontal push in (-0.2,
                // 0.2), and sound slot 0 is played.
                this.motionY = 0.20000000298023224;
                this.motionX = (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2f);
                this.motionZ = (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2f);
                this.playSound(EntityItem2.stringTable[intTable[1]], 0.4f, 2.0f + this.rand.nextFloat() * 0.4f);
            }
            if (EntityItem2.isZero(this.world.isRemote ? 1 : 0)) {
                this.mergeNearby();
            }
        }
        float f = 0.98f;
        if (EntityItem2.isTrue(this.onGround ? 1 : 0)) {
            // Looks up the block one below the bottom of the bounding box, whose slipperiness
            // scales horizontal friction while the entity is on the ground.
            IntPos3 intPos3 = new IntPos3(FastMath.floor(this.posX), FastMath.floor(this.getBoundingBox().minY) - intTable[4], FastMath.floor(this.posZ));
            f = 0.98f * this.world.getBlockState(intPos3).getBlock().slipperiness;
        }
        this.motionX *= (double)f;
        this.motionY *= 0.9800000190734863;
        this.motionZ *= (double)f;
        if (EntityItem2.isTrue(this.onGround ? 1 : 0)) {
            // Reversing and halving vertical speed on the ground makes the entity bounce; for
            // example, -0.1 becomes 0.05.
            this.motionY *= -0.5;
        }
        // An age of -32768 is never increased, so such an entity never reaches the 6000 despawn
        // limit.
        if (EntityItem2.notEquals(this.age, intTable[6])) {
            this.age += intTable[4];
        }
        this.updateInWater();
        "".length();
        // Only the server removes an aged entity; for example, an age set to 5999 reaches 6000 on
        // the next tick.
        if (EntityItem2.isZero(this.world.isRemote ? 1 : 0) && EntityItem2.atLeast(this.age, intTable[7])) {
            this.setDead();
        }
    }

    public void resetAgeMax() {
        // An age of 4800 leaves 1200 ticks before despawn.
        this.age = intTable[8];
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    protected boolean canTriggerWalking() {
        return intTable[1] != 0;
    }

    public void prime2() {
        // A fuse of 10 blocks pickup for 10 ticks while onUpdate counts it down to zero.
        this.fuse = intTable[2];
    }

    /**
     * Like decryptDes, but the full 16-byte MD5 digest of the key text becomes the Blowfish key. A
     * failure prints the stack trace and yields null.
     */
    private static String decryptBlowfish(String string, String string2) {
        String string3;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[9], secretKeySpec);
            String string4 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string4;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            string3 = null;
        }
        return string3;
    }

    private void mergeNearby() {
        // Searches a box widened by 0.5 on each horizontal side; the result includes this entity,
        // which tryMerge skips.
        Iterator iterator = this.world.getEntitiesWithinAABB(EntityItem2.class, this.getBoundingBox().expand(0.5, 0.0, 0.5)).iterator();
        while (EntityItem2.isTrue(iterator.hasNext() ? 1 : 0)) {
            EntityItem2 entityItem2 = (EntityItem2)iterator.next();
            this.tryMerge(entityItem2);
            "".length();
            "".length();
            if ("   ".length() != "   ".length()) return;
        }
    }

    @Override
    public String getName() {
        if (EntityItem2.isTrue(this.hasCustomName() ? 1 : 0)) {
            return this.getCustomNameTag();
        }
        // Without a custom name tag, the translation key is the prefix in stringTable slot 17
        // followed by the stack's unlocalized name.
        return Messages.translate(String.valueOf(new StringBuilder().append(EntityItem2.stringTable[intTable[24]]).append(this.getItem().getUnlocalizedName())));
    }

    private static boolean notSame(Object object, Object object2) {
        return object != object2;
    }

    private static boolean atLeast(int expr1, int expr2) {
        return expr1 >= expr2;
    }

    @Override
    public void writeEntityToNBT(CompoundTag compoundTag) {
        // Casting through byte keeps only the low 8 bits of health; readEntityFromNBT masks with
        // 255 to read it back.
        compoundTag.putShort(EntityItem2.stringTable[intTable[4]], (short)((byte)this.health));
        compoundTag.putShort(EntityItem2.stringTable[intTable[9]], (short)this.age);
        compoundTag.putShort(EntityItem2.stringTable[intTable[10]], (short)this.fuse);
        if (EntityItem2.nonNull(this.getCustomName())) {
            compoundTag.putString(EntityItem2.stringTable[intTable[11]], this.customName);
        }
        if (EntityItem2.nonNull(this.getOwnerName())) {
            compoundTag.putString(EntityItem2.stringTable[intTable[0]], this.ownerName);
        }
        if (EntityItem2.nonNull(this.getItem())) {
            compoundTag.put(EntityItem2.stringTable[intTable[12]], this.getItem().writeToNbt(new CompoundTag()));
        }
    }

    private static boolean notPositive(int expr) {
        return expr <= 0;
    }

    @Override
    public boolean attackEntityFrom(TextStyle textStyle, float f) {
        if (EntityItem2.isTrue(this.isEntityInvulnerable(textStyle) ? 1 : 0)) {
            return intTable[1] != 0;
        }
        // Damage whose isHidden() is true cannot harm a nether star stack.
        if (EntityItem2.nonNull(this.getItem()) && EntityItem2.same(this.getItem().getItem(), Items.netherStar) && EntityItem2.isTrue(textStyle.isHidden() ? 1 : 0)) {
            return intTable[1] != 0;
        }
        this.setBeenAttacked();
        // Every path returns false, even when the damage is taken or the entity dies.
        this.health = (int)(this.health - f);
        if (EntityItem2.notPositive(this.health)) {
            this.setDead();
        }
        return intTable[1] != 0;
    }

    private static boolean lessThan(int expr1, int expr2) {
        return expr1 < expr2;
    }

    private static boolean nonNull(Object object) {
        return object != null;
    }

    private static boolean greaterThan(int expr1, int expr2) {
        return expr1 > expr2;
    }

    private static boolean positive(int expr) {
        return expr > 0;
    }

    // The encoded string parts are read from this class's source file name.
    private static void initSourceStrings() {
        // Stack frame 0 is this method, so its file name is the class's source file name.
        String string = new Exception().getStackTrace()[intTable[1]].getFileName();
        // Takes the text after the first occurrence of code point 228 and before the last
        // occurrence of 252, then splits it on code point 246 into the rawStrings pieces.
        EntityItem2.rawStrings = string.substring(string.indexOf(228) + EntityItem2.intTable[4], string.lastIndexOf(252)).split("\u00f6");
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    /**
     * Returns true only when this entity was absorbed into the other. Every rejection returns
     * false and leaves both entities unchanged.
     */
    private boolean tryMerge(EntityItem2 entityItem2) {
        if (EntityItem2.same(entityItem2, this)) {
            return EntityItem2.intTable[1] != 0;
        }
        int n = entityItem2.isEntityAlive() ? 1 : 0;
        if (!EntityItem2.isTrue(n) || EntityItem2.isZero(this.isEntityAlive() ? 1 : 0)) {
            return EntityItem2.intTable[1] != 0;
        }
        ItemStack2 itemStack = this.getItem();
        ItemStack2 itemStack2 = entityItem2.getItem();
        // A stack with the frozen fuse 32767 on either side never merges.
        if (!EntityItem2.notEquals(this.fuse, intTable[3]) || EntityItem2.intEquals(entityItem2.fuse, intTable[3])) {
            return EntityItem2.intTable[1] != 0;
        }
        int n3 = this.age;
        // A stack with the frozen age -32768 on either side never merges.
        if (!EntityItem2.notEquals(n3, intTable[6]) || EntityItem2.intEquals(entityItem2.age, intTable[6])) {
            return EntityItem2.intTable[1] != 0;
        }
        if (EntityItem2.notSame(itemStack2.getItem(), itemStack.getItem())) {
            return EntityItem2.intTable[1] != 0;
        }
        // Merging needs the same item, with tags on both stacks or on neither, and equal tags when
        // both have them.
        int n4 = itemStack2.hasTag() ^ itemStack.hasTag() ? 1 : 0;
        if (EntityItem2.isTrue(n4)) {
            return EntityItem2.intTable[1] != 0;
        }
        n4 = itemStack2.hasTag() ? 1 : 0;
        if (EntityItem2.isTrue(n4)) {
            n3 = itemStack2.getTag().equals(itemStack.getTag()) ? 1 : 0;
            if (EntityItem2.isZero(n3)) {
                return EntityItem2.intTable[1] != 0;
            }
        }
        if (EntityItem2.isNull(itemStack2.getItem())) {
            return EntityItem2.intTable[1] != 0;
        }
        n3 = itemStack2.getItem().getHasSubtypes() ? 1 : 0;
        // For items with subtypes the metadata must also match; for example, two stacks of the
        // same item with metadata 1 and 2 stay apart.
        if (EntityItem2.isTrue(n3) && EntityItem2.notEquals(itemStack2.getMetadata(), itemStack.getMetadata())) {
            return EntityItem2.intTable[1] != 0;
        }
        // The smaller stack always merges into the larger one by swapping roles. For example, with
        // this at 40 and the other at 10, the other calls tryMerge on this, and this absorbs it.
        // With equal counts the other absorbs this.
        if (EntityItem2.lessThan(itemStack2.count, itemStack.count)) {
            return entityItem2.tryMerge(this);
        }
        // The combined count must fit the maximum stack size; for example, 40 + 30 against a limit
        // of 64 is refused.
        if (EntityItem2.greaterThan(itemStack2.count + itemStack.count, itemStack2.getMaxStackSize())) {
            return EntityItem2.intTable[1] != 0;
        }
        itemStack2.count += itemStack.count;
        // The surviving stack keeps the larger fuse and the smaller age, so the merge never
        // shortens a pickup delay or brings despawn closer.
        entityItem2.fuse = Math.max(entityItem2.fuse, this.fuse);
        entityItem2.age = Math.min(entityItem2.age, this.age);
        entityItem2.setStack(itemStack2);
        this.setDead();
        return EntityItem2.intTable[4] != 0;
    }
}
