/*
 * Defines an item that, when used on a jukebox block whose AGE property is false, harvests that
 * block with the held stack, plays a world event, uses up one item and records a stat. When the
 * class loads, three text fragments are recovered from marked parts of the source file name: two
 * by DES and one by a repeating XOR. These fragments are joined around each item's name to form
 * its registry key and the key for its tooltip text. Each constructed item adds itself to a shared
 * static map, which getByName reads.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedItem extends Item {
	/**
	 * Holds the fragments from decodeFileStrings only until initStrings has read indexes 0 to 5,
	 * after which the field is set back to null.
	 */
	private static String[] stringParts;
	private static final Map<String, EncryptedItem> registry;
	/**
	 * After initIntConstants, index 0 is 1, index 1 is 0, index 3 is 2, index 4 is 3, index 5 is
	 * 4, index 6 is 5 and index 7 is 8, so a lookup such as intConstants[3] is simply the number
	 * 2.
	 */
	private static int[] intConstants;
	public final String registryName;
	/**
	 * Three entries: entry 0 prefixes every registry key, and entries 1 and 2 go before and after
	 * the name in the tooltip key.
	 */
	private static String[] decodedStrings;

	/**
	 * Builds decodedStrings[1] + registryName + decodedStrings[2] and passes it to
	 * Messages.translate; a null fragment is appended as the text "null".
	 */
	public String getTooltip() {
		return Messages
				.translate(String.valueOf(new StringBuilder().append(decodedStrings[intConstants[0]]).append(registryName)
						.append(decodedStrings[intConstants[3]])));
	}

	/**
	 * The MD5 digest of the key is cut to its first 8 bytes (intConstants[7]) to make the DES key,
	 * and mode 2 is Cipher.DECRYPT_MODE. The input is Base64 text, and any failure prints the
	 * stack trace and returns null.
	 */
	private static String decryptDes(String dataToDecrypt, String key) {
		try {
			byte[] arrayOfByte = MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8));
			arrayOfByte = Arrays.copyOf(arrayOfByte, intConstants[7]);
			SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte, "DES");
			Cipher localCipher = Cipher.getInstance("DES");
			localCipher.init(intConstants[3], localSecretKeySpec);
			byte[] arrayOfByte2 = Base64.getDecoder().decode(dataToDecrypt.getBytes(StandardCharsets.UTF_8));
			return new String(localCipher.doFinal(arrayOfByte2), StandardCharsets.UTF_8);
		} catch (Exception localException) {
			localException.printStackTrace();
			return null;
		}
	}

	@Override
	public void addInformation(ItemStack2 paramItemStack, EntityPlayer paramPlayer, List<String> paramList, boolean paramBoolean) {
		paramList.add(getTooltip());
	}

	/**
	 * After Base64 decoding, each char is XORed with the key char at a running index modulo the
	 * key length, starting at 0. With a 2-char key, chars 0, 1 and 2 use key chars 0, 1 and 0; an
	 * empty key throws ArithmeticException.
	 */
	private static String decodeXor(String encodedStr, String key) {
		encodedStr = new String(Base64.getDecoder().decode(encodedStr.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder dataDecoded = new StringBuilder();

		char[] xorKey = key.toCharArray();

		int keyOffset = intConstants[1];
		char[] arrayOfByte3;
		for (char symbolToDecode : arrayOfByte3 = encodedStr.toCharArray()) {
			dataDecoded.append((char) (symbolToDecode ^ xorKey[(keyOffset++ % xorKey.length)]));
		}
		return String.valueOf(dataDecoded);
	}

	/**
	 * The key must include the decodedStrings[0] prefix that the constructor stores; an unknown
	 * key returns null.
	 */
	public static EncryptedItem getByName(String paramString) {
		return registry.get(paramString);
	}

	static {
		// The constants must come first because both following steps index intConstants, and the
		// file fragments must exist before initStrings reads them.
		initIntConstants();
		decodeFileStrings();
		initStrings();
		registry = Maps.newHashMap();
	}

	/**
	 * Sets the stack size to 1 and registers this item under decodedStrings[0] + name; a later
	 * item with the same name replaces the earlier map entry.
	 */
	protected EncryptedItem(String name) {
		this.registryName = name;
		this.maxStackSize = intConstants[0];
		this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
		registry.put(String.valueOf(new StringBuilder().append(decodedStrings[intConstants[1]]).append(name)), this);
	}

	@Override
	public boolean onItemUse(ItemStack2 itemstack, EntityPlayer playerIn, World worldIn, IntPos3 pos,
			EnumFacing side, float hitX, float hitY, float hitZ) {
		IBlockState2 localIBlockState = worldIn.getBlockState(pos);
		if ((localIBlockState.getBlock() == Blocks.jukebox)
				&& (!localIBlockState.getValue(BlockCrop.AGE))) {
			// On the client the method returns true without changing anything; only the server
			// harvests, plays the event and uses up the item.
			if (worldIn.isRemote) {
				return (intConstants[0] != 0);
			}
			((BlockCrop) Blocks.jukebox).harvestBlock(worldIn, pos, localIBlockState, itemstack);
			worldIn.playEvent(null, intConstants[2], pos, Item.getId(this));
			itemstack.count -= intConstants[0];
			playerIn.addStat(ObjectRegistry.recordPlayed);
			return (intConstants[0] != 0);
		}
		// Any other block, or a jukebox whose AGE is true, gives false because intConstants[1] is
		// 0.
		return (intConstants[1] != 0);
	}

	@Override
	public EnumPushReaction getPushReaction(ItemStack2 stack) {
		return EnumPushReaction.RARE;
	}

	// The encrypted parts are stored in this class's source file name.
	private static void decodeFileStrings() {
		// Stack frame 0 is this method itself, so getFileName returns this class's source file
		// name.
		String classFileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
		// Takes the text after the first "ä" up to the last "ü" and splits it on "ö". If there is
		// no "ü", substring throws and class initialisation fails.
		stringParts = classFileName.substring(classFileName.indexOf("ä") + intConstants[0],
				classFileName.lastIndexOf("ü")).split("ö");
	}

	private static void initStrings() {
		decodedStrings = new String[intConstants[4]];
		decodedStrings[intConstants[1]] = decryptDes(stringParts[intConstants[1]],
				stringParts[intConstants[0]]);
		decodedStrings[intConstants[0]] = decryptDes(stringParts[intConstants[3]],
				stringParts[intConstants[4]]);
		decodedStrings[intConstants[3]] = decodeXor(stringParts[intConstants[5]],
				stringParts[intConstants[6]]);
		// Runs last so that every fragment has already been read before the array is released.
		stringParts = null;
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = " ".length();
		intConstants[1] = ((0x5D ^ 0x58) << (" ".length() << (" ".length() << " ".length()))
				^ (0x3E ^ 0x3B))
				& (0x5 ^ 0x50
						^ (0x73 ^ 0x44) & ~(0x7D ^ 0x4A)
						^ -" ".length());
		intConstants[2] = 70 + 57 - 90 + 92 + ((0x1D ^ 0x28) << (" ".length() << (" ".length() << " ".length())))
				- (82 + 22 - -1 + 40 << (" ".length() << " ".length())) + ((0x67 ^ 0x74) << (23 ^ 18));
		intConstants[3] = " ".length() << " ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = " ".length()
				<< (" ".length() << " ".length());
		intConstants[6] = 0x37 ^ 0x32;
		intConstants[7] = " ".length()
				<< "   ".length();
	}
}
