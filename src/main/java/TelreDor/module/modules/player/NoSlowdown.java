package TelreDor.module.modules.player;

import net.minecraft.util.EnumFacing;
import unnamed.IntPos3;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.MoveUtils;
import TelreDor.utils.Block.BlockUtils;
import TelreDor.utils.PlayerUtil;
import TelreDor.utils.TimeHelper;
import TelreDor.valuesystem.ModeValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
public class NoSlowdown extends Module {

	TimeHelper timer = new TimeHelper();
	private static String[] modes;
	public static ModeValue noslowmode;

	public NoSlowdown() {
		super(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]], Category.PLAYER, intConstants[0]);
	}

	private static String[] encodedParts;
	private static int[] intConstants;
	private static String[] decodedStrings;

	static {
		NoSlowdown.initIntConstants();
		NoSlowdown.loadEncodedParts();
		NoSlowdown.decodeStrings();
		String[] modeNames = new String[intConstants[5]];
		modeNames[intConstants[0]] = decodedStrings[intConstants[8]];
		modeNames[intConstants[1]] = decodedStrings[intConstants[9]];
		modeNames[intConstants[2]] = decodedStrings[intConstants[10]];
		modeNames[intConstants[4]] = decodedStrings[intConstants[11]];
		modes = modeNames;
		noslowmode = new ModeValue(decodedStrings[intConstants[12]], decodedStrings[intConstants[13]], modes);
	}

	private static boolean isLessThan(int n, int n2) {
		if (n < n2) {
			return true;
		}
		return false;
	}

	private static boolean toBoolean(int n) {
		if (n != 0) {
			return true;
		}
		return false;
	}

	// Each string is decrypted from a pair of encoded parts: data and key.
	private static void decodeStrings() {
		decodedStrings = new String[intConstants[14]];
		NoSlowdown.decodedStrings[intConstants[0]] = NoSlowdown.decryptXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
		NoSlowdown.decodedStrings[intConstants[1]] = NoSlowdown.decryptDes(encodedParts[intConstants[2]], encodedParts[intConstants[4]]);
		NoSlowdown.decodedStrings[intConstants[2]] = NoSlowdown.decryptXor(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
		NoSlowdown.decodedStrings[intConstants[4]] = NoSlowdown.decryptDes(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
		NoSlowdown.decodedStrings[intConstants[5]] = NoSlowdown.decryptBlowfish(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
		NoSlowdown.decodedStrings[intConstants[6]] = NoSlowdown.decryptBlowfish(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
		NoSlowdown.decodedStrings[intConstants[7]] = NoSlowdown.decryptBlowfish(encodedParts[intConstants[13]], encodedParts[intConstants[14]]);
		NoSlowdown.decodedStrings[intConstants[8]] = NoSlowdown.decryptXor(encodedParts[intConstants[15]], encodedParts[intConstants[16]]);
		NoSlowdown.decodedStrings[intConstants[9]] = NoSlowdown.decryptDes(encodedParts[intConstants[17]], encodedParts[intConstants[18]]);
		NoSlowdown.decodedStrings[intConstants[10]] = NoSlowdown.decryptDes(encodedParts[intConstants[19]], encodedParts[intConstants[20]]);
		NoSlowdown.decodedStrings[intConstants[11]] = NoSlowdown.decryptBlowfish(encodedParts[intConstants[21]], encodedParts[intConstants[22]]);
		NoSlowdown.decodedStrings[intConstants[12]] = NoSlowdown.decryptBlowfish(encodedParts[intConstants[23]], encodedParts[intConstants[24]]);
		NoSlowdown.decodedStrings[intConstants[13]] = NoSlowdown.decryptXor(encodedParts[intConstants[25]], encodedParts[intConstants[26]]);
		encodedParts = null;
	}

	private static void initIntConstants() {
		intConstants = new int[27];
		NoSlowdown.intConstants[0] = ((0x7d ^ 0x52) << 2 ^ 164 + 26 - 33 + 14) & ((0xe ^ 3) << 4 ^ 23 + 180 - 127 + 123 ^ -1);
		NoSlowdown.intConstants[1] = 1;
		NoSlowdown.intConstants[2] = 2;
		NoSlowdown.intConstants[3] = -1;
		NoSlowdown.intConstants[4] = 3;
		NoSlowdown.intConstants[5] = 1 << 2;
		NoSlowdown.intConstants[6] = 0x26 ^ 0x23;
		NoSlowdown.intConstants[7] = 3 << 1;
		NoSlowdown.intConstants[8] = 0xdb ^ 0xc0 ^ (0x38 ^ 0x3f) << 2;
		NoSlowdown.intConstants[9] = 1 << 3;
		NoSlowdown.intConstants[10] = 0x5b ^ 0x52;
		NoSlowdown.intConstants[11] = (0xe3 ^ 0xb0 ^ (0x5f ^ 0x74) << 1) << 1;
		NoSlowdown.intConstants[12] = 0x8a ^ 0x81;
		NoSlowdown.intConstants[13] = 3 << 2;
		NoSlowdown.intConstants[14] = 43 + 97 - 12 + 21 ^ (0xb ^ 0x18) << 3;
		NoSlowdown.intConstants[15] = (4 ^ 0x2d ^ (0x72 ^ 0x65) << 1) << 1;
		NoSlowdown.intConstants[16] = 0x46 ^ 0x49;
		NoSlowdown.intConstants[17] = 1 << 4;
		NoSlowdown.intConstants[18] = 0x4e ^ 0x5f;
		NoSlowdown.intConstants[19] = (0x34 ^ 0x3d) << 1;
		NoSlowdown.intConstants[20] = 0x17 ^ 4;
		NoSlowdown.intConstants[21] = (25 + 113 - 77 + 108 ^ (7 ^ 0x2c) << 2) << 2;
		NoSlowdown.intConstants[22] = 0x94 ^ 0xb3 ^ (0xa9 ^ 0xb0) << 1;
		NoSlowdown.intConstants[23] = (0x77 ^ 0x7c) << 1;
		NoSlowdown.intConstants[24] = 0x50 ^ 0x47;
		NoSlowdown.intConstants[25] = 3 << 3;
		NoSlowdown.intConstants[26] = 123 + 40 - 100 + 68 ^ (0xc1 ^ 0x8c) << 1;
	}

	private static String decryptBlowfish(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = intConstants[0];
		for (char c : string.toCharArray()) {
			char c2 = (char)(c ^ cArray[n % cArray.length]);
			stringBuilder.append(c2);
			++n;
		}
		return String.valueOf(stringBuilder);
	}

	// The encoded parts are read from this class's source file name.
	private static void loadEncodedParts() {
		Exception exception = new Exception();
		String string = exception.getStackTrace()[intConstants[0]].getFileName();
		encodedParts = string.substring(string.indexOf("\u00e4") + intConstants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static boolean isZero(int n) {
		if (n == 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void onEnable() {
		super.onEnable();
	}

	@Override
	@RegisterEvent(events = { EventPreMotionUpdate.class})
	public void onEvent(Event event) {
		if (isZero(this.isEnabled() ? 1 : 0)) {
			return;
		}
		this.setDisplayName(this.getName() + ChatFormatting.WHITE + NoSlowdown.decodedStrings[2] + noslowmode.getSelected());
		if (NoSlowdown.toBoolean(event instanceof EventPreMotionUpdate ? 1 : 0)) {
			EventPreMotionUpdate preMotion = (EventPreMotionUpdate) event;
			String stringBuilder = noslowmode.getSelected();
			int n = intConstants[3];
			switch (stringBuilder.hashCode()) {
				case -1248403467: {
					if (!stringBuilder.equals(decodedStrings[intConstants[5]])) break;
					n = intConstants[1];
					break;
				}
				case 64547: {
					if (!stringBuilder.equals(decodedStrings[intConstants[6]])) break;
					n = intConstants[2];
					break;
				}
				case 77115: {
					if (!stringBuilder.equals(decodedStrings[intConstants[4]])) break;
					n = intConstants[0];
					break;
				}
				case 1897755483: {
					if (!stringBuilder.equals(decodedStrings[intConstants[7]])) break;
					n = intConstants[4];
					break;
				}
			}
			switch (n) {
				case 0: {
					if (NoSlowdown.toBoolean(this.mc.thePlayer.isUsingItem() ? 1 : 0) && NoSlowdown.toBoolean(PlayerUtil.isMoving() ? 1 : 0) && NoSlowdown.toBoolean(BlockUtils.isOnGround(0.42) ? 1 : 0)) {
						double d = this.mc.thePlayer.posX;
						double d2 = this.mc.thePlayer.posY;
						double d3 = this.mc.thePlayer.posZ;
						if (NoSlowdown.toBoolean(preMotion.isPre() ? 1 : 0)) {
							this.mc.thePlayer.packetSender.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.RELEASE_USE_ITEM, IntPos3.ZERO, EnumFacing.DOWN));
						} else if (NoSlowdown.toBoolean(preMotion.isPost() ? 1 : 0)) {
							this.mc.thePlayer.packetSender.sendPacket(new C08PacketPlayerBlockPlacement(this.mc.thePlayer.inventory.getCurrentItem()));
						}
					}
					break;
				}
				case 1: {
					if (NoSlowdown.toBoolean(this.mc.thePlayer.isUsingItem() ? 1 : 0) && NoSlowdown.toBoolean(PlayerUtil.isMoving() ? 1 : 0) && NoSlowdown.toBoolean(BlockUtils.isOnGround(0.42) ? 1 : 0)) {
						double d = this.mc.thePlayer.posX;
						double d4 = this.mc.thePlayer.posY;
						double d5 = this.mc.thePlayer.posZ;
						if (NoSlowdown.toBoolean(preMotion.isPre() ? 1 : 0)) {
							this.mc.thePlayer.packetSender.sendPacket(new C07PacketPlayerDigging(C07PacketPlayerDigging.Action.RELEASE_USE_ITEM, IntPos3.ZERO, EnumFacing.DOWN));
						} else if (NoSlowdown.toBoolean(preMotion.isPost() ? 1 : 0)) {
							this.mc.thePlayer.packetSender.sendPacket(new C08PacketPlayerBlockPlacement(this.mc.thePlayer.inventory.getCurrentItem()));
						}
					}
					break;
				}
				case 2: 
				case 3: {
					break;
				}
			}
		}
	}

}
