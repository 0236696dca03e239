/*
 * Defines a rideable ground mob whose saddle flag lives in watched slot 16, whose sound names and
 * save keys come from a six-entry string table, and whose AI is a prioritised task list built in
 * the constructor. The table is filled once by the static initializer: integer constants first,
 * then encoded pieces cut from the class's source file name, then each pair of pieces decoded by
 * XOR, Blowfish or DES. Lightning swaps the mob for an armed TamedCreature, and interacting with a
 * saddled one mounts the player.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Pig extends AbstractTimedMob
{
    private final EntityMoveController temptGoal;

    public Pig(World world) {
        super(world);
        setSize(0.9F, 0.9F);
        ((GroundPathNavigation) getNavigator()).setAvoidWater(true);

        this.tasks.addTask(0, new RandomChanceGoal(this));
        this.tasks.addTask(1, new MoveToRandomPosition(this, 1.25D));

        // Kept in a field so getSteeringTask() can return it.
        this.tasks.addTask(2, temptGoal = new EntityMoveController(this, 0.3F));
        this.tasks.addTask(3, new ParticleSpawnGoal(this, 1.0D));
        // Two tasks share priority 4, one for each held item, with the same speed and flag.
        this.tasks.addTask(4, new HorseRideTask(this, 1.2D, Items.carrotOnAStick, false));
        this.tasks.addTask(4, new HorseRideTask(this, 1.2D, Items.carrot, false));
        this.tasks.addTask(5, new AiAttackNearest(this, 1.1D));

        this.tasks.addTask(6, new WanderAround(this, 1.0D));
        this.tasks.addTask(7, new NearestTargetAI(this, EntityPlayer.class, 6.0F));
        this.tasks.addTask(8, new CircleParticles(this));
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getEntityAttribute(Attributes2.speedLimit).setScale(10.0D);
        getEntityAttribute(Attributes2.threshold).setScale(0.25D);
    }

    @Override
    public AgeableMob createChild(AgeableMob ageable) {
        // Delegates to createOffspring, which ignores the mate, so every child is a fresh Pig in
        // this mob's world.
        return createOffspring(ageable);
    }

    public Pig createOffspring(AgeableMob mate) {
        return new Pig(this.world);
    }

    @Override
    protected String getAmbientSound() {
        // Sound names are entries of the decoded string table, so they exist only after the static
        // initializer has run.
        return strings[2];
    }

    @Override
    protected String getHurtSound() {
        return strings[3];
    }

    @Override
    protected String getDeathSound() {
        return strings[4];
    }

    @Override
    protected void playStepSound(IntPos3 pos, Block block) {
        this.playSound(strings[5], 0.15F, 1);
    }

    public EntityMoveController getSteeringTask() {
        return temptGoal;
    }

    @Override
    public boolean isValidItem(ItemStack2 stack) {
        return stack != null && stack.getItem() == Items.carrot;
    }

    @Override
    protected Item getDropItem() {
        return this.isBurning() ? Items.cookedPorkchop : Items.porkchop;
    }

    @Override
    protected void dropLoot(boolean wasRecentlyHit, int lootingLevel) {
        // The count runs from 1 to 3 plus lootingLevel; with looting 2, nextInt(3) gives 0 to 2
        // and nextInt(3) gives 0 to 2, so 1 to 5 items drop.
        int i = this.rand.nextInt(3) + 1 + this.rand.nextInt(1 + lootingLevel);

        for(int j = 0; j < i; ++j) {
            if (isBurning()) {
                dropItem(Items.cookedPorkchop, 1);
            } else {
                dropItem(Items.porkchop, 1);
            }
        }

        // The saddle drops once, on top of the meat, whether or not the mob is burning.
        if (isSaddled()) {
            dropItem(Items.saddle, 1);
        }
    }

    @Override
    public boolean canBeSteered() {
        ItemStack2 stack = ((EntityPlayer) this.riddenByEntity).getHeldItem();
        return stack != null && stack.getItem() == Items.carrotOnAStick;
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        // The flag is saved under entry 0 of the decoded table, and readEntityFromNBT reads it
        // back from entry 1.
        tag.putBoolean(strings[0], isSaddled());
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        setSaddled(tag.getBoolean(strings[1]));
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Slot 16 must be registered here before setSaddled and isSaddled read or write it.
        dataWatcher.putTyped(16, Byte.valueOf((byte) 0));
    }

    /**
     * Sets the flag kept in watched slot 16 (1 when set, 0 otherwise).
     * @param saddled the new flag value
     */
    public void setSaddled(boolean saddled) {
        if (saddled) {
            dataWatcher.updateValue(16, Byte.valueOf((byte) 1));
        } else {
            dataWatcher.updateValue(16, Byte.valueOf((byte) 0));
        }
    }

    /**
     * Returns the flag kept in watched slot 16.
     * 
     * @return whether the flag is set
     */
    public boolean isSaddled() {
        // Only the low bit is tested, so a stored byte of 3 also reads as set.
        return (dataWatcher.getByte(16) & 1) != 0;
    }

    @Override
    public void onStruckByLightning(EffectSource strike) {
        // Runs only on the server and for a live mob; otherwise the strike has no effect here.
        if(!world.isRemote && !isDead) {
            TamedCreature e = new TamedCreature(world);
            // The replacement gets a golden sword in equipment slot 0 and copies position,
            // rotation and the AI-disabled flag; the name tag is copied only when a custom name is
            // set.
            e.setCurrentItemOrArmor(0, new ItemStack2(Items.goldenSword));
            e.setLocationAndAngles(posX, posY, posZ, rotationYaw, rotationPitch);
            e.setNoAI(isAIDisabled());
            if (hasCustomName()) {
                e.setCustomNameTag(getCustomNameTag());
                e.setAlwaysRenderNameTag(getAlwaysRenderNameTag());
            }
            this.world.spawnEntity(e);
            // Removal follows the spawn, so the replacement is in the world before this mob is
            // gone.
            setDead();
            return;
        }
    }

    @Override
    public void fall(float distance, float damageMultiplier) {
        super.fall(distance, damageMultiplier);

        // The comparison is strict, so a fall of exactly 5.0 awards nothing.
        if (distance > 5.0F && riddenByEntity instanceof EntityPlayer) {
            ((EntityPlayer) riddenByEntity).addStat(Registry2.entry12);
        }
    }

    @Override
    public boolean interact(EntityPlayer player) {
        // The superclass gets the first chance; mounting is tried only when it declines.
        if (!super.interact(player)) {
            // Mounting needs a saddle, the server side, and either no rider or this same player as
            // rider.
            if (isSaddled() && !this.world.isRemote && (this.riddenByEntity == null || this.riddenByEntity == player)) {
                player.mountEntity((Entity) this);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private static String decryptDes(String data, String key) {
        String result = null;
        Cipher ciper = null;
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the UTF-8 key text.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            ciper = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 text decoded to bytes before
            // decryption.
            ciper.init(2, keySpec);
            byte[] copy = data.getBytes(StandardCharsets.UTF_8);
            byte[] base64Target = Base64.getDecoder().decode(copy);
            byte[] plainTextByte = ciper.doFinal(base64Target);
            result = new String(plainTextByte, StandardCharsets.UTF_8);
        } catch(Exception e) {
            // Any failure, from a bad digest name to bad padding, is printed and leaves the result
            // null.
            e.printStackTrace();
        }
        return result;
    }

    private static String decryptBlowfish(String data, String key) {
        String result = null;
        Cipher ciper = null;
        try {
            // Blowfish takes the whole 16-byte MD5 digest as its key, unlike the 8-byte DES key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            ciper = Cipher.getInstance("Blowfish");
            ciper.init(2, keySpec);
            byte[] copy = data.getBytes(StandardCharsets.UTF_8);
            byte[] base64Target = Base64.getDecoder().decode(copy);
            byte[] plainTextByte = ciper.doFinal(base64Target);
            result = new String(plainTextByte, StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String decodeXorString(String msg, String key) {
        // There is no catch here, so invalid Base64 throws out of the static initializer.
        msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keys = key.toCharArray();
        // k advances with i, so the key repeats; with a two-char key, chars 0, 1 and 2 use key
        // chars 0, 1 and 0.
        for(int i = 0, k = 0; i < msg.toCharArray().length; i++, k++) {
            result.append((char) (msg.toCharArray()[i] ^ keys[k % keys.length]));
        }
        return String.valueOf(result);
    }

    private static void initIntConstants() {
        // Thirteen slots; the other static methods read these values as array indices, so ints[0]
        // is 1 and ints[1] is 0.
        ints = new int[0x0D];
        ints[0x09] = 16;
        ints[0x04] = 4;
        ints[0x02] = 2;
        ints[0x07] = 7;
        ints[0x01] = 0;
        ints[0x08] = 8;
        ints[0x00] = 1;
        ints[0x0B] = 10;
        ints[0x06] = 6;
        ints[0x03] = 3;
        ints[0x05] = 5;
        ints[0x0A] = 9;
        ints[0x0C] = 11;
    }

    // The encoded string table is carried in the class's source file name attribute
    private static void loadSourceFileParts() {
        StackTraceElement[] trace = new Exception().getStackTrace();
        // ints[1] is 0, so this is the frame of this method itself and the file name is this
        // class's source file attribute.
        String filePath = trace[ints[1]].getFileName();
        // The slice starts one char past the first "ä" (ints[0] is 1), ends before the last "ü",
        // and is split on "ö".
        parts = filePath.substring(filePath.indexOf("ä") + ints[0], filePath.lastIndexOf("ü")).split("ö");
    }

    private static void initStringTable() {
        // ints[6] is 6, so the table holds six entries, filled from twelve parts in pairs of data
        // and key.
        strings = new String[ints[0x06]];
        strings[ints[0x01]] = decodeXorString(parts[ints[0x01]], parts[ints[0x00]]);
        strings[ints[0x00]] = decryptBlowfish(parts[ints[0x02]], parts[ints[0x03]]);
        strings[ints[0x02]] = decryptDes(parts[ints[0x04]], parts[ints[0x05]]);
        strings[ints[0x03]] = decryptBlowfish(parts[ints[0x06]], parts[ints[0x07]]);
        // ints[0x0A] is 9, so entry 4 decodes parts[8] with key parts[9], and entry 5 then uses
        // parts[10] and parts[11].
        strings[ints[0x04]] = decodeXorString(parts[ints[0x08]], parts[ints[0x0A]]);
        strings[ints[0x05]] = decodeXorString(parts[ints[0x0B]], parts[ints[0x0C]]);
        // The raw pieces are dropped once every entry is decoded.
        parts = null;
    }

    static {
        // The order is required: loadSourceFileParts indexes ints, and initStringTable reads
        // parts.
        initIntConstants();
        loadSourceFileParts();
        initStringTable();
    }

    /**
     * These fields have no initializers, so declaring them after the static block does not reset
     * what it set.
     */
    private static String[] parts;
    private static String[] strings;
    private static int[] ints;
}
