package TelreDor.module.modules.movement;

import unnamed.MovePlayerPacket;
import unnamed.PacketSerializer;
import unnamed.FastMath;
import unnamed.IntPos3;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPacket;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.Block.BlockUtils;
import TelreDor.utils.Utils;
import TelreDor.valuesystem.ModeValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Phase extends Module {

	private int tickTimer = 0;
	private int toggleTimer = 0;
	public static ModeValue modes;

	
	public Phase() {
		super(strings[0], strings[1], Category.MOVEMENT, 0);
	}

	@Override
	protected void onEnable() {
		super.onEnable();
		tickTimer = 0;
		toggleTimer = 0;
		if (mc.thePlayer == null) {
			return;
		}
		mc.thePlayer.noClip = false;
	}

	@Override
	@RegisterEvent(events = {EventTick.class, EventPacket.class})
	public void onEvent(Event event) {
		if (!isEnabled()) {
			return;
		}
		
		setDisplayName((new StringBuilder(String.valueOf(String.valueOf(getName())))).append(ChatFormatting.WHITE).append(strings[2]).append(modes.getSelected()).toString());
		
		boolean inBlock = BlockUtils.isInsideBlock(new IntPos3(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ));

		if (mc.thePlayer.getHealth() <= 1 || mc.thePlayer.isDead || mc.thePlayer.ticksExisted < 1) {
			setEnabled(false);
			return;
		}
		
		if (inBlock || mc.thePlayer.collidedHorizontally) {
			mc.thePlayer.noClip = true;
			mc.thePlayer.motionY = 0;
			mc.thePlayer.onGround = true;
		}
		

		if (event instanceof EventTick) {
			if (modes.getSelected().equalsIgnoreCase(strings[3])) {

				// Advances the timers and leaves the whole handler until a step forward is possible
				if (tickTimer < 2 || !mc.thePlayer.collidedHorizontally
						|| inBlock && !mc.thePlayer.isSneaking()) {
					tickTimer++;
					toggleTimer++;
					return;
				}
					
				double yaw = Math.toRadians(mc.thePlayer.rotationYaw);

				double x = mc.thePlayer.posX;
				double z = mc.thePlayer.posZ;
			
				x += (-Math.sin(yaw));
				z += Math.cos(yaw);
				mc.thePlayer.setPosition(x, mc.thePlayer.posY, z);

				tickTimer = 0;
				toggleTimer = 0;
			}
			tickTimer++;
			toggleTimer++;
		}
		
		if (event instanceof EventPacket) {
			PacketSerializer packet = ((EventPacket) event).getPacket();

			if (modes.getSelected().equalsIgnoreCase(strings[4])) {

				if (packet instanceof MovePlayerPacket) {
					MovePlayerPacket c03 = (MovePlayerPacket) packet;
					float yaw = (float) Utils.getDirection();
					c03.x -= FastMath.sin(yaw) * 0.00000001;
					c03.z += FastMath.cos(yaw) * 0.00000001;
				}
			}
			return;
		}
	}

	@Override
	protected void onDisable() {
		super.onDisable();
		tickTimer = 0;
		toggleTimer = 0;
		if (mc.thePlayer == null) {
			return;
		}
		mc.thePlayer.noClip = false;
	}
	private static String encodedStrings[], mode[];

	private static String decryptDes(String encoded, String key) {
	    try {
	        SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
	        Cipher cipher = Cipher.getInstance("DES");
	        cipher.init(constants[2], keySpec);
	        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	private static String decryptBlowfish(String encoded, String key) {
	    try {
	        SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	        Cipher cipher = Cipher.getInstance("Blowfish");
	        cipher.init(constants[2], keySpec);
	        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	private static String xorDecode(String encoded, String key) {
	    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	    StringBuilder decoded = new StringBuilder();
	    char[] keyChars = key.toCharArray();
	    int keyIndex = constants[0];
	    for (char c : encoded.toCharArray()) {
	        decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
	        keyIndex++;
	    }
	    return String.valueOf(decoded);
	}

	private static String[] strings;
	
	// The encoded strings are carried in the source file name, between the marker characters
	private static void initEncodedStrings() {
	    String stackTraceFileName = new Exception().getStackTrace()[constants[0]].getFileName();
	    encodedStrings = stackTraceFileName.substring(stackTraceFileName.indexOf("\u00e4") + constants[1], stackTraceFileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static int[] constants;

	private static void initConstants() {
	    constants = new int[16];
	    constants[0] = (0x14 ^ 0x1D) & ~(0x83 ^ 0x8A);
	    constants[1] = " ".length();
	    constants[2] = " ".length() << " ".length();
	    constants[3] = "   ".length();
	    constants[4] = " ".length() << " ".length() << " ".length();
	    constants[5] = 0x7F ^ 0x52 ^ (0x2F ^ 0x2A) << "   ".length();
	    constants[6] = "   ".length() << " ".length();
	    constants[7] = 0xB3 ^ 0xB4;
	    constants[8] = " ".length() << "   ".length();
	    constants[9] = 0x64 ^ 0x6D;
	    constants[10] = (0x91 ^ 0x25 << " ".length() << " ".length()) << " ".length();
	    constants[11] = 0x59 ^ 0x3E ^ (0x43 ^ 0x58) << " ".length() << " ".length();
	    constants[12] = "   ".length() << " ".length() << " ".length();
	    constants[13] = (0x5A ^ 0x5F) << "   ".length() ^ 0xB7 ^ 0x92;
	    constants[14] = (0xC3 ^ 0xC4) << " ".length();
	    constants[15] = 0x3 ^ 0xC;
	}

	private static void initStrings() {
	    strings = new String[constants[8]];
	    strings[constants[0]] = Phase.xorDecode(encodedStrings[constants[0]], encodedStrings[constants[1]]);
	    strings[constants[1]] = xorDecode(encodedStrings[constants[2]], encodedStrings[constants[3]]);
	    strings[constants[2]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
	    strings[constants[3]] = xorDecode(encodedStrings[constants[6]], encodedStrings[constants[7]]);
	    strings[constants[4]] = decryptBlowfish(encodedStrings[constants[8]], encodedStrings[constants[9]]);
	    strings[constants[5]] = xorDecode(encodedStrings[constants[10]], encodedStrings[constants[11]]);
	    strings[constants[6]] = decryptDes(encodedStrings[constants[12]], encodedStrings[constants[13]]);
	    strings[constants[7]] = xorDecode(encodedStrings[constants[14]], encodedStrings[constants[15]]);
	    encodedStrings = null;
	}

	static {
	    initConstants();
	    initEncodedStrings();
	    initStrings();
	    mode = new String[constants[1]];
	    mode[constants[0]] = strings[constants[5]];
	    modes = new ModeValue(strings[constants[6]], strings[constants[7]], mode);
	}
}
