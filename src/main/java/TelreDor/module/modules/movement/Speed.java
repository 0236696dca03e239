package TelreDor.module.modules.movement;

import unnamed.StatusEffect;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventJump;
import TelreDor.event.events.EventMove;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.MoveUtils;
import TelreDor.utils.PlayerUtil;
import TelreDor.valuesystem.ModeValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Speed extends Module {
	public static ModeValue speedmode;
	private static String[] speedmodes;
	private static String[] encodedStrings;
	private static String[] decodedStrings;
	private static int[] intConstants;
			
	   String speedModeSelected;

	    private static boolean isPositive(final int n) {
	        return n > 0;
	    }

	    private static boolean isZero(final int n) {
	        return n == 0;
	    }

	    public Speed() {
	        super(Speed.decodedStrings[0], Speed.decodedStrings[1], Category.MOVEMENT);
	        this.speedModeSelected = Speed.speedmode.getSelected();
	    }

	    private static boolean isNonZero(final int n) {
	        return n != 0;
	    }

	    @Override
	    @RegisterEvent(events = { EventMove.class })
	    public void onEvent(final Event event) {
	        this.speedModeSelected = Speed.speedmode.getSelected();
	        this.setDisplayName(String.valueOf(new StringBuilder().append(this.getName()).append(Speed.decodedStrings[2]).append(ChatFormatting.WHITE).append(Speed.speedmode.getSelected())));
	        if (isNonZero(event instanceof EventJump ? 1 : 0)) {
	            final EventJump eventJump = (EventJump)event;
	            if (isNonZero(this.speedModeSelected.equalsIgnoreCase(Speed.decodedStrings[3]) ? 1 : 0)) {}
	        }
	        if (isNonZero(event instanceof EventMove ? 1 : 0)) {
	            final EventMove eventMove = (EventMove)event;
	            if (isNonZero(this.speedModeSelected.equalsIgnoreCase(Speed.decodedStrings[4]) ? 1 : 0) && isNonZero(PlayerUtil.isMoving() ? 1 : 0)) {
	                if (isNonZero(Speed.mc.thePlayer.onGround ? 1 : 0) && isZero(Speed.mc.thePlayer.isInWater() ? 1 : 0)) {
	                    Speed.mc.timer.timerSpeed = 1.0f;
	                    Speed.mc.thePlayer.motionY = 0.41999998688697815;
	                    eventMove.setY(0.41999998688697815);
	                    this.speed = MoveUtils.defaultSpeed() * 2.149992499991229;
	                    this.prevOnGround = (Speed.intConstants[1] != 0);
	                }
	                else if (isZero(Speed.mc.thePlayer.isInWater() ? 1 : 0)) {
	                    if (isNonZero(this.prevOnGround ? 1 : 0)) {
	                        if (isPositive(compareDoubles(this.lastDist, 0.0))) {
	                            this.speed -= 0.6300022223333221 * (this.speed - MoveUtils.defaultSpeed());
	                            this.lastDist = 0.0;
	                        }
	                        else {
	                            this.speed -= 0.6499996000222233 * (this.speed - MoveUtils.defaultSpeed());
	                            ++this.lastDist;
	                        }
	                        this.prevOnGround = (Speed.intConstants[0] != 0);
	                    }
	                    else {
	                        this.speed -= this.speed / 122.0;
	                    }
	                }
	                if (isZero(Speed.mc.thePlayer.isInWater() ? 1 : 0)) {
	                    MoveUtils.setMotion(this.speed);
	                }
	                else if (!isZero(PlayerUtil.isMoving() ? 1 : 0)) {
	                    if (intEquals(this.stage, Speed.intConstants[1])) {
	                        double speed;
	                        if (isPositive(compareDoubles(this.lastDist, 1.0))) {
	                            speed = MoveUtils.defaultSpeed() / 1.5;
	                        }
	                        else {
	                            speed = MoveUtils.defaultSpeed();
	                        }
	                        this.speed = speed;
	                    }
	                    if (intEquals(this.stage, Speed.intConstants[2])) {
	                        if (isNonZero(Speed.mc.thePlayer.isPotionActive(StatusEffect.JUMP_BOOST) ? 1 : 0)) {
	                            eventMove.setY((Speed.mc.thePlayer.motionY = 0.41999998688697815 + MoveUtils.getJumpEffect() + 1.0) * 0.1);
	                        }
	                        else {
	                            Speed.mc.thePlayer.motionY = 0.41999998688697815;
	                            eventMove.setY(0.41999998688697815);
	                        }
	                        this.speed = MoveUtils.defaultSpeed() * 2.149992499991229;
	                        this.prevOnGround = (Speed.intConstants[1] != 0);
	                    }
	                    else if (intEquals(this.stage, Speed.intConstants[3])) {
	                        if (isPositive(compareDoubles(this.lastDist, 1.0))) {
	                            this.speed -= 0.6444444444444444 * (this.speed - MoveUtils.defaultSpeed());
	                            this.lastDist = 0.0;
	                        }
	                        else {
	                            this.speed -= 0.6555555555555556 * (this.speed - MoveUtils.defaultSpeed());
	                            ++this.lastDist;
	                        }
	                    }
	                    else {
	                        eventMove.setY(Speed.mc.thePlayer.motionY - 0.0010000000474974513);
	                        if ((!isNonPositive(Speed.mc.world.getCollidingBoundingBoxes(Speed.mc.thePlayer, Speed.mc.thePlayer.getBoundingBox().offset(0.0, Speed.mc.thePlayer.motionY, 0.0)).size()) || isNonZero(Speed.mc.thePlayer.onGround ? 1 : 0)) && isPositive(this.stage)) {
	                            int stage;
	                            if (isZero(compareFloats(Speed.mc.thePlayer.moveForward, 0.0f)) && !isNonZero(compareFloats(Speed.mc.thePlayer.moveStrafing, 0.0f))) {
	                                stage = Speed.intConstants[0];
	                            }
	                            else {
	                                stage = Speed.intConstants[1];
	                            }
	                            this.stage = stage;
	                        }
	                        this.speed -= this.speed / 159.999996656434;
	                    }
	                    MoveUtils.setMotion(Math.max(this.speed, MoveUtils.defaultSpeed()));
	                    ++this.stage;
	                }
	            }
	            if (isNonZero(this.speedModeSelected.equalsIgnoreCase(Speed.decodedStrings[5]) ? 1 : 0)) {}
	        }
	    }

	    private static boolean intEquals(final int n, final int n2) {
	        return n == n2;
	    }

	    private static boolean isNonPositive(final int n) {
	        return n <= 0;
	    }

	    private static int compareDoubles(final double n, final double n2) {
	        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	    }

	    private static String decryptDes(final String s, final String s2) {
	        try {
	            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), Speed.intConstants[8]), "DES");
	            final Cipher instance = Cipher.getInstance("DES");
	            instance.init(Speed.intConstants[2], secretKeySpec);
	            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	            return null;
	        }
	    }

	    // The encoded strings are packed into the source file name seen in the stack trace.
	    private static void loadEncodedStrings() {
	        final String fileName = new Exception().getStackTrace()[Speed.intConstants[0]].getFileName();
	        Speed.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + Speed.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	    }

	    @Override
	    protected void onDisable() {
	        super.onDisable();
	    }

	    private static String decryptXor(String s, final String s2) {
	        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	        final StringBuilder sb = new StringBuilder();
	        final char[] charArray = s2.toCharArray();
	        int n = Speed.intConstants[0];
	        final char[] charArray2 = s.toCharArray();
	        for (int length = charArray2.length, i = Speed.intConstants[0]; isLessThan(i, length); ++i) {
	            sb.append((char)(charArray2[i] ^ charArray[n++ % charArray.length]));
	        }
	        return String.valueOf(sb);
	    }

	    private static void initDecodedStrings() {
	        (Speed.decodedStrings = new String[Speed.intConstants[10]])[Speed.intConstants[0]] = decryptDes(Speed.encodedStrings[Speed.intConstants[0]], Speed.encodedStrings[Speed.intConstants[1]]);
	        Speed.decodedStrings[Speed.intConstants[1]] = decryptBlowfish(Speed.encodedStrings[Speed.intConstants[2]], Speed.encodedStrings[Speed.intConstants[3]]);
	        Speed.decodedStrings[Speed.intConstants[2]] = decryptXor(Speed.encodedStrings[Speed.intConstants[4]], Speed.encodedStrings[Speed.intConstants[5]]);
	        Speed.decodedStrings[Speed.intConstants[3]] = decryptBlowfish(Speed.encodedStrings[Speed.intConstants[6]], Speed.encodedStrings[Speed.intConstants[7]]);
	        Speed.decodedStrings[Speed.intConstants[4]] = decryptBlowfish(Speed.encodedStrings[Speed.intConstants[8]], Speed.encodedStrings[Speed.intConstants[9]]);
	        Speed.decodedStrings[Speed.intConstants[5]] = decryptXor(Speed.encodedStrings[Speed.intConstants[10]], Speed.encodedStrings[Speed.intConstants[11]]);
	        Speed.decodedStrings[Speed.intConstants[6]] = decryptBlowfish(Speed.encodedStrings[Speed.intConstants[12]], Speed.encodedStrings[Speed.intConstants[13]]);
	        Speed.decodedStrings[Speed.intConstants[7]] = decryptXor(Speed.encodedStrings[Speed.intConstants[14]], Speed.encodedStrings[Speed.intConstants[15]]);
	        Speed.decodedStrings[Speed.intConstants[8]] = decryptXor(Speed.encodedStrings[Speed.intConstants[16]], Speed.encodedStrings[Speed.intConstants[17]]);
	        Speed.decodedStrings[Speed.intConstants[9]] = decryptXor(Speed.encodedStrings[Speed.intConstants[18]], Speed.encodedStrings[Speed.intConstants[19]]);
	        Speed.encodedStrings = null;
	    }

	    private static boolean isLessThan(final int n, final int n2) {
	        return n < n2;
	    }

	    private static void initIntConstants() {
	        Speed.intConstants = new int[20];
	        Speed.intConstants[0] = (0x1D ^ 0x3C) << " ".length() & ~((0x91 ^ 0xB0) << " ".length());
	        Speed.intConstants[1] = " ".length();
	        Speed.intConstants[2] = " ".length() << " ".length();
	        Speed.intConstants[3] = "   ".length();
	        Speed.intConstants[4] = " ".length() << (" ".length() << " ".length());
	        Speed.intConstants[5] = "   ".length() << (0x3D ^ 0x38) ^ (0x12 ^ 0x77);
	        Speed.intConstants[6] = "   ".length() << " ".length();
	        Speed.intConstants[7] = 0x82 ^ 0x85;
	        Speed.intConstants[8] = " ".length() << "   ".length();
	        Speed.intConstants[9] = 0x5D ^ 0x72 ^ (0x88 ^ 0x9B) << " ".length();
	        Speed.intConstants[10] = (0xB2 ^ 0xB7) << " ".length();
	        Speed.intConstants[11] = 93 + 39 - 24 + 95 ^ "   ".length() << ("   ".length() << " ".length());
	        Speed.intConstants[12] = "   ".length() << (" ".length() << " ".length());
	        Speed.intConstants[13] = 0x9B ^ 0x96;
	        Speed.intConstants[14] = (132 + 8 - 102 + 105 ^ (0xA6 ^ 0xB7) << "   ".length()) << " ".length();
	        Speed.intConstants[15] = 0x2A ^ 0x1D ^ (0x85 ^ 0x82) << "   ".length();
	        Speed.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
	        Speed.intConstants[17] = 0x72 ^ 0x63;
	        Speed.intConstants[18] = ((0x6C ^ 0x73) << (" ".length() << " ".length()) ^ (0x70 ^ 5)) << " ".length();
	        Speed.intConstants[19] = 0x46 ^ 0x55;
	    }

	    private static String decryptBlowfish(final String s, final String s2) {
	        try {
	            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	            final Cipher instance = Cipher.getInstance("Blowfish");
	            instance.init(Speed.intConstants[2], secretKeySpec);
	            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	            return null;
	        }
	    }

	    private static int compareFloats(final float n, final float n2) {
	        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	    }

	    private int stage = Speed.intConstants[1];
	    public boolean prevOnGround;
	    private double lastDist;
	    public boolean doSlow;
	    private double speed;

	    @Override
	    protected void onEnable() {
	        this.lastDist = 0.0;
	        this.speed = 0.0;
	        this.doSlow = (Speed.intConstants[1] != 0);
	        super.onEnable();
	    }

	    static {
	        initIntConstants();
	        loadEncodedStrings();
	        initDecodedStrings();
	        final String[] modes = new String[Speed.intConstants[2]];
	        modes[Speed.intConstants[0]] = Speed.decodedStrings[6];
	        modes[Speed.intConstants[1]] = Speed.decodedStrings[7];
	        Speed.speedmodes = modes;
	        Speed.speedmode = new ModeValue(Speed.decodedStrings[8], Speed.decodedStrings[9], Speed.speedmodes);
	    }

}
