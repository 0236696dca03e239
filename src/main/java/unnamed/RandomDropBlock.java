/*
 * Defines an edible item. Using it starts an eat action that lasts maxDamage, fixed at 32. Its
 * harvest callback takes one item, applies food stats, plays a sound, may give an effect and
 * records a statistic. The optional effect is set up through setOffset, whose three integers and
 * chance are stored and later read by sendParticles. setReplaceable sets the flag passed to
 * canEat. The sound name comes from Blowfish-decrypting segments of this class's source file name.
 * That happens in a static initializer, which must fill intConstants before the other two steps
 * read it.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RandomDropBlock extends Item {

	private final int variant;
	private final boolean burnable;
	private final float baseSpeed;
	/**
	 * Set only by setOffset. posX is the first EffectInstance argument and also the switch: 0 or
	 * less disables the effect.
	 */
	private int posX, posY, posZ;
	private boolean replaceable;
	/**
	 * Compared against world.rand.nextFloat(), which lies in 0 to 1, so 0 never fires and 1 or
	 * more always fires.
	 */
	private float chance;
    public final int maxDamage; 

	public RandomDropBlock(final int variant, final float baseSpeed, final boolean burnable) {
		maxDamage = intConstants[0];
		this.variant = variant;
		this.burnable = burnable;
		this.baseSpeed = baseSpeed;
		setCreativeTab(CreativeTab.APPLE_TAB);
	}
	
	public RandomDropBlock(final int variant, final boolean burnable) {
		// Defaults baseSpeed to 0.6.
		this(variant, 0.6f, burnable);
	}

	public RandomDropBlock setReplaceable() {
		// 1 != 0, so this always sets true; nothing in the class clears it again.
		this.replaceable = intConstants[1]!=intConstants[2];
		return this;
	}

	public RandomDropBlock setOffset(final int x, final int y, final int z, final float chance) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		this.chance = chance;
		return this;
	}

	public float getBaseSpeed(final ItemStack2 itemStack) {
		return baseSpeed;
	}

	public boolean isBurnable() {
		return burnable;
	}

	protected void sendParticles(final ItemStack2 itemStack, final World world, final EntityPlayer player) {
		if (isZero(world.isRemote?intConstants[0]:intConstants[2])) {
			// Example: with chance 0.3, a roll of 0.25 compares as -1 and the effect is added,
			// while a roll of 0.3 or above is not; posY is multiplied by 20 before it is passed.
			if (isPositive(posX) && isNegative(compareFloats(world.rand.nextFloat(), chance))) {
				player.addPotionEffect(new EffectInstance(posX, (posY*intConstants[3]), posZ));
			}
		}
	}

	private static boolean isPositive(int i) {
		return i>0;
	}
	
	private static boolean isNegative(int i) {
		return i<0;
	}

	@Override
    public ItemStack2 onBlockHarvested(final ItemStack2 itemStack, final World world, final EntityPlayer player) {
		// One item is taken before food is applied, and the same stack is returned even when its
		// count reaches 0.
		itemStack.count-=intConstants[1];
		player.getFoodStats().applyModifiers(this, itemStack);
    	world.playSoundAtEntity((Entity) player, decryptedStrings[intConstants[2]], 0.5F, 0.9f+world.rand.nextFloat()*0.1f);
    	sendParticles(itemStack, world, player);
		// The stat is looked up in ObjectRegistry.sideSlots at the index getId returns for this
		// item.
		player.addStat(ObjectRegistry.sideSlots[getId(this)]);
        return itemStack;
    }

    @Override
    public ItemStack2 onUse(final ItemStack2 itemStack, final World world, final EntityPlayer player) {
        // Eating starts only when canEat(replaceable) is true; otherwise the stack is returned
        // with nothing changed.
        if (isNonZero(player.canEat(replaceable)?intConstants[0]:intConstants[2])) {
            // The use duration comes from getMaxDamage, which ignores the stack and returns 32.
            player.setItemInUse(itemStack, getMaxDamage(itemStack));
        }
        return itemStack;
    }

	private static boolean isNonZero(int i) {
		return i!=0;
	}
	
	private static boolean isZero(int i) {
		return i==0;
	}

    @Override
    public UseAction getUseAction(final ItemStack2 itemStack) {
        return UseAction.EAT;
    }

    @Override
    public int getMaxDamage(final ItemStack2 itemStack) {
    	return maxDamage;
    }
	
	public int getVariant(final ItemStack2 itemStack) {
		return variant;
	}
	
	// The encrypted string and its key are carried in the source file name
	private static void initFileNameSegments() {
		String filename = new Exception().getStackTrace()[intConstants[2]].getFileName();
		// The text between the first 'ä' and the last 'ü' is split on 'ö'. initDecryptedStrings
		// reads segment 0 as the ciphertext and segment 1 as the key.
		fileNameSegments = filename.substring(filename.indexOf('ä')+intConstants[1], filename.lastIndexOf('ü')).split("ö");
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = 1 << 5;
		intConstants[1] = 1;
		intConstants[2] = 0;
		intConstants[3] = 20;
		intConstants[4] = 1<<1;
	}
	
	private static String decrypt(String source, String key) {
		try {
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE, and the key is the 16-byte MD5 digest of the UTF-8
			// key text.
			cipher.init(intConstants[4], new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// A failure prints its stack trace and returns null, and that null becomes the sound
			// name used in onBlockHarvested.
			ex.printStackTrace();
		}
		return null;
	}
	
	private static int compareFloats(float f1, float f2) {
		// NaN in either argument falls through to 1, which sendParticles treats as a failed roll.
		return f1<f2?-1:(f1==f2?0:1);
	}
	
	private static void initDecryptedStrings() {
		decryptedStrings = new String[intConstants[1]];
		decryptedStrings[intConstants[2]] = decrypt(fileNameSegments[intConstants[2]], fileNameSegments[intConstants[1]]);
		// Dropped after use, so only the decrypted text is kept.
		fileNameSegments = null;
	}

	private static String[] fileNameSegments;
	private static String[] decryptedStrings;
	private static int[] intConstants;

	static {
		initIntConstants();
		initFileNameSegments();
		initDecryptedStrings();
	}
}
