/*
 * Defines a small arthropod mob that hides inside host blocks and empties nearby infested blocks
 * after it is hurt. The constructor registers four movement goals and two targeting goals.
 * attackEntityFrom arms BurrowingGoal, which counts down and then turns nearby infested blocks
 * back into host blocks or breaks them. SeekBurrowGoal sometimes swaps an adjacent host block for
 * an infested one and removes the mob. Most integer values come from per-class int tables, and the
 * sound strings and the game-rule key are built when the class loads, so the static initialisers
 * must finish before any instance exists.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BurrowingMonster extends Creature {

    /**
     * Holds the same instance that is registered in the task list, so attackEntityFrom can arm it;
     * it is assigned inside the addTask call.
     */
    private BurrowingGoal burrowGoal;

    public BurrowingMonster(World world) {
        super(world);
        this.setSize(0.4F, 0.3F);
        // Traced through ints, the priorities are 1, 3, 4 and 5, and the path goal gets false as
        // its last argument because ints[3] is 0.
        this.tasks.addTask(ints[0], new RandomChanceGoal(this));
        this.tasks.addTask(ints[1], burrowGoal = new BurrowingGoal(this));
        this.tasks.addTask(ints[2], new AiTaskPathToEntity(this, EntityPlayer.class, 1.0, ints[3] != 0));
        this.tasks.addTask(ints[4], new SeekBurrowGoal(this));
        // The target priorities resolve to 1 and 2; ints[3] is 0, so NearestTargetTask receives
        // the flag true and an empty Class array.
        this.targetTasks.addTask(ints[0], new NearestTargetTask(this, ints[0] != 0, new Class[ints[3]]));
        this.targetTasks.addTask(ints[5], new NearestAttackGoal(this, EntityPlayer.class, ints[0] != 0));
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    protected boolean lightLevelAllowed() {
        return true;
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(Attributes2.speedLimit).setScale(8.0);
        this.getEntityAttribute(Attributes2.threshold).setScale(0.25);
        this.getEntityAttribute(Attributes2.radius).setScale(1.0);
    }

    @Override
    public float getYOffset() {
        return 0.2F;
    }

    @Override
    public void onUpdate() {
        // Copies the head yaw to the body before the parent update on each tick, so the body turns
        // with rotationYaw.
        this.bodyYaw = this.rotationYaw;
        super.onUpdate();
    }

    @Override
    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.ARTHROPOD;
    }

    @Override
    protected String getAmbientSound() {
        return strings[ints[3]];
    }

    @Override
    protected String getHurtSound() {
        return strings[ints[0]];
    }

    @Override
    protected String getDeathSound() {
        return strings[ints[5]];
    }

    @Override
    protected Item getDropItem() {
        return null;
    }

    @Override
    protected void playStepSound(IntPos3 pos, Block block) {
        this.playSound(strings[ints[1]], 0.15F, 1.0F);
    }

    @Override
    public boolean attackEntityFrom(TextStyle source, float amount) {
        // Invulnerable sources are rejected with false before the goal can be armed.
        if(this.isEntityInvulnerable(source))
            return ints[3] != 0;
        // Only these two damage kinds arm the burrow goal; every other non-invulnerable hit still
        // goes to the parent unchanged.
        if((source instanceof HolderSlot) || source == TextStyle.ITALIC_STRIKETHROUGH) {
            burrowGoal.resetTimer();
        }
        return super.attackEntityFrom(source, amount);
    }

    @Override
    public float getEyeHeight() {
        return 0.1F;
    }

    @Override
    public boolean canSpawnHere() {
        if(super.canSpawnHere()) {
            // Looks for a player within 5.0 blocks; null gives ints[0] (1), so true, and a found
            // player gives false.
            EntityPlayer player = this.world.getClosestPlayer(this, 5.0);

            // Only spawns when no player is close by.
            return (player == null ? ints[0] : ints[3]) != 0;
        }
        // Returns false whenever the parent rules already refuse the spawn.
        return ints[3] != 0;
    }

    @Override
    public float getBlockPathWeight(IntPos3 blockpos) {
        final IBlockState2 block = this.world.getBlockState(blockpos.down());
        // Checks the block under the position, so path points above this ground score 10.0 instead
        // of the parent's weight.
        if(block.getBlock() == Blocks.preferredGround) {
            return 10.0f;
        }
        return super.getBlockPathWeight(blockpos);
    }


    /**
     * By index the values are 1, 3, 4, 0, 5, 2, 6, 7, 8; index 3 (0) serves as false and index 0
     * (1) as true.
     */
    private static int[] ints;

    static {
        // ints must be filled first because both later steps index it, and the parts must be split
        // before initStrings reads them and then clears them.
        BurrowingMonster.initIntConstants();
        BurrowingMonster.initEncodedStrings();
        BurrowingMonster.initStrings();
    }

    private static void initIntConstants() {
        ints = new int[9];
        ints[0] = 1;
        ints[1] = 3;
        ints[2] = 2 << 1;
        ints[3] = 0;
        ints[4] = 5;
        ints[5] = 1 << 1;
        ints[6] = 3 << 1;
        ints[7] = 8 - 1;
        ints[8] = 1 << 3;
    }

    static class BurrowingGoal extends AiTask {

        public BurrowingGoal(final BurrowingMonster owner) {
            super();
            this.owner = owner;
        }

        private BurrowingMonster owner;

        /**
         * Starts at 0; resetTimer sets it to 20, and the goal is usable only while it is above 0.
         */
        private int timer;

        public void resetTimer() {
            // Arms only from exactly 0, so further hits during a countdown do not restart it.
            if(timer == ints[2]) {
                this.timer = ints[0];
            }
        }

        @Override
        public boolean canUse() {
            // With ints[2] equal to 0 and ints[1] equal to 1, this resolves to timer > 0.
            return (timer > ints[2] ? ints[1] : ints[2]) != ints[2];
        }

        @Override
        public void update() {
            // Drops by 1 per call, so a timer set to 20 reaches 0 and scans on the 20th update.
            this.timer = this.timer - ints[1];
            if(timer <= ints[2]) {
                final World world = this.owner.world;
                final Random random = this.owner.getRandom();
                final IntPos3 pos = new IntPos3(this.owner);
                // Offsets run outward from the centre: 0, 1, -1, 2, -2, ...
                for(int y = ints[2]; y <= ints[3] && y >= ints[4]; y = (y <= ints[2]) ? (ints[1] - y) : (ints[2] - y)) {
                    // Each loop stops after its negative bound because the next step leaves the
                    // range: y covers 11 layers and z and x cover -10..10 each, so at most 11 × 21
                    // × 21 = 4851 positions are checked.
                    for(int z = ints[2]; z <= ints[5] && z >= ints[6]; z = (z <= ints[2]) ? (ints[1] - z) : (ints[2] - z)) {
                        for(int x = ints[2]; x <= ints[5] && x >= ints[6]; x = (x <= ints[2]) ? (ints[1] - x) : (ints[2] - x)) {
                            final IntPos3 r = pos.offset(z, y, x);
                            final IBlockState2 state = world.getBlockState(r);
                            if(state.getBlock() == Blocks.infestedBlock) {
                                // Reads the boolean game rule keyed by decodedStrings[0]. When it
                                // is true, the block is broken with the flag true; otherwise it is
                                // set to its VARIANT's host state with flag 3.
                                if(world.getGameRules().getBoolean(decodedStrings[ints[2]])) {
                                    world.destroyBlock(r, ints[1] != 0);
                                } else {
                                    world.setBlockState(r, state.getValue(Tags.VARIANT).getHostState(), ints[7]);
                                }
                                // Each changed block has an even chance of ending the scan, so
                                // blocks near the centre are the likeliest to change, and one
                                // update may still change several.
                                if(random.nextBoolean()) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        private static String[] encodedParts;
        private static String[] decodedStrings;
        private static int[] ints;
        static {
            BurrowingGoal.initIntConstants();
            BurrowingGoal.initEncodedStrings();
            BurrowingGoal.initStrings();
        }

        private static void initIntConstants() {
            ints = new int[9];
            ints[0] = 5 << 2;
            ints[1] = 1;
            ints[2] = 0;
            ints[3] = 5;
            ints[4] = -5;
            ints[5] = 10;
            ints[6] = -10;
            ints[7] = 6 - 3;
            ints[8] = 1 << 1;
        }

        // Encoded string parts are carried in this class's source file name.
        private static void initEncodedStrings() {
            // Stack frame 0 is this method, so getFileName returns this class's source file name.
            final String obfNum = new Exception().getStackTrace()[BurrowingGoal.ints[2]].getFileName();
            // Keeps the text after the first char 228 up to the last char 252 and splits it on
            // char 246; initStrings needs at least two parts.
            encodedParts = obfNum.substring(obfNum.indexOf(((char)228)) + BurrowingGoal.ints[1], obfNum.lastIndexOf(((char)252)))
                    .split(((char)246) + "");
        }

        private static void initStrings() {
            decodedStrings = new String[BurrowingGoal.ints[1]];
            // Part 0 is the value and part 1 is the key; the parts array is dropped once the
            // single string is built.
            BurrowingGoal.decodedStrings[BurrowingGoal.ints[2]] = BurrowingGoal.decryptBlowfish(BurrowingGoal.encodedParts[BurrowingGoal.ints[2]], BurrowingGoal.encodedParts[BurrowingGoal.ints[1]]);
            encodedParts = null;
        }

        private static String decryptBlowfish(String encoded, String key) {
            try {
                // The full 16-byte MD5 digest of the key text is the Blowfish key; ints[8] is 2,
                // which is Cipher.DECRYPT_MODE.
                final javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(BurrowingGoal.ints[8], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    static class SeekBurrowGoal extends WanderAround {

        public SeekBurrowGoal(BurrowingMonster monster) {
            // Passes 10 to the wander parent and sets this goal's priority to 1.
            super(monster, 1.0, ints[0]);
            this.monster = monster;
            this.setPriority(ints[1]);
        }

        /**
         * Set by canUse and read by canContinue and start to choose between wandering and
         * burrowing.
         */
        private boolean hasBurrowTarget;
        private final BurrowingMonster monster;
        private EnumFacing burrowDirection;

        @Override
        public boolean canUse() {
            // Neither burrowing nor wandering starts while the mob has a target or a path is still
            // running.
            if(this.monster.getAttackTarget() != null)
                return ints[2] != 0;
            if(!this.monster.getNavigator().isDone())
                return ints[2] != 0;
            final Random random = this.monster.getRandom();
            // Gives a 1 in 10 chance per check to try one random facing, probed one step away from
            // a point 0.5 above the feet.
            if(random.nextInt(ints[0]) == 0) {
                this.burrowDirection = EnumFacing.rand(random);
                IntPos3 pos = new IntPos3(this.monster.posX, this.monster.posY + 0.5, this.monster.posZ).stepAlongOne(this.burrowDirection);
                final IBlockState2 state2 = this.monster.world.getBlockState(pos);
                if(Tags.isHostBlock(state2)) {
                    hasBurrowTarget = ints[1] != 0;
                    return ints[1] != 0;
                }
            }
            // Otherwise the flag is cleared and the goal falls back to plain wandering.
            hasBurrowTarget = ints[2] != 0;
            return super.canUse();
        }

        @Override
        public boolean canContinue() {
            if(hasBurrowTarget) {
                // A burrow happens once in start and never continues.
                return ints[2] != 0;
            }else {
                return super.canContinue();
            }
        }

        @Override
        public void start() {
            if(!hasBurrowTarget) {
                super.start();
            } else {
                final World world2 = this.monster.world;
                // Rebuilds the probe from the stored burrowDirection and checks the block again,
                // so only a block that is still a host block gets replaced.
                final IntPos3 pos = new IntPos3(this.monster.posX, this.monster.posY + 0.5, this.monster.posZ).stepAlongOne(this.burrowDirection);
                final IBlockState2 state = world2.getBlockState(pos);
                if(Tags.isHostBlock(state)) {
                    // The infested block takes the host's variant, and the mob is removed only
                    // when the swap happens.
                    world2.setBlockState(pos, Blocks.infestedBlock.getDefaultState().withProperty(Tags.VARIANT, Tags.Type.fromState(state)), ints[3]);
                    monster.setDead();
                    monster.spawnExplosionParticle();
                }
            }
        }

        private static int[] ints;

        static {
            SeekBurrowGoal.initIntConstants();
        }

        private static void initIntConstants() {
            ints = new int[4];
            ints[0] = 10;
            ints[1] = 1;
            ints[2] = 0;
            ints[3] = 3;
        }
    }

    /**
     * Declared below the static block, so it must have no initializer, because one would run after
     * initStrings and overwrite the filled array.
     */
    private static String[] strings;

    /**
     * Same ordering rule as strings: an initializer here would run after the static block and
     * clear the split parts.
     */
    private static String[] encodedStrings;

    // Encoded string parts are carried in this class's source file name.
    private static void initEncodedStrings() {
        // Frame 0 is this method; the part markers and the offset of 1 match the inner class's
        // version.
        final String obfNum = new Exception().getStackTrace()[ints[3]].getFileName();
        encodedStrings = obfNum.substring(obfNum.indexOf(((char)228)) + ints[0], obfNum.lastIndexOf(((char)252)))
                .split(((char)246) + "");
    }

    private static void initStrings() {
        // Builds four strings, read by index 0 ambient, 1 hurt, 2 death and 3 step; the eight
        // parts are read as (value, key) pairs.
        strings = new String[ints[2]];
        BurrowingMonster.strings[ints[3]] = BurrowingMonster.decryptXor(BurrowingMonster.encodedStrings[ints[3]], BurrowingMonster.encodedStrings[ints[0]]);
        BurrowingMonster.strings[ints[0]] = BurrowingMonster.decryptDes(BurrowingMonster.encodedStrings[ints[5]], BurrowingMonster.encodedStrings[ints[1]]);
        BurrowingMonster.strings[ints[5]] = BurrowingMonster.decryptXor(BurrowingMonster.encodedStrings[ints[2]], BurrowingMonster.encodedStrings[ints[4]]);
        BurrowingMonster.strings[ints[1]] = BurrowingMonster.decryptBlowfish(BurrowingMonster.encodedStrings[ints[6]], BurrowingMonster.encodedStrings[ints[7]]);
        encodedStrings = null;
    }

    private static String decryptXor(String value, String key) {
        // Decodes Base64 first, then XORs each char with the key char at index i % key length,
        // starting at 0; for example, with a 3-char key the fifth char uses key char 1.
        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyStart = BurrowingMonster.ints[3];
        for(final char ch : value.toCharArray()) {
            builder.append((char) (keyChars[keyStart++ % keyChars.length] ^ ch));
        }
        return String.valueOf(builder);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // MD5 yields 16 bytes and DES takes the first 8, from ints[8].
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), BurrowingMonster.ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[5] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(BurrowingMonster.ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            // A failure prints the trace and returns null, so that strings entry stays null.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Works like the inner class's version: the full MD5 digest is the key and mode 2
            // decrypts.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BurrowingMonster.ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
