package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolderSlot extends TextStyle {
    protected Entity holder;
    /**
     * Starts false, since constants[0] is 0. The static block has already filled constants before
     * any instance exists.
     */
    private boolean active = constants[0] != 0;
	private static String[] strings;
	private static int[] constants;
	private static String[] encodedParts;
   static {
      initConstants();
	   initEncodedParts();
	   initStrings();
   }

	
	public HolderSlot(String translationKey, Entity holder) {
		super(translationKey);
		this.holder = holder;
	}
	
	/**
	 * @see #isActive
	 */
	public HolderSlot activate() {
		this.active = HolderSlot.constants[1] != 0;
		return this;
	}

	@Override
	public boolean isMonospace() {
		// True only for a non-null holder that is an Entity3 but not an EntityPlayer2.
		return isNotNull(this.holder) && isNonZero(this.holder instanceof EntityLivingBase ? 1 : 0) && isZero(this.holder instanceof EntityPlayer ? 1 : 0) ?
				HolderSlot.constants[1] != 0 :
				HolderSlot.constants[0] != 0;
	}

	@Override
	public Entity getParent() {
		return this.holder;
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 3;
		constants[3] = 2;
		constants[4] = 8;

	}

	private static void initEncodedParts() {
		// the encoded parts are stored in the source file name between the marker characters
		String encoded = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedParts = encoded.substring(encoded.indexOf("ä") + 1, encoded.lastIndexOf("ü")).split("ö");

	}

	private static void initStrings() {
		// 3 - 1 gives two entries: a key prefix and a suffix.
		strings = new String[constants[2] - constants[1]];
		strings[constants[0]] = HolderSlot.decryptString(encodedParts[constants[0]], encodedParts[constants[1]]);
		strings[constants[1]] = HolderSlot.xorDecode12(encodedParts[constants[3]], encodedParts[constants[2]]);
		// Released after use, so initStrings cannot run a second time.
		encodedParts = null;

	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static String decryptString(String x, String x2) {
		try {
			// The DES key is the first 8 bytes of the MD5 digest of x2, which is the key length
			// DES takes.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(x2.getBytes(StandardCharsets.UTF_8)), constants[4] ), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String xorDecode12(String output, String key) {
		output = new String(Base64.getDecoder().decode(output.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder();

		for(int j = constants[0], i = constants[0], keyLen = key.length(), outLen = output.length(); i < outLen; i++, j++) {
			// The key repeats cyclically across the decoded text through j % keyLen.
			char c = key.toCharArray()[j % keyLen];
			char c1 = output.toCharArray()[i];

			out.append((char) (c1 ^ c));
		}

		return String.valueOf(out);
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	@Override
	public Term createFormatted(EntityLivingBase holder) {
		// For a holder that is not an Entity3, item stays null and only the base key is used.
		EntityLivingBase holder2 = isNonZero(this.holder instanceof EntityLivingBase ? 1 : 0) ? (EntityLivingBase) this.holder : null;

		ItemStack2 item = holder2 != null ? holder2.getHeldItem() : null;
		String translationKey = HolderSlot.strings[constants[0]] + this.key;
		String translationKeyUnbreakable = translationKey + HolderSlot.strings[constants[1]];

		// The unbreakable variant, with the item as a third argument, is used only when the held
		// item is unbreakable and Messages has that key.
		if (isNotNull(item) && isNonZero((item.isUnbreakable() ? 1 : 0)) && isNonZero(Messages.hasKey(translationKeyUnbreakable) ? 1 : 0)) {
			return new MessageTemplate(translationKeyUnbreakable, new Object[]{holder.getDisplayName(), this.holder.getDisplayName(), item.getDisplayComponent()});
		}

		return new MessageTemplate(translationKey, new Object[]{holder.getDisplayName(), this.holder.getDisplayName()});
	}

	/**
	 * Whether {@link #activate} has been called on this slot.
	 * @see #activate
	 */
	public boolean isActive() {
		return this.active;
	}
}
