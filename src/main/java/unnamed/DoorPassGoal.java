/*
 * Lets a mob occasionally pause to graze. canUse fires by chance when the mob stands in tall grass
 * or on a grass block. start then halts navigation and sets a countdown, and update counts it
 * down. At one fixed value, update removes the tall grass or turns the grass block to dirt, then
 * calls onEat. Whether the world is changed depends on two game rules whose names are stored in
 * DOOR_WARN_02_STAGE. The cooldown field is the only state shared by start, update, canContinue
 * and stop.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DoorPassGoal extends AiTask {
    
    /**
     * Filled once by the static initializer. Slot 0 names the rule checked before tall grass is
     * destroyed, and slot 1 the rule checked before grass becomes dirt.
     */
    private static final String[] DOOR_WARN_02_STAGE = new String[2];
    /**
     * Indices 3 and 4 hold 0 and 1 and stand in for zero, one and booleans, so
     * DOOR_WARN_02_CONSTANTS[4] != 0 is always true. Index 9 holds 2, used as Cipher.DECRYPT_MODE
     * and as the block-update flag.
     */
    private static final int[] DOOR_WARN_02_CONSTANTS = new int[] {
        7,
        50,
        1000,
        0,
        1,
        40,
        10,
        4,
        2001,
        2,
        3,
        8
    };
    /**
     * Accepts only tall grass whose PlantType is GRASS.
     */
    private static final Predicate<IBlockState2> matcher = StatePredicate.forBlock(Blocks.TALL_GRASS).withPredicate(PlantType.TYPE, Predicates.equalTo(PlantType.Kind.GRASS));
    /**
     * Updates left in the current grazing run; 0 while idle.
     */
    int cooldown;
    private World level;
    private EntityLiving mob;
    
    // Decrypts the message strings from the parts encoded in the source file name
    static {
        Exception excep = new Exception();
        // Frame 0 is this static initializer, so this is the source file name recorded for this
        // class.
        String name = excep.getStackTrace()[DOOR_WARN_02_CONSTANTS[3]].getFileName();
        // Keeps the text between the first "ä" and the last "ü" and splits it on "ö". At least
        // four parts are needed for the indices below.
        name = name.substring(name.indexOf("ä") + DOOR_WARN_02_CONSTANTS[4], name.lastIndexOf("ü"));
        String[] names = name.split("ö");
        String replace = names[0];
        String replace2 = names[1];
        final String input = new String(
            Base64.getDecoder().decode(replace.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] code = replace2.toCharArray();
        int k = DOOR_WARN_02_CONSTANTS[3];
        // XORs each decoded character with part 1, reusing part 1 cyclically. With a 3-character
        // key, characters 0, 1, 2 are used, then 0 again.
        for (final char c : input.toCharArray()) {
            builder.append((char) (c ^ code[k % code.length]));
            ++k;
        }
        DOOR_WARN_02_STAGE[DOOR_WARN_02_CONSTANTS[3]] = String.valueOf(builder);
        String replace3 = names[DOOR_WARN_02_CONSTANTS[9]];
        String replace4 = names[DOOR_WARN_02_CONSTANTS[10]];
        try {
            // The DES key is the first 8 bytes of the MD5 of part 3, and part 2 is the Base64
            // ciphertext.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest
                .getInstance("MD5").digest(replace4.getBytes(StandardCharsets.UTF_8)), DOOR_WARN_02_CONSTANTS[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DOOR_WARN_02_CONSTANTS[9], secretKey);
            DOOR_WARN_02_STAGE[DOOR_WARN_02_CONSTANTS[4]] =
                new String(
                    cipher.doFinal(Base64.getDecoder().decode(replace3.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On failure, slot 1 stays null and class loading continues.
            e.printStackTrace();
        }
    }
    
    public DoorPassGoal(EntityLiving mob) {
        this.mob = mob;
        this.level = mob.world;
        this.setPriority(DOOR_WARN_02_CONSTANTS[0]);
    }
    @Override
    public boolean canUse() {
        Random r = mob.getRandom();
        // Children draw from 50 and adults from 1000, giving a 1/50 or 1/1000 chance per call.
        int num = mob.isChild() ? DOOR_WARN_02_CONSTANTS[1] : DOOR_WARN_02_CONSTANTS[2];
        if (r.nextInt(num) != DOOR_WARN_02_CONSTANTS[3]) return DOOR_WARN_02_CONSTANTS[3] != 0;
        else {
            IntPos3 pos = new IntPos3(mob.posX, mob.posY, mob.posZ);
            // Tall grass at the mob's block, or grass directly beneath it, qualifies; anything
            // else returns false.
            if (matcher.apply(level.getBlockState(pos)))
                return DOOR_WARN_02_CONSTANTS[4] != 0;
            else if (level.getBlockState(pos.down()).getBlock() == Blocks.grass) {
                return DOOR_WARN_02_CONSTANTS[4] != 0;
            } else return DOOR_WARN_02_CONSTANTS[3] != 0;
        }
    }
    @Override
    public boolean canContinue() {
        // The second term is always true, so the task runs while the countdown is above 0.
        return cooldown > DOOR_WARN_02_CONSTANTS[3] && DOOR_WARN_02_CONSTANTS[4] != 0;
    }
    @Override
    public void start() {
        cooldown = DOOR_WARN_02_CONSTANTS[5];
        // Broadcasts state byte 10 for this mob, then clears its path so it stands still.
        level.setEntityState(mob, (byte) DOOR_WARN_02_CONSTANTS[6]);
        mob.getNavigator().stop();
    }
    @Override
    public void stop() {
        cooldown = DOOR_WARN_02_CONSTANTS[3];
    }
    @Override
    public void update() {
        // Clamped so the countdown never goes below 0.
        cooldown = Math.max(DOOR_WARN_02_CONSTANTS[3], cooldown - DOOR_WARN_02_CONSTANTS[4]);
        // Acts only at 4; starting from 40, that is the 36th update, once per run.
        if (cooldown != DOOR_WARN_02_CONSTANTS[7]) return;
        IntPos3 pos = new IntPos3(mob.posX, mob.posY, mob.posZ);
        if (matcher.apply(level.getBlockState(pos))) {
            // Removes the grass without drops only if the slot-0 rule is true; onEat runs either
            // way.
            if (level.getGameRules().getBoolean(DOOR_WARN_02_STAGE[DOOR_WARN_02_CONSTANTS[3]])) {
                level.destroyBlock(pos, DOOR_WARN_02_CONSTANTS[3] != 0);
            }
            mob.onEat();
        } else {
            IntPos3 downPos = pos.down();
            if (level.getBlockState(downPos).getBlock() == Blocks.grass) {
                if (level.getGameRules().getBoolean(DOOR_WARN_02_STAGE[DOOR_WARN_02_CONSTANTS[4]])) {
                    // Plays event 2001 with grass's block id, then sets dirt with flag 2. Both
                    // steps are skipped if the slot-1 rule is false.
                    level.playEvent(DOOR_WARN_02_CONSTANTS[8], downPos, Block.getIdFromBlock(Blocks.grass));
                    level.setBlockState(downPos, Blocks.dirt.getDefaultState(), DOOR_WARN_02_CONSTANTS[9]);
                }
                mob.onEat();
            }
        }
    }
    /**
     * Remaining countdown, 0 when idle.
     */
    public int getCooldown() {
        return cooldown;
    }
    
}
