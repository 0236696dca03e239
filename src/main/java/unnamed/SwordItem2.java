/*
 * Tool-like item whose material sets durability, mining efficiency, enchantability and a damage
 * bonus. getDestroySpeed applies the efficiency only to the given block set, and hits and block
 * breaks call drop on the stack. The name of the attack-damage modifier is built once at class
 * load: marker-delimited text is read from this class's source file name, and its first part is
 * decrypted with the second part as the key.
 */
package unnamed;

import net.minecraft.item.Item.ToolMaterial;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SwordItem2
extends Item {

	private float attackDamage;

	/** 打破方塊時, 工具效率. */
	protected float efficiency;

	/** 原料. */
	protected ToolMaterial material;

	private Set<Block> effectiveBlocks;

	protected SwordItem2(float damage, ToolMaterial material, Set<Block> effectiveBlocks) {
		this.efficiency = 4.0F;

		this.material = material;
		this.effectiveBlocks = effectiveBlocks;
		this.maxStackSize = 1;
		this.setMaxDamage(material.getMaxUses());
		this.efficiency = material.getEfficiency();
		// For example, damage 3 with a material bonus of 2 gives 5, which later becomes the
		// modifier amount.
		this.attackDamage = damage + material.getDamageBonus();

		this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}

	/** 打破方塊時 */
	@Override
	public float getDestroySpeed(ItemStack2 par1ItemStack, Block par2Block) {
		return effectiveBlocks.contains(par2Block) ? this.efficiency : 1.0F;
	}

	@Override
	public boolean hitEntity(ItemStack2 par1ItemStack, EntityLivingBase par2EntityLivingBase, EntityLivingBase par3EntityLivingBase) {
		// Calls drop with 2 on each hit, against 1 for breaking a block.
		par1ItemStack.drop(2, par3EntityLivingBase);
		return true;
	}

	/** 打破方塊時 */
	@Override
	public boolean onBlockDestroyed(ItemStack2 par1ItemStack, World world, Block block, IntPos3 pos, EntityLivingBase entity) {
		// Blocks of zero hardness never reach drop.
		if (block.getBlockHardness(world, pos) != 0.0D)
			par1ItemStack.drop(1, entity);
		return true;
	}

	@Override
	public boolean canEnchant(ItemStack2 stack, ItemStack2 book) {
		// An item matching the material's repair item is accepted before super is asked.
		if (material.getRepairItem() == book.getItem())
			return true;
		return super.canEnchant(stack, book);
	}

	@Override
	public boolean isFull3D() {
		return true;
	}

	@Override
	public int getEnchantability() {
		return material.getEnchantability();
	}

	private static String[] encodedStrings;
	private static int[] intConstants;
	private static String[] decodedStrings;

	static {
		// Order matters: the other two initialisers index into intConstants, and decoding needs
		// encodedStrings filled.
		initIntConstants();
		initEncodedStrings();
		initDecodedStrings();
	}

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 1;
		intConstants[1] = 1 << 1;
		intConstants[2] = 0;
		intConstants[3] = 1 << 3;
	}

	private static void initEncodedStrings() {
		// Frame 0 is this method, so the file name is this class's source file name. The text
		// between the first ä and the last ü is split on ö.
		String fileName = new Exception().getStackTrace()[intConstants[2]]
				.getFileName();
		String content = fileName.substring(fileName.indexOf("ä")
				+ intConstants[0], fileName.lastIndexOf("ü"));
		encodedStrings = content.split("ö");
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[0]];
		decodedStrings[intConstants[2]] = decryptString(
				encodedStrings[intConstants[2]], encodedStrings[intConstants[0]]);
		// Cleared after use, so only the one decoded entry is kept.
		encodedStrings = null;
	}

	private static String decryptString(String encodedStr, String key) {
		try {
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			// The MD5 digest of the key is cut to its first 8 bytes to form the DES key, and mode
			// 2 is Cipher.DECRYPT_MODE.
			byte[] derivedKey = Arrays.copyOf(md5Digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]);
			SecretKeySpec secretKey = new SecretKeySpec(derivedKey, "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(intConstants[1], secretKey);
			Base64.Decoder base64Decoder = Base64.getDecoder();
			byte[] decodedBytes = base64Decoder.decode(encodedStr.getBytes(StandardCharsets.UTF_8));
			return new String(desCipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Multimap<String, AttributeModifier> getAttributeModifiers() {
		Multimap<String, AttributeModifier> multimap = super.getAttributeModifiers();
		// Adds a modifier with amount attackDamage and operation 0, named by the decoded string.
		multimap.put(Attributes2.radius.getName(), new AttributeModifier(
				MODIFIER_ID, decodedStrings[intConstants[2]], attackDamage,
				intConstants[2]));
		return multimap;
	}

	public ToolMaterial getMaterial() {
		return material;
	}

	public String getMaterialName() {
		return material.toString();
	}
}
