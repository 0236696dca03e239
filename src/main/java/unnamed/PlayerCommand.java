/*
 * Implements a server command that gives an item stack to a named player. execute reads the
 * player, the item, an optional amount, metadata and tag from the arguments, tries to put the
 * stack into the player's inventory, and drops whatever remains at the player. The command name,
 * usage texts, message keys and sound name all come from the strings array, which the static
 * initializer builds once at class load. The order there is required: initIntTable runs first
 * because every index elsewhere reads intTable, then loadFragments reads the encoded pieces, then
 * initStrings decodes them pairwise and discards the fragments.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PlayerCommand extends AbstractCommand {
	/**
	 * Index constants computed at class load, holding 0 through 11 plus 64; for example
	 * intTable[2] is 1, intTable[1] is 2 and intTable[4] is 64.
	 */
	private static int[] intTable;
	private static String[] fragments;
	/**
	 * Six decoded texts, indexed by use: 0 the command name, 1 the usage, 2 the usage-error key, 3
	 * the tag-error key, 4 the sound name, 5 the operator notification key.
	 */
	private static String[] strings;

	static {
		initIntTable();
		loadFragments();
		initStrings();
	}

	private static String decryptBlowfish(final String codedText, final String key) {
		try {
			// MD5 turns a key of any length into the 16-byte key that Blowfish receives.
			final byte[] digestOfPassword = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec key2 = new SecretKeySpec(digestOfPassword, "Blowfish");
			final Cipher decipher = Cipher.getInstance("Blowfish");
			// intTable[1] is 2, the value of Cipher.DECRYPT_MODE.
			decipher.init(intTable[1], key2);

			return new String(decipher.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			// Any failure, such as bad Base64 or a wrong key, is printed, and the method returns
			// null instead of throwing.
			exception.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull8(final Object o) {
		return o != null;
	}

	@Override
	public boolean isUsernameIndex(final String[] args, final int index) {
		// n is 1 only for index 0, so the bit test marks only the first argument as a username.
		final int n = isZero27(index) ? intTable[2] : intTable[0];
		if (169 + 259 - 70 + 50 < 0) {
			return "   ".length() > "  ".length();
		}
		return (n & " ".length()) != 0x0;
	}

	private static boolean isZero27(final int n) {
		return n == 0;
	}

	// The encoded string fragments are carried in the source file name.
	private static void loadFragments() {
		// Frame 0 is this method itself, so getFileName yields the name of the source file that
		// holds this class.
		final String sourceCodeLines = new Exception().getStackTrace()[intTable[0]].getFileName();
		// The fragments are the text after the first "ä" and before the last "ü", split on "ö";
		// initStrings needs at least twelve of them.
		PlayerCommand.fragments = sourceCodeLines.substring(sourceCodeLines.indexOf("ä") + intTable[2], sourceCodeLines.lastIndexOf("ü")).split("ö");
	}

	@Override
	public String getName() {
		return PlayerCommand.strings[intTable[0]];
	}

	protected String[] getOnlinePlayerNames() {
		return MinecraftServer.getServer().getAllUsernames();
	}

	private static boolean isAtLeast(final int n, final int n2) {
		return n >= n2;
	}

	private static void initIntTable() {
		(PlayerCommand.intTable = new int[13])[0] = "   ".length() & ("   ".length() ^ -" ".length());
		PlayerCommand.intTable[1] = " ".length() << " ".length();
		PlayerCommand.intTable[2] = " ".length();
		PlayerCommand.intTable[3] = "   ".length();
		PlayerCommand.intTable[4] = " ".length() << ("   ".length() << " ".length());
		PlayerCommand.intTable[5] = " ".length() << (" ".length() << " ".length());
		PlayerCommand.intTable[6] = 0x2a ^ 0x2f;
		PlayerCommand.intTable[7] = "   ".length() << " ".length();
		PlayerCommand.intTable[8] = 0x6c ^ 0x6b;
		PlayerCommand.intTable[9] = " ".length() << "   ".length();
		PlayerCommand.intTable[10] = 0x23 ^ 0x2A;
		PlayerCommand.intTable[11] = (0x6f ^ 0x6a) << " ".length();
		// << binds tighter than ^, so this is 0x27 ^ 0x1a ^ (27 << 1), which is 61 ^ 54 = 11.
		PlayerCommand.intTable[12] = 0x27 ^ 0x1a ^ (0x8c ^ 0x97) << " ".length();
	}

	private static boolean isPositive5(final int n) {
		return n > 0;
	}

	private static boolean isNonZero24(final int n) {
		return n != 0;
	}

	private static void initStrings() {
		(PlayerCommand.strings = new String[intTable[7]])[intTable[0]] = xorDecode(PlayerCommand.fragments[intTable[0]], PlayerCommand.fragments[intTable[2]]);
		PlayerCommand.strings[intTable[2]] = xorDecode(PlayerCommand.fragments[intTable[1]], PlayerCommand.fragments[intTable[3]]);
		PlayerCommand.strings[intTable[1]] = xorDecode(PlayerCommand.fragments[intTable[5]], PlayerCommand.fragments[intTable[6]]);
		PlayerCommand.strings[intTable[3]] = xorDecode(PlayerCommand.fragments[intTable[7]], PlayerCommand.fragments[intTable[8]]);
		// If decryption fails, this entry stays null.
		PlayerCommand.strings[intTable[5]] = decryptBlowfish(PlayerCommand.fragments[intTable[9]], PlayerCommand.fragments[intTable[10]]);
		PlayerCommand.strings[intTable[6]] = xorDecode(PlayerCommand.fragments[intTable[11]], PlayerCommand.fragments[intTable[12]]);
		// Dropping the fragments once they are decoded means this initializer cannot run again.
		PlayerCommand.fragments = null;
	}

	@Override
	public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos) {
		// One argument completes a player name and two complete an item key; any other count gives
		// no suggestions.
		if (isEqual6(args.length, intTable[2])) {
			return this.getMatchingStrings(args, this.getOnlinePlayerNames());
		}
		if (isEqual6(args.length, intTable[1])) {
			return this.getMatchingCompletions(args, Item.REGISTRY.getKeys());
		}
		return null;
	}

	@Override
	public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
		// At least a player and an item are required.
		if (isLessThan(args.length, intTable[1])) {
			throw new UsageException(PlayerCommand.strings[intTable[1]], new Object[intTable[0]]);
		}
		final EntityPlayer entityplayer = this.findPlayer(sender, args[intTable[0]]);
		final Item item = getEnchantment(sender, args[intTable[2]]);

		// The amount defaults to 1 and must lie between 1 and 64.
		final int amount = isAtLeast(args.length, intTable[3]) ? parseIntRange(args[intTable[1]], intTable[2], intTable[4]) : intTable[2];
		// The metadata defaults to 0.
		final int meta = isAtLeast(args.length, intTable[5]) ? parseInt(args[intTable[3]]) : intTable[0];

		final ItemStack2 itemstack = new ItemStack2(item, amount, meta);
		if (isAtLeast(args.length, intTable[6])) {
			// Every argument from index 4 onward is joined into the tag text.
			final String s = joinArgsComponent(sender, args, intTable[5]).getName();
			try {
				itemstack.setTag(Parser.parseDocument(s));
			} catch (CryptoException exception) {
				throw new TranslatableException(PlayerCommand.strings[intTable[3]], new Object[]{exception.getMessage()});
			}
		}
		// The inventory may take all, some or none of the stack, lowering itemstack.count by what
		// it accepts.
		final boolean flag = entityplayer.inventory.addItemStackToInventory(itemstack);
		if (isNonZero24(flag ? 1 : 0)) {
			// The difference of two random floats lies between -1 and 1, so the pitch falls
			// between 0.6 and 3.4.
			entityplayer.world.playSoundAtEntity((Entity) entityplayer, PlayerCommand.strings[intTable[5]], 0.2f, ((entityplayer.getRandom().nextFloat() - entityplayer.getRandom().nextFloat()) * 0.7f + 1.0f) * 2.0f);
			entityplayer.inventoryContainer.detectChanges();
		}
		if (isNonZero24(flag ? 1 : 0) && !isPositive5(itemstack.count)) {
			itemstack.count = intTable[2];
			sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, amount);
			final EntityItem2 entityitem = entityplayer.dropItem(itemstack, intTable[0] != 0);
			if (isNotNull8(entityitem)) {
				entityitem.prime();
			}
		} else {
			// With 64 requested and 24 left over, the command reports 40 affected items and drops
			// the remaining 24.
			sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, amount - itemstack.count);
			final EntityItem2 entityitem = entityplayer.dropItem(itemstack, intTable[0] != 0);
			if (isNotNull8(entityitem)) {
				entityitem.resetFuse();
				entityitem.setOwnerName(entityplayer.getName());
			}
		}
		notifyOperators(sender, this, PlayerCommand.strings[intTable[6]], new Object[]{itemstack.getDisplayComponent(), amount, entityplayer.getName()});
	}

	@Override
	public int getPermissionLevel() {
		// Level 2 is required to run this command.
		return intTable[1];
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static String xorDecode(String original, final String key) {
		// The fragment is Base64 text and is decoded to UTF-8 before the XOR step.
		original = new String(Base64.getDecoder().decode(original.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		final StringBuilder stringBuilder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intTable[0];
		for (final char c : original.toCharArray()) {
			// The key repeats: with a 3-character key, characters 0, 1, 2 and 3 use key characters
			// 0, 1, 2 and 0.
			stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			if ("   ".length() <= 0) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	private static boolean isEqual6(final int n, final int n2) {
		return n == n2;
	}

	@Override
	public String getUsage(final ProfileView sender) {
		return PlayerCommand.strings[intTable[2]];
	}
}
