/*
 * Defines a fire-immune Zombie subclass that ignores players until one hurts it, then stays angry
 * for a timed span, adds speedModifier to its threshold attribute and hunts that player. Player
 * damage goes through attackEntityFrom to resetTimers, which fills angerTime and ambientSoundTime
 * and records the attacker as revenge target and ownerUuid. updateAITasks counts both timers down
 * and looks the owner up again by UUID. Sound names, NBT keys and the modifier UUID come from the
 * strings table, which the static initializer builds first: constants, then encodedStrings, then
 * strings.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TamedCreature extends Zombie {
    /**
     * Parsed once in the static initializer and shared by every instance, so hasEntry and
     * removeEntry in updateAITasks always see the same identity.
     */
    private static final UUID speedModifierId;
    private static final AttributeModifier speedModifier;
    /**
     * UUID of the latest non-null revenge target; saved to NBT so the attacker can be found again
     * after loading or after the live target is lost.
     */
    private UUID ownerUuid;
    /**
     * Remaining anger in AI updates; isAngry holds while it exceeds constants[2], and resetTimers
     * refills it.
     */
    private int angerTime;
    /**
     * Countdown for the extra sound in updateAITasks, which plays on the update where it reaches
     * constants[2].
     */
    private int ambientSoundTime;

    /**
     * Raw entries cut from the source file name; read only by initStrings, which nulls the array
     * afterwards.
     */
    private static String[] encodedStrings;

    /**
     * Decoded text table; its slot indexes are themselves read from constants.
     */
    private static String[] strings;

    /**
     * Filled by initConstants; every other static step indexes into it, so it must be built first.
     */
    private static int[] constants;

    static {
        // Order matters: initEncodedStrings reads constants, and initStrings reads both constants
        // and encodedStrings.
        initConstants();
        initEncodedStrings();
        initStrings();
        // Must follow initStrings because the UUID text and the modifier name both come from the
        // decoded table.
        speedModifierId = UUID.fromString(strings[constants[12]]);
        speedModifier = new AttributeModifier(speedModifierId, strings[constants[13]], 0.05D, constants[2]).setEnabled(constants[2] != 0);
    }

    @Override
    protected String getDeathSound() {
        // Null if this table entry failed to decrypt.
        return strings[constants[11]];
    }

    // The encoded strings are carried in the source file name, between 'ä' and 'ü', separated by 'ö'
    private static void initEncodedStrings(){
        // Takes the file name recorded in a stack frame of a fresh exception; the data lives in
        // that name, so renaming the source file changes every decoded string.
        String s = new Exception().getStackTrace()[constants[2]].getFileName();
        // Starts constants[0] characters after the first 'ä' and ends before the last 'ü'; if
        // either marker is missing, substring can throw during class initialization.
        encodedStrings = s
                .substring(s.indexOf("ä") + constants[0], s.lastIndexOf("ü"))
                .split("ö");
    }

    private static String decryptDes(String encryptedText, String password) {
        try {
            // The DES key is the MD5 digest of the UTF-8 password, cut to constants[10] (1 << 3 =
            // 8) bytes, the DES key length.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                    constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[1] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[1], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or a padding error is printed and the method returns null,
            // so initStrings stores null in that slot.
            e.printStackTrace();
        }

        return null;
    }

    @Override public boolean isNotColliding() {
        // True only when no entity overlaps the bounding box, no block boxes collide with it and
        // it holds no liquid; otherwise constants[2] != 0.
        return constants[0] != 0 && world.checkNoEntityCollision(getBoundingBox(), this) && world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty() && !world.isAnyLiquid(getBoundingBox()) ? constants[0] != 0 : constants[2] != 0;
    }

    @Override protected void applyEntityAI() {
        // Only target goals are added, at priorities constants[0] = 1 and constants[1] = 2, so the
        // hurt-by goal is ranked ahead of the player hunt.
        targetTasks.addTask(constants[0], new HurtByTargetGoal(this));
        targetTasks.addTask(constants[1], new NearestPlayerTargetGoal(this));
    }

    @Override protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        // Runs after the parent sets its defaults, so these scales replace them.
        getEntityAttribute(reinforcementChance).setScale(0.0D);
        getEntityAttribute(Attributes2.threshold).setScale(0.23000000417232513D);
        getEntityAttribute(Attributes2.radius).setScale(5.0D);
    }

    @Override protected void addRandomDrop() {
        dropItem(Items.rareDrop, constants[0]);
    }

    @Override public void onUpdate() {
        super.onUpdate();
    }

    private static void initStrings() {
        strings = new String[constants[14]];
        // Each line pairs a ciphertext entry with the key entry after it; a failed decrypt leaves
        // that slot null without stopping initialization.
        strings[constants[2]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[0]]);
        strings[constants[0]] = decodeXor(encodedStrings[constants[1]], encodedStrings[constants[3]]);
        strings[constants[1]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[9]]);
        strings[constants[4]] = decryptBlowfish(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[5]] = decodeXor(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        strings[constants[6]] = decryptBlowfish(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        strings[constants[9]] = decodeXor(encodedStrings[constants[16]], encodedStrings[constants[17]]);
        strings[constants[10]] = decryptDes(encodedStrings[constants[18]], encodedStrings[constants[19]]);
        strings[constants[11]] = decryptBlowfish(encodedStrings[constants[20]], encodedStrings[constants[21]]);
        strings[constants[12]] = decryptBlowfish(encodedStrings[constants[22]], encodedStrings[constants[23]]);
        strings[constants[13]] = decryptDes(encodedStrings[constants[24]], encodedStrings[constants[25]]);

        // The raw entries are dropped once decoded, so initStrings cannot be run again.
        encodedStrings = null;
    }

    @Override protected String getAmbientSound() {
        return strings[constants[9]];
    }

    public boolean isAngry() {
        // The ternary only turns the comparison into a boolean.
        return this.angerTime > constants[2] ? constants[0] != 0 : constants[2] != 0;
    }

    @Override protected void dropLoot(boolean hitRecently, int lootingMultiplier) {
        // Two independent rolls, one per item type; with no looting the bound is nextInt(2),
        // giving 0 or 1, and each level of looting widens it by one.
        int amount = this.rand.nextInt(constants[1] + lootingMultiplier);

        int i;
        for (i = constants[2]; i < amount; ++i) {
            this.dropItem(Items.deathDrop, constants[0]);
        }

        amount = this.rand.nextInt(constants[1] + lootingMultiplier);

        for (i = constants[2]; i < amount; ++i) {
            this.dropItem(Items.extraDeathDrop, constants[0]);
        }
    }

    @Override public ActionResult onInitialSpawn(BiomeInfo world, ActionResult result) {
        super.onInitialSpawn(world, result);
        // Runs after the parent's spawn setup, so it overrides whatever villager flag the parent
        // chose; result is returned unchanged.
        this.setVillager(constants[2] != 0);
        return result;
    }

    @Override public boolean attackEntityFrom(TextStyle damageSource, float amount) {
        // Invulnerable sources are rejected before anger is touched.
        if (isEntityInvulnerable(damageSource)) {
            return constants[2] != 0;
        } else {
            Entity damageSourceEntity = damageSource.getSource();
            // Only a player source angers the creature; the damage itself is still applied by the
            // parent.
            if (damageSourceEntity instanceof EntityPlayer) {
                resetTimers(damageSourceEntity);
            }

            return super.attackEntityFrom(damageSource, amount);
        }
    }

    @Override public void setRevengeTarget(EntityLivingBase newAttackTarget) {
        super.setRevengeTarget(newAttackTarget);
        // Any non-null target, player or not, overwrites ownerUuid; a null target keeps the stored
        // UUID so updateAITasks can retry the lookup.
        if (newAttackTarget != null) {
            this.ownerUuid = newAttackTarget.getUniqueId();
        }

    }

    @Override public boolean interact(EntityPlayer player) {
        return constants[2] != 0;
    }

    @Override public boolean canSpawnHere() {
        // The && with constants[0] != 0 does not change the result, so only peaceful difficulty
        // blocks spawning.
        return world.getDifficulty() != Difficulty.PEACEFUL && constants[0] != 0;
    }

    public TamedCreature(World world) {
        super(world);
        // Set after super(world) returns, so the parent constructor still sees the earlier value.
        this.isImmuneToFire = constants[0] != 0;
    }

    private void resetTimers(Entity damageSourceEntity) {
        // Anger lasts at least constants[7] updates and at most twice that minus one.
        this.angerTime = constants[7] + this.rand.nextInt(constants[7]);
        // A random delay below constants[8] for the sound played in updateAITasks.
        this.ambientSoundTime = this.rand.nextInt(constants[8]);

        if (damageSourceEntity instanceof EntityLivingBase) {
            this.setRevengeTarget((EntityLivingBase)damageSourceEntity);
        }

    }

    @Override public void readEntityFromNBT(CompoundTag compound) {
        super.readEntityFromNBT(compound);
        // Read as a short, matching the narrowing cast used when saving.
        this.angerTime = compound.getShort(strings[constants[5]]);

        String s = compound.getString(strings[constants[6]]);
        if (s.length() > constants[2]) {
            this.ownerUuid = UUID.fromString(s);
            // The owner may not be present, leaving player null; the attacker fields are set only
            // when the player was found.
            EntityPlayer player = world.getPlayerEntityByUUID(this.ownerUuid);
            this.setRevengeTarget((EntityLivingBase)player);
            if (player != null) {
                this.attackingPlayer = player;
                this.recentlyHit = this.getAttackerTime();
            }
        }

    }

    /**
     * Base64-decodes msg as UTF-8, then XORs each character with the key character at j modulo the
     * key length, cycling the key; with a 3-character key, j = 4 uses keyChars[1]. An empty key
     * makes the modulo throw ArithmeticException.
     */
    private static String decodeXor(String msg, String key) {
        msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder res = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int j = constants[2];
        for (char c : msg.toCharArray()) {
            res.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }

        return String.valueOf(res);
    }

    private static String decryptBlowfish(String encryptedText, String password) {
        try {
            // Unlike decryptDes, the full 16-byte MD5 digest is the key; input format, decrypt
            // mode and null-on-failure match decryptDes.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override protected String getHurtSound() {
        return strings[constants[10]];
    }

    @Override protected void updateAITasks() {
        AttributeInstance speedAttribute = this.getEntityAttribute(Attributes2.threshold);


        if (isAngry()) {
            // Children never receive the modifier, and hasEntry keeps it from being added twice.
            if (!isChild() && !speedAttribute.hasEntry(speedModifier)) {
                speedAttribute.addEntry(speedModifier);
            }

            // Anger drains by constants[0] (one) per update, so it ends after angerTime updates
            // with no further player hits.
            this.angerTime -= constants[0];
        } else if (speedAttribute.hasEntry(speedModifier)) {
            speedAttribute.removeEntry(speedModifier);
        }

        // The pre-decrement fires the sound once, when the counter reaches constants[2]; volume is
        // doubled and pitch is 1.8 times a random factor between 0.8 and 1.2, so about 1.44 to
        // 2.16.
        if (ambientSoundTime > constants[2] && --ambientSoundTime == constants[2]) {
            this.playSound(strings[constants[2]], this.getSoundVolume() * 2.0F, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) * 1.8F);
        }

        // While still angry but with no attacker, the owner is looked up by UUID on each update
        // and set again as revenge target and attacking player.
        if (this.angerTime > constants[2] && this.ownerUuid != null && this.getAttacker() == null) {
            EntityPlayer player = world.getPlayerEntityByUUID(this.ownerUuid);
            this.setRevengeTarget((EntityLivingBase)player);
            this.attackingPlayer = player;
            this.recentlyHit = this.getAttackerTime();
        }

        // The parent runs last so it sees the target and attribute changes made above.
        super.updateAITasks();
    }

    @Override public void writeEntityToNBT(CompoundTag compound) {
        super.writeEntityToNBT(compound);
        // angerTime is narrowed to a short when saved.
        compound.putShort(strings[constants[0]], (short)this.angerTime);
        if (ownerUuid != null) {
            compound.putString(strings[constants[1]], this.ownerUuid.toString());
        } else {
            // With no owner, both the key and the value written come from the decoded table.
            compound.putString(strings[constants[3]], strings[constants[4]]);
        }

    }

    @Override protected void setEquipmentBasedOnDifficulty(BiomeInfo world) {
        // Ignores difficulty and always puts Items.spawnWeapon in slot constants[2].
        setCurrentItemOrArmor(constants[2], new ItemStack2(Items.spawnWeapon));
    }

    static class HurtByTargetGoal extends NearestTargetTask {

        private static int[] hurtGoalConstants;


        private static boolean isNonZero(int n){
            return n != 0;
        }

        static {
            initHurtGoalConstants();
        }

        @Override
        protected void attachTarget(Creature newTarget, EntityLivingBase targetIn) {
            super.attachTarget(newTarget, targetIn);

            // When the goal hands a target to another TamedCreature, that creature's timers are
            // reset against it, so it grows angry too; for other creatures the outcome rests on
            // hurtGoalConstants[1].
            if (isNonZero(newTarget instanceof TamedCreature ? hurtGoalConstants[0] : hurtGoalConstants[1])) {
                ((TamedCreature)newTarget).resetTimers((Entity)targetIn);
            }
        }

        private static void initHurtGoalConstants() {
            hurtGoalConstants = new int[2];
            hurtGoalConstants[0] = 1;
            hurtGoalConstants[1] = (0x98 ^ 0xBB) & ~(0x9F ^ 0xBC);
        }

        public HurtByTargetGoal(TamedCreature zombiepigman) {
            // The flag is true because hurtGoalConstants[0] is 1; the class array's length is
            // taken from hurtGoalConstants[1].
            super(zombiepigman, hurtGoalConstants[0] != 0, new Class[hurtGoalConstants[1]]);

        }
    }

    static class NearestPlayerTargetGoal extends NearestAttackGoal<EntityPlayer> {

        private static int[] playerGoalConstants;


        public NearestPlayerTargetGoal(TamedCreature zombiepigman) {
            super(zombiepigman, EntityPlayer.class, playerGoalConstants[0] != 0);
        }

        private static void initPlayerGoalConstants() {
            playerGoalConstants = new int[2];
            playerGoalConstants[0] = 1;
            playerGoalConstants[1] = (0x61 ^ 0x36) & ~(0x5E ^ 0x9);
        }
        private static boolean isTrue(int n) {
            return n != 0;
        }

        @Override
        public boolean canUse() {
            // The parent's check is reached while the owning TamedCreature is angry; when calm,
            // the outcome rests on playerGoalConstants[1].
            if (isTrue((((TamedCreature)this.entity).isAngry()?playerGoalConstants[0]:playerGoalConstants[1]))) {
                return super.canUse();
            }
            return playerGoalConstants[1] != 0;
        }

        static {
            // Though written last, this static block runs during class initialization, before any
            // constructor reads playerGoalConstants.
            initPlayerGoalConstants();
        }
    }

    private static void initConstants() {
        // Sized 26 so every index from 0 to 25 that initStrings uses exists.
        constants = new int[26];
        // Several entries are plain, for example constants[1] = 2, constants[4] = 4, constants[6]
        // = 6 and constants[10] = 8.
        constants[0] = 1;
        constants[1] = 1 << 1;
        constants[2] = ((0x9B ^ 0x8A) << 3 ^ 0x66 + 0x58 - 0x18 + 0x5) & (105 + 102 - 146 + 130 ^ (0x22 ^ 0x5) << (1 << 1) ^ -1);
        constants[3] = 3;
        constants[4] = 1 << (1 << 1);
        constants[5] = 0x74 ^ 0x71;
        constants[6] = 3 << 1;
        constants[7] = (0x42 ^ 0x5B) << (1 << (1 << 1));
        constants[8] = (0x8A ^ 0xB5 ^ (0x11 ^ 0xC) << 1) << 3;
        constants[9] = 0xAA ^ 0xA7 ^ (0x95 ^ 0x90) << 1;
        constants[10] = 1 << 3;
        constants[11] = 0x21 ^ 0x28;
        constants[12] = ((0x11 ^ 0x2C) << 1 ^ 0x2B + 0x1A - 0x7 + 0x41) << 1;
        constants[13] = 0xB7 ^ 0xBC;
        constants[14] = 3 << (1 << 1);
        constants[15] = 5 ^ 0x1C ^ (0x78 ^ 0x7D) << (1 << 1);
        constants[16] = (0xC7 ^ 0xC0) << 1;
        constants[17] = 0x1B ^ 0x14;
        constants[18] = 1 << (1 << (1 << 1));
        constants[19] = 0x3E ^ 0x71 ^ (0xB4 ^ 0x9B) << 1;
        constants[20] = (98 + 90 - 136 + 75 ^ (0xA8 ^ 0x93) << 1) << 1;
        constants[21] = 0x4B ^ 0x58;
        constants[22] = (127 + 76 - 58 + 26 ^ (0x13 ^ 0x44) << 1) << (1 << 1);
        constants[23] = 0xB3 ^ 0xA6;
        constants[24] = ((0x2E ^ 0x31) << (1 << 1) ^ (0xDD ^ 0xAA)) << 1;
        constants[25] = 0x1C ^ 0xB;
    }
}
