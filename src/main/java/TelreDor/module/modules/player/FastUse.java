package TelreDor.module.modules.player;

import unnamed.AuraItem;
import unnamed.ConsumableItem;
import unnamed.ChargeItem;
import unnamed.MovePlayerPacket;
import unnamed.SwordItem;
import net.minecraft.item.Item;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.NumberValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemFood;
public class FastUse extends Module {
	public static ModeValue MODE;
	private NumberValue<Integer> ticks;
	private static String[] decodedStrings;
	private static int[] constants;
	private static String[] encodedParts;
	private static final String[] modes;

	static {
		initConstants();
		extractEncodedParts();
		decodeStrings();
		String[] modeNames = new String[constants[5]];
		modeNames[constants[0]] = decodedStrings[constants[13]];
		modeNames[constants[1]] = decodedStrings[constants[14]];
		modeNames[constants[2]] = decodedStrings[constants[15]];
		modes = modeNames;
		MODE = new ModeValue(decodedStrings[constants[16]],
				decodedStrings[constants[17]],
				modes);
	}

	// The encoded string parts are carried in the source file name.
	private static void extractEncodedParts() {
		String className = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedParts = className
				.substring(className.indexOf("ä") + constants[1], className.lastIndexOf("ü"))
				.split("ö");
	}

	private static boolean toBoolean(int value) {
		return value != 0;
	}

	private static void decodeStrings() {
		decodedStrings = new String[constants[3]];

		// Decrypt strings
		decodedStrings[constants[0]] = decryptDes(
				encodedParts[constants[0]], encodedParts[constants[1]]);
		decodedStrings[constants[1]] = decryptDes(
				encodedParts[constants[2]], encodedParts[constants[5]]);
		decodedStrings[constants[2]] = decryptDes(
				encodedParts[constants[7]], encodedParts[constants[8]]);
		decodedStrings[constants[5]] = decryptXor(
				encodedParts[constants[9]], encodedParts[constants[13]]);
		decodedStrings[constants[7]] = decryptDes(
				encodedParts[constants[14]], encodedParts[constants[15]]);
		decodedStrings[constants[8]] = decryptBlowfish(
				encodedParts[constants[16]], encodedParts[constants[17]]);
		decodedStrings[constants[9]] = decryptXor(
				encodedParts[constants[3]], encodedParts[constants[18]]);
		decodedStrings[constants[13]] = decryptXor(
				encodedParts[constants[11]], encodedParts[constants[19]]);
		decodedStrings[constants[14]] = decryptBlowfish(
				encodedParts[constants[20]], encodedParts[constants[21]]);
		decodedStrings[constants[15]] = decryptBlowfish(
				encodedParts[constants[22]], encodedParts[constants[23]]);
		decodedStrings[constants[16]] = decryptDes(
				encodedParts[constants[12]], encodedParts[constants[24]]);
		decodedStrings[constants[17]] = decryptBlowfish(
				encodedParts[constants[25]], encodedParts[constants[26]]);
		encodedParts = null;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	public FastUse() {
		super(decodedStrings[constants[0]], decodedStrings[constants[1]], Category.PLAYER, constants[0]);
		this.ticks = new NumberValue<>(decodedStrings[constants[2]], Integer.valueOf(constants[3]),
				Integer.valueOf(constants[1]), Integer.valueOf(constants[4]));
	}

	@Override
	protected void onEnable() {
		super.onEnable();
		mc.timer.timerSpeed = 1.0F;
	}

	@Override
	protected void onDisable() {
		super.onDisable();
		mc.timer.timerSpeed = 1.0F;
	}

	@Override
	@RegisterEvent(events = { EventPreMotionUpdate.class })
	public void onEvent(Event event) {
		if (isZero(isEnabled() ? 1 : 0)) {
			return;
		}
		setDisplayName(String.valueOf(new StringBuilder().append(getName()).append(ChatFormatting.WHITE)
				.append(decodedStrings[constants[5]]).append(MODE.getSelected())));
		String mode = MODE.getSelected();
		if (toBoolean(event instanceof EventPreMotionUpdate ? 1 : 0)) {
			EventPreMotionUpdate preEvent = (EventPreMotionUpdate) event;
			if (toBoolean(preEvent.isPre() ? 1 : 0)) {
				if (isNotNull(mc.thePlayer.inventory.getCurrentItem()) && toBoolean(
						canUseItem(mc.thePlayer.inventory.getCurrentItem().getItem()) ? 1 : 0)) {
					String selected = mode;
					int modeIndex = constants[6];
					switch (selected.hashCode()) {
					case -1911998296:
						if (toBoolean(selected.equals(decodedStrings[constants[8]]) ? 1 : 0)) {
							modeIndex = constants[1];
						}
						break;
					case 77115:
						if (toBoolean(selected.equals(decodedStrings[constants[9]]) ? 1 : 0)) {
							modeIndex = constants[2];
						}
						break;
					case 80811813:
						if (toBoolean(selected.equals(decodedStrings[constants[7]]) ? 1 : 0)) {
							modeIndex = constants[0];
						}
						break;
					default:
						break;
					}
					switch (modeIndex) {
					case 0:
						if (toBoolean(mc.thePlayer.isUsingItem() ? 1 : 0)) {
							mc.timer.timerSpeed = 1.3555F;
						} else {
							mc.timer.timerSpeed = 1.0F;
						}
						break;
					case 1:
						if (toBoolean(mc.thePlayer.isUsingItem() ? 1 : 0)) {
							for (int i = constants[0]; isLessThan(i, constants[10]); i++) {
								mc.thePlayer.packetSender.sendPacket(new MovePlayerPacket());
							}
							mc.playerController.stopDigging(mc.thePlayer);
						}
						break;
					case 2:
						if (toBoolean(mc.thePlayer.isUsingItem() ? 1 : 0)
								&& isLessThan(mc.thePlayer.getItemInUseCount(), constants[11])) {
							for (int i = constants[0]; isLessThan(i, constants[12]); i++) {
								mc.thePlayer.packetSender.sendPacket(new MovePlayerPacket());
							}
							mc.playerController.stopDigging(mc.thePlayer);
						}
						break;
					default:
						break;
					}
				} else {
					mc.timer.timerSpeed = 1.0F;
				}
			}
			return;
		}
	}

	private static String decryptBlowfish(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], secretKeySpec);
			return new String(
					cipher.doFinal(
							Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("MD5")
									.digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[14]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKeySpec);
			return new String(
					cipher.doFinal(
							Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean canUseItem(Item item) {
		if (toBoolean(item instanceof SwordItem ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (toBoolean(item instanceof ChargeItem ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (isZero(item instanceof ItemFood ? 1 : 0) && isZero(item instanceof ConsumableItem ? 1 : 0)
				&& isZero(item instanceof AuraItem ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (isZero(item instanceof ItemFood ? 1 : 0) && isZero(item instanceof ConsumableItem ? 1 : 0)
				&& !toBoolean(item instanceof AuraItem ? 1 : 0)) {
			return constants[0] != 0;
		}
		return constants[1] != 0;
	}

	private static void initConstants() {
		constants = new int[27];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 12;
		constants[4] = 32;
		constants[5] = 3;
		constants[6] = -1;
		constants[7] = 4;
		constants[8] = 5;
		constants[9] = 6;
		constants[10] = 35;
		constants[11] = 14;
		constants[12] = 20;
		constants[13] = 7;
		constants[14] = 8;
		constants[15] = 9;
		constants[16] = 10;
		constants[17] = 11;
		constants[18] = 13;
		constants[19] = 15;
		constants[20] = 16;
		constants[21] = 17;
		constants[22] = 18;
		constants[23] = 19;
		constants[24] = 21;
		constants[25] = 22;
		constants[26] = 23;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static String decryptXor(String data, String key) {
		data = new String(
				Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : data.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}
}
