package TelreDor.module.modules.movement;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventJump;
import TelreDor.event.events.EventMove;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.MoveUtils;
import TelreDor.utils.Block.BlockUtils;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Longjump extends Module {
    public boolean glide;
    private float groundTicks;
    private float air;
    private int stage;

    public Longjump() {
        super(decodedStrings[0],
                decodedStrings[1],
                Category.MOVEMENT);
        glide = true;
    }

    @Override
    protected void onEnable() {
        air = 0;
        stage = 0;
        groundTicks = 0;
        glide = true;
        super.onEnable();
    }

    @RegisterEvent(events = {EventMove.class, EventPreMotionUpdate.class, EventJump.class})
    @Override
    public void onEvent(Event event) {
        setDisplayName(getName() + decodedStrings[2] + ChatFormatting.WHITE + decodedStrings[3]);
        if (event instanceof EventPreMotionUpdate) {
            final EventPreMotionUpdate pre = (EventPreMotionUpdate) event;
            if (pre.isPre()) {
                mc.thePlayer.prevPosY = 0;
                final float baseSpeed = 1.0f + MoveUtils.getSpeedEffect() * 0.45f;
                if (mc.thePlayer.moveForward != 0 || mc.thePlayer.moveStrafing != 0) {
                    if (mc.thePlayer.onGround) {
                        if (groundTicks > 0) {
                            groundTicks = 0;
                            toggle();
                            return;
                        }
                        stage = 1;
                        groundTicks++;
                        mc.thePlayer.jump();
                    }
                }
                if (BlockUtils.isOnGround(0.01)) {
                    air = 0;
                } else {
                    if (mc.thePlayer.collidedVertically) {
                        stage = 0;
                    }
                    if (stage > 0 && stage <= 3) {
                        if (glide) {
                            mc.thePlayer.onGround = true;
                        }
                    }
                    double speed = 0.75f + MoveUtils.getSpeedEffect() * 0.2f - air / 25;
                    if (speed < MoveUtils.defaultSpeed()) {
                        speed = MoveUtils.defaultSpeed();
                    }
                    if (glide) {
                        speed = 0.80f + MoveUtils.getSpeedEffect() * 0.2f - air / 25;

                        if (speed < MoveUtils.defaultSpeed()) {
                            speed = MoveUtils.defaultSpeed();
                        }
                    }
                    mc.thePlayer.jumpMovementFactor = 0;

                    if (stage < 4 && glide) {
                        speed = MoveUtils.defaultSpeed();
                    }
                    MoveUtils.setMotion(speed);
                    if (glide) {
                        mc.thePlayer.motionY = getMotion(stage);
                    } else {
                        mc.thePlayer.motionY = getOldMotion(stage);
                    }
                    if (stage > 0) {
                        stage++;
                    }
                    air += baseSpeed;
                }
            }
        }
        if (event instanceof EventJump) {
            final EventJump jump = (EventJump) event;
            if (jump.isPre()) {
                jump.setMotionY(glide ? 0.425 : 0.425);
            }
        }
    }

    double getMotion(int i) {
        int mode = mc.thePlayer.moveStrafing == 0 && mc.thePlayer.moveForward == 0 ? 0 : 1;
        double[] motion = new double[]{0.396, -0.122, -0.1, 0.423, 0.35, 0.28, 0.217, 0.15, 0.025, -0.00625, -0.038, -0.0693, -0.102, -0.13, -0.018, -0.1, -0.117, -0.14532, -0.1334, -0.1581, -0.183141, -0.170695, -0.195653, -0.221, -0.209, -0.233, -0.25767, -0.314917, -0.371019, -0.426};
        i--;
        if (i >= 0 && i < motion.length) {
            return motion[i];
        }
        return mc.thePlayer.motionY;
    }

    double getOldMotion(int i) {
        int mode = mc.thePlayer.moveStrafing == 0 && mc.thePlayer.moveForward == 0 ? 0 : 1;
        double[] motion = new double[]{0.345, 0.2699, 0.183, 0.103, 0.024, -0.008, -0.04, -0.072, -0.104, -0.13, -0.019, -0.097};
        // used when standing still or pushing against a wall
        double[] blockedMotion = new double[]{0.345, 0.2699, 0.183, 0.103, 0.024, -0.008, -0.04, -0.072, -0.14, -0.17, -0.019, -0.13};
        i--;
        if (i >= 0 && i < motion.length) {
            if (mc.thePlayer.moveStrafing == 0 && mc.thePlayer.moveForward == 0
                    || mc.thePlayer.collidedHorizontally) {
                return blockedMotion[i];
            }
            return motion[i];
        }
        return mc.thePlayer.motionY;
    }

    @Override
    protected void onDisable() {
        mc.timer.timerSpeed = 1.0f;
        super.onDisable();
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static String xorDecode(String input, String k) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = k.toCharArray();
        int j = 0;
        char[] chars = input.toCharArray();
        int length = chars.length;

        for (int index = 0; isLessThan(index, length); ++index) {
            char c = chars[index];
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encrypted, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] stringParts;
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        loadStringParts();
        initDecodedStrings();
    }

    // The encrypted strings and their keys are stored in the class's source file name.
    private static void loadStringParts() {
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initIntConstants() {
        intConstants = new int[31];
        intConstants[0] = (0xbf ^ 0xba) << 3 & ~((0x30 ^ 0x35) << 3) & ~(3 << 3 & ~(3 << 3));
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = (0xa0 ^ 0xaf) << 1;
        intConstants[6] = 0x19 ^ 0x1c;
        intConstants[7] = 3 << 1;
        intConstants[8] = 0x63 ^ 0x64;
        intConstants[9] = 1 << 3;
        intConstants[10] = 89 + 146 - 88 + 30 ^ (0x1 ^ 0x16) << 3;
        intConstants[11] = (0x1c ^ 0x19) << 1;
        intConstants[12] = 0xc6 ^ 0xaf ^ (0x3b ^ 0xa) << 1;
        intConstants[13] = 3 << (1 << 1);
        intConstants[14] = 0xaa ^ 0xa7;
        intConstants[15] = (162 + 58 - 42 + 11 ^ (0x34 ^ 0x69) << 1) << 1;
        intConstants[16] = (0xe ^ 0x17) << 3 ^ 192 + 69 - 140 + 78;
        intConstants[17] = 1 << (1 << (1 << 1));
        intConstants[18] = (0x83 ^ 0x8c) << 1 ^ (0xa ^ 5);
        intConstants[19] = (0xee ^ 0xbf ^ (0xce ^ 0xc5) << 3) << 1;
        intConstants[20] = 0x16 ^ 0x33 ^ (0xa5 ^ 0xbe) << 1;
        intConstants[21] = (0xbd ^ 0xba ^ 1 << 1) << (1 << 1);
        intConstants[22] = 0xbe ^ 0xa9 ^ 1 << 1;
        intConstants[23] = (0xa7 ^ 0xac) << 1;
        intConstants[24] = 55 + 103 - 107 + 88 ^ (0x75 ^ 0x52) << (1 << 1);
        intConstants[25] = 3 << 3;
        intConstants[26] = 0xdb ^ 0xc2;
        intConstants[27] = (0xa7 ^ 0xaa) << 1;
        intConstants[28] = 102 + 81 - 181 + 183 ^ (0x18 ^ 0x49) << 1;
        intConstants[29] = (0xa8 ^ 0xaf) << (1 << 1);
        intConstants[30] = 0x11 ^ 0xc;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[4]];
        decodedStrings[intConstants[0]] = xorDecode(stringParts[intConstants[0]], stringParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptDes(stringParts[intConstants[2]], stringParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(stringParts[intConstants[4]], stringParts[intConstants[6]]);
        decodedStrings[intConstants[3]] = xorDecode(stringParts[intConstants[7]], stringParts[intConstants[8]]);
        stringParts = null;
    }
}
