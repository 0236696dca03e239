/*
 * Restricts a player's block interactions by world time, and sends timed chat messages and
 * property packets to that player. The static block first fills a table of small integers. It then
 * reads six encoded pieces from the class's own source file name and decrypts them into three
 * messages, so the order of those three calls matters. Each tick recomputes the active flag from
 * the world time. While that flag is set, the overridden interaction methods refuse the action and
 * may send a message throttled by the cooldown counter.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DaylightNotifier extends InteractionManager {
	/**
	 * Set after the one-time packet in tick, so that packet goes out only once.
	 */
	private boolean warned;
	/**
	 * Counts this manager's own ticks, apart from world time; the first packet waits until it
	 * exceeds 20.
	 */
	private int ticks2;
	/**
	 * Grows by one per tick while active, and is reset to zero each time the blocked-action
	 * message is sent.
	 */
	private int cooldown;
	/**
	 * Recomputed every tick; it is true only when the world time is above 120500.
	 */
	private boolean active;
	
	private static String[] messages;
	private static String[] encodedMessages;
	private static int[] constants;
	
	private static void initConstants() {
		// Other static code reads indexes 0 to 8, so this must run before any of it. Index 5 holds
		// 2, which is Cipher.DECRYPT_MODE when passed to cipher.init, and index 8 sets the DES key
		// length in bytes.
		constants = new int[9];
		constants[0] = 1;
		constants[1] = 20;
		constants[2] = 5;
		constants[3] = 0;
		constants[4] = 100;
		constants[5] = 2;
		constants[6] = 3;
		constants[7] = 4;
		constants[8] = 8;
	}
	
	static {
		initConstants();
		initEncodedMessages();
		initMessages();
	}
	
	@Override
	public void updateTarget(IntPos3 blockpos) {
		// While active, the target update is dropped without any message.
		if (isNonZero(active ? 1 : 0)) return;
		super.updateTarget(blockpos);
	}
	
	private static boolean isZero(int i) {
		return i == 0;
	}
	
	@Override
	public void beginBreaking(IntPos3 blockpos, EnumFacing facing) {
		if (isNonZero(active ? 1 : 0)) {
			sendOverflowMessage();
			return;
		}
		super.beginBreaking(blockpos, facing);
	}

	private static boolean isLess(int p, int q) {
		return p < q;
	}
	
	public DaylightNotifier(World world) {
		super(world);
	}

	private static void initMessages() {
		// The pieces are used as text-then-key pairs: 0 and 1 for DES, 2 and 3 for Blowfish, 4 and
		// 5 for the XOR decode. Messages 0, 1 and 2 become the daily message, the day 5 evening
		// message and the blocked-action message.
		messages = new String[constants[6]];
		messages[constants[3]] = desDecrypt(encodedMessages[constants[3]], encodedMessages[constants[0]]);
		messages[constants[0]] = blowfishDecrypt(encodedMessages[constants[5]], encodedMessages[constants[6]]);
		messages[constants[5]] = xorDecode(encodedMessages[constants[7]], encodedMessages[constants[2]]);
		// Once the messages are decrypted, the encoded pieces are no longer kept.
		encodedMessages = null;
	}
	
	// The encrypted texts and their keys are packed into the source file name between marker characters.
	private static void initEncodedMessages() {
		// Element 0 of the stack trace is this method's own frame, so this is the name of the file
		// that holds this class.
		String className = new Exception().getStackTrace()[constants[3]].getFileName();
		// Takes the text after the first ä and before the last ü and splits it on ö. If there is
		// no ü, the end index is -1, substring throws, and class initialization fails.
		encodedMessages = className.substring(className.indexOf("ä") + constants[0], className.lastIndexOf("ü")).split("ö");
	}
	
	@Override
	public boolean placeBlock(EntityPlayer player, World world, ItemStack2 itemstack) {
		if (isNonZero(active ? 1 : 0)) {
			sendOverflowMessage();
			// constants[3] is 0, so a blocked placement reports false.
			return constants[3] != 0;
		}
		return super.placeBlock(player, world, itemstack);
	}

	@Override
	public boolean tryHarvestBlock(IntPos3 blockpos) {
		// Blocked harvesting returns false without sending a message.
		if (isNonZero(active ? 1 : 0)) return constants[3] != 0;
		return super.tryHarvestBlock(blockpos);
	}

	private static boolean isPositive(int p) {
		return p > 0;
	}

	private static String blowfishDecrypt(String encrypted, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The whole 16-byte MD5 digest of the key text is used as the Blowfish key.
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec spec = new SecretKeySpec(keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[5], spec);
			byte[] encryptedData = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(encryptedData);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the stack trace is printed and the resulting message is null.
			return null;
		}
	}

	private static boolean isGreater(int z, int x) {
		return z > x;
	}
	
	private static String xorDecode(String encoded, String key) {
		// The input is Base64 text, and its decoded bytes are read as UTF-8 before the XOR step.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		int keyIndex = constants[3];
		char[] keyChars = key.toCharArray();
		for (char c : encoded.toCharArray()) {
			// The key repeats: with a 3-character key, text character 4 is XORed with key
			// character 1. For non-empty input, an empty key makes the modulo throw
			// ArithmeticException.
			char decoded = (char) (c ^ keyChars[keyIndex % keyChars.length]);
			result.append(decoded);
			keyIndex++;
		}
		return String.valueOf(result);
	}
	
	private static boolean isNonZero(int i) {
		return i != 0;
	}
	
	private static boolean isNotPositive(int p) {
		return p <= 0;
	}
	
	@Override
	public void tick() {
		super.tick();
		ticks2 += constants[0];
		long ticks = world.getWorldTime();
		// A day lasts 24000 ticks and days count from 1, so world time 24500 is day 2.
		long day = (ticks / 24000) + 1;
		// Fires on the first tick where ticks2 reaches 21.
		if (isZero(warned ? 1 : 0) && isGreater(ticks2, constants[1])) {
			warned = constants[0] != 0;
			player.connection.sendPacket(new PacketEntityProperties(constants[2], 0.0F));
		}
		// Interaction is blocked once the world time passes five days and 500 ticks.
		active = (isPositive(compareLong(ticks, 120500)) ? constants[0] : constants[3]) != 0;
		// Counts ticks only while blocked; this feeds the throttle in sendOverflowMessage.
		if (isNonZero(active ? 1 : 0)) cooldown += constants[0];
		// At 500 ticks into each day, the first message is sent with the day number appended, but
		// only for days 1 to 6.
		if (isZero(compareLong(ticks % 24000, 500))) {
			if (isNotPositive(compareLong(day, 6))) player.sendMessage(new MessageTemplate(messages[constants[3]] + day, new Object[constants[3]]));
		} else {
			// Day 1 sends one packet at each of world times 100, 175 and 250, carrying 101, 102
			// and 103.
			if (isZero(compareLong(day, 1))) {
				if (isZero(compareLong(ticks, 100))) {
					player.connection.sendPacket(new PacketEntityProperties(constants[2], 101.0F));
				} else if (isZero(compareLong(ticks, 175))) {
					player.connection.sendPacket(new PacketEntityProperties(constants[2], 102.0F));
				} else if (isZero(compareLong(ticks, 250))) {
					player.connection.sendPacket(new PacketEntityProperties(constants[2], 103.0F));
				}
			} else if (isZero(compareLong(day, 5))) {
				// On day 5 only, the second message is sent at 22000 ticks into the day.
				if (isZero(compareLong(ticks % 24000, 22000))) {
					player.sendMessage(new MessageTemplate(messages[constants[0]], new Object[constants[3]]));
				}
			}
		}
	}
	
	/**
	 * Returns -1, 0 or 1 like Long.compare, and the checks in tick test only this sign.
	 */
	private static int compareLong(long a, long b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}
	
	private static String desDecrypt(String encrypted, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// DES takes an 8-byte key, so only the first 8 bytes of the MD5 digest are kept.
			byte[] keyBytes = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]);
			SecretKeySpec spec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], spec);
			byte[] encryptedData = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(encryptedData);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void sendOverflowMessage() {
		// Sends only once cooldown exceeds 100, then resets it, so during a block the message
		// repeats at most about every 101 ticks.
		if (isGreater(cooldown, constants[4])) {
			player.sendMessage(new MessageTemplate(messages[constants[5]], new Object[constants[3]]));
			cooldown = constants[3];
		}
	}
	
	@Override
	public boolean useOn(EntityPlayer player, World world, ItemStack2 stack, IntPos3 blockpos, EnumFacing facing, float f, float g, float h) {
		// A blocked use of an item on a block sends the throttled message and reports false.
		if (isNonZero(active ? 1 : 0)) {
			sendOverflowMessage();
			return constants[3] != 0;
		}
		return super.useOn(player, world, stack, blockpos, facing, f, g, h);
	}
	
}
